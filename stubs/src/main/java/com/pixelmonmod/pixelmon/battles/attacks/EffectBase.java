// Stand-in for Pixelmon's EffectBase: an effect a move carries, with the hooks the move's use calls.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.battles.controller.ai.MoveChoice;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import java.util.List;

public abstract class EffectBase {
    /** Before the move hits anything; failed stops the move. */
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        return AttackResult.proceed;
    }

    /** After the move reached a target; failed skips applyEffect. */
    public AttackResult applyEffectDuring(PixelmonWrapper user, PixelmonWrapper target) {
        return AttackResult.proceed;
    }

    /** Last, once the move reached a target. */
    public void applyEffect(PixelmonWrapper user, PixelmonWrapper target) {
    }

    /** May change the targets before the move starts. */
    public void modifyTargets(List<PixelmonWrapper> targets, Attack attack, PixelmonWrapper user) {
    }

    public boolean canHitMultipleTargets(Attack attack, PixelmonWrapper user) {
        return false;
    }

    /** Lets the AI weigh the choice that uses this move. */
    public void weightEffect(PixelmonWrapper user, MoveChoice choice, List<MoveChoice> choices, List<MoveChoice> middleTier,
            List<MoveChoice> highTier, List<MoveChoice> affectedChoices) {
    }
}
