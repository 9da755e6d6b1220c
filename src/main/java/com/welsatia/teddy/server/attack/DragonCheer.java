/*
 * A move effect that raises the target's critical-hit stage and fails the move when no raise is
 * possible.
 */
package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class DragonCheer extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        // A Dragon-type target gains two stages and any other target gains one.
        int boost = target.hasType(Element.DRAGON) ? 2 : 1;
        // When the increase reports false, the failure message is sent and the move ends as failed
        // instead of proceeding.
        if (!target.getBattleStats().increaseCritStage(boost, true)) {
            user.bc.sendToAll("pixelmon.battletext.movefailed");
            return AttackResult.failed;
        }
        user.bc.sendToAll("pixelmon.effect.critincreased", target.getNickname());
        return AttackResult.proceed;
    }
}
