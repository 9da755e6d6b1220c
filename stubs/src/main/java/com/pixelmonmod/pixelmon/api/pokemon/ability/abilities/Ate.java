// Stand-in for Pixelmon's -ate abilities: the holder's Normal moves take the ability's type and 1.2 times power.
package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public abstract class Ate extends AbstractAbility {
    private final Element type;

    protected Ate(Element type) {
        this.type = type;
    }

    @Override
    public int[] modifyPowerAndAccuracyUser(int power, int accuracy, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (attack.getMove().getAttackType() != Element.NORMAL || attack.getAttackCategory() == AttackCategory.STATUS) {
            return new int[]{power, accuracy};
        }
        attack.setOverrideType(type);
        return new int[]{(int) (power * 1.2F), accuracy};
    }
}
