/*
 * A move effect that, outside simulate mode, puts a BurningBunker status on the user itself and
 * always returns succeeded.
 */
package com.welsatia.teddy.server.attack;

import com.welsatia.teddy.server.status.BurningBunker;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public final class BurningBulwark extends SpecialAttackBase {

    @Override
    public AttackResult applyEffectDuring(PixelmonWrapper user, PixelmonWrapper target) {
        // In simulate mode the status is never attached, but the move still reports success.
        if (!user.bc.simulateMode) {
            new BurningBunker().applyEffect(user, user);
        }
        return AttackResult.succeeded;
    }
}
