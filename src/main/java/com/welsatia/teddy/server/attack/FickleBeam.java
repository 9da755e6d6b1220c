/*
 * A move effect that sometimes doubles the move's base power, plus an AI weighting hook that
 * favours the move when the user can act first.
 */
package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.api.util.helpers.RandomHelper;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.ai.MoveChoice;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import java.util.List;

public final class FickleBeam extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        // The power doubles whenever the battle reports frozen; otherwise a getRandomChance(30)
        // roll decides. For example, a base power of 80 becomes an override of 160.
        if (user.bc.isFrozen() || RandomHelper.getRandomChance(30)) {
            user.attack.setOverridePower(user.attack.getMove().getBasePower() * 2);
        }
        return AttackResult.proceed;
    }

    @Override
    public void weightEffect(
        PixelmonWrapper user,
        MoveChoice choice,
        List<MoveChoice> choices,
        List<MoveChoice> middleTier,
        List<MoveChoice> highTier,
        List<MoveChoice> affectedChoices
    ) {
        // Only middle-tier choices are boosted, and only when the user outspeeds the affected
        // choices, so their weight doubles from 1.0 to 2.0.
        if (choice.isMiddleTier() && MoveChoice.canOutspeed(MoveChoice.getAffectedChoices(choice, affectedChoices), user, choice.createList())) {
            choice.weight *= 2.0F;
        }
    }
}
