/*
 * Power side of MegaSol: Fire moves used by the holder gain 50% power and Water moves lose half,
 * truncated to int (75 becomes 112 for Fire, 37 for Water). Accuracy is returned untouched; the
 * sunny weather during its moves comes from the weather mixins.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class MegaSol extends AbstractAbility {
    @Override
    public int[] modifyPowerAndAccuracyUser(int power, int accuracy, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (attack.getType() == Element.FIRE) {
            power = (int) (power * 1.5F);
        } else if (attack.getType() == Element.WATER) {
            power = (int) (power * 0.5F);
        }
        return new int[]{power, accuracy};
    }
}
