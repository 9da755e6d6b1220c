/*
 * A battle status placed on a living target by applyEffect. On each repeated-effect call it lowers
 * the target's speed by one stage, and it removes itself when its user faints or leaves the field,
 * or on the third call.
 */
package com.welsatia.teddy.server.status;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

public final class SyrupBomb extends StatusBase {

    /**
     * Counts repeated-effect calls. Like the user reference below, it is marked transient.
     */
    transient int effectTurns;
    transient PixelmonWrapper syrupUser;

    public SyrupBomb() {
        super(StatusType.None);
    }

    public SyrupBomb(PixelmonWrapper user) {
        this();
        this.syrupUser = user;
    }

    @Override
    public void applyEffect(PixelmonWrapper user, PixelmonWrapper target) {
        // The instance placed on the target carries the user. The message is sent only when
        // addStatus reports success.
        if (target.isAlive() && target.addStatus(new SyrupBomb(user), user)) {
            user.bc.sendToAll("pixelmon.effect.syrupcovered", target.getNickname());
        }
    }

    @Override
    public void applyRepeatedEffect(PixelmonWrapper target) {
        // A status made with the no-argument constructor has no user, so it is removed on its
        // first repeated call.
        if (this.syrupUser == null || this.syrupUser.isFainted() || !this.syrupUser.onBattlefield) {
            target.removeStatus(this);
            return;
        }

        // With the pre-increment, calls one and two (effectTurns 1 and 2) each drop speed. The
        // third call reaches 3 and removes the status without a drop.
        if (++this.effectTurns >= 3) {
            target.removeStatus(this);
        } else {
            target.getBattleStats().modifyStat(-1, BattleStatsType.SPEED);
        }
    }
}
