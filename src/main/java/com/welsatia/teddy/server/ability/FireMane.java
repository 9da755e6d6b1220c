/*
 * Multiplies the holder's outgoing Fire-type damage by 1.5, truncating toward zero (45 becomes
 * 67); other types pass through unchanged.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class FireMane extends AbstractAbility {
    @Override
    public int modifyDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return attack.getType() == Element.FIRE ? (int) (damage * 1.5) : damage;
    }
}
