package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Gravity;

/**
 * Grav Apple: its power rises by half under Gravity, and every hit lowers the target's Defense by
 * one stage.
 */
public final class GravApple extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        // Under Gravity the power rises by half, truncated: 80 becomes 120.
        if (user.bc.globalStatusController.hasStatus(Gravity.class)) {
            // Scaled from the base power on every use, so repeated uses under Gravity stay at one
            // and a half times and never stack.
            user.attack.setOverridePower((int) (user.attack.getMove().getBasePower() * 1.5));
        }
        // The move goes ahead with or without Gravity; only its power changes.
        return AttackResult.proceed;
    }

    @Override
    public void applyEffect(PixelmonWrapper user, PixelmonWrapper target) {
        // Runs only once the move has hit, so a blocked move leaves the target's Defense alone.
        target.getBattleStats().modifyStat(-1, BattleStatsType.DEFENSE);
    }
}
