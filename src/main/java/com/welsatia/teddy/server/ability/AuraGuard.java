/*
 * Halves damage the holder takes from contact moves, unless no attack is given or the attacker's
 * battle ability is LongReach.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.LongReach;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.ImmutableAttack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class AuraGuard extends AbstractAbility {
    @Override
    public int modifyDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (attack == null || (user != null && user.getBattleAbility(false) instanceof LongReach)) {
            return damage;
        }

        // Contact is judged on the original move when one is recorded, otherwise on the move
        // actually used.
        ImmutableAttack move = attack.originalMove == null ? attack.getActualMove() : attack.originalMove.getActualMove();
        // Integer division rounds down: 75 damage becomes 37.
        return move != null && move.getMakesContact() ? damage / 2 : damage;
    }
}
