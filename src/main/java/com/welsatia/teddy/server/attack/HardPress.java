package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class HardPress extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        // Integer maths scales power by the target's remaining health, so 150 of 200 HP gives 75
        // and a target at 1 of 300 HP still gets the least power, 1.
        user.attack.setOverridePower(Math.max(1, 100 * target.getHealth() / target.getMaxHealth()));
        return AttackResult.proceed;
    }
}
