/*
 * Lets the holder's contact moves break through protection at a quarter of their power: when the
 * target has any ProtectVariation status, both the protect-bypass check and the power modifier see
 * the same condition, so the hit lands weakened. Non-contact moves and unprotected targets are
 * unaffected.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.ImmutableAttack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.ProtectVariation;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;

public final class PiercingDrill extends AbstractAbility {
    @Override
    public boolean doesAttackUserIgnoreProtect(PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        // Must use the same condition as the power cut, so every move that bypasses protection is
        // also weakened.
        return makesContact(attack) && isProtected(target);
    }

    @Override
    public int[] modifyPowerAndAccuracyUser(int power, int accuracy, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (makesContact(attack) && isProtected(target)) {
            // 80 power becomes 20; 30 becomes 7 after truncation.
            power = (int) (power * 0.25);
        }
        return new int[]{power, accuracy};
    }

    private boolean makesContact(Attack attack) {
        Attack original = attack.originalMove;
        // A move invoked through another move is judged by that original move.
        ImmutableAttack move = original == null ? attack.getActualMove() : original.getActualMove();
        return move.getMakesContact();
    }

    private boolean isProtected(PixelmonWrapper pokemon) {
        // Any single ProtectVariation status is enough to count as protected.
        for (StatusBase status : pokemon.getStatuses()) {
            if (status instanceof ProtectVariation) {
                return true;
            }
        }
        return false;
    }
}
