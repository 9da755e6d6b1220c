package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Flinch;

/**
 * Upper Hand fails unless the target has chosen a priority move and has not yet acted. A priority
 * of zero fails too. A chosen move of null is checked first, so it fails rather than throwing.
 */
public final class UpperHand extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        // Works only against a chosen priority move that the target has not used yet this turn.
        if (target.attack == null || target.attack.getMove().getPriority() <= 0 || user.bc.hasMoved(target)) {
            // Every battler sees the failure before the move is stopped.
            user.bc.sendToAll("pixelmon.battletext.movefailed");
            return AttackResult.failed;
        }
        return AttackResult.proceed;
    }

    @Override
    public void applyEffect(PixelmonWrapper user, PixelmonWrapper target) {
        // The flinch is added after the hit, so the target loses the move it was about to use.
        target.addStatus(new Flinch(), user);
    }
}
