/*
 * A move effect tied to Psychic Terrain that changes its power and targets. When the terrain is
 * PsychicTerrain and the user is not airborne, the move uses 120 power and targets the adjacent
 * non-allies.
 */
package com.welsatia.teddy.server.attack;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.PsychicTerrain;

import java.util.List;

public final class ExpandingForce extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectStart(PixelmonWrapper user, PixelmonWrapper target) {
        if (this.canHitMultipleTargets(user)) {
            // The override applies whenever the condition holds, even with a single target; the
            // message is sent only when more than one target is listed.
            user.attack.setOverridePower(120);
            if (user.targets.size() > 1) {
                user.bc.sendToAll("attack.expanding_force.onpsychicterrain");
            }
        }
        return AttackResult.proceed;
    }

    @Override
    public void modifyTargets(List<PixelmonWrapper> targets, Attack attack, PixelmonWrapper user) {
        if (!this.canHitMultipleTargets(user)) {
            return;
        }
        // The passed list is emptied, then each adjacent Pokémon that is not the user's ally is
        // added to user.targets.
        targets.clear();
        for (PixelmonWrapper opponent : user.bc.getAdjacentPokemon(user)) {
            if (!user.isAlly(opponent)) {
                user.targets.add(opponent);
            }
        }
    }

    @Override
    public boolean canHitMultipleTargets(Attack attack, PixelmonWrapper user) {
        return this.canHitMultipleTargets(user);
    }

    private boolean canHitMultipleTargets(PixelmonWrapper user) {
        // Both the power change and the retargeting go through this check, so the terrain and
        // airborne rules stay the same for both.
        return user.bc.globalStatusController.getTerrain() instanceof PsychicTerrain && !user.isAirborne();
    }
}
