/*
 * When the holder takes damage it calls Burn.burn with the holder and the attacker, on any hit
 * regardless of amount or move type. Only when that returns true is an activation message sent to
 * everyone in the battle.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Burn;

public final class SpicySpray extends AbstractAbility {
    @Override
    public void tookDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (Burn.burn(target, user, null, false)) {
            // The message gets the holder's nickname first, then the attacker's.
            target.bc.sendToAll("pixelmon.abilities.spicyspray.activate",
                    target.getNickname(), user.getNickname());
        }
    }
}
