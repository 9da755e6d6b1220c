// Stand-in for Pixelmon's ProtectVariation: a protection the user puts on itself for the turn.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public abstract class ProtectVariation extends StatusBase {
    protected ProtectVariation(StatusType type) {
        super(type);
    }

    /** Puts the protection on the user; the move fails when it is already there. */
    @Override
    public void applyEffect(PixelmonWrapper user, PixelmonWrapper target) {
        if (addStatus(user)) {
            user.bc.sendToAll("pixelmon.effect.protect", user.getNickname());
        } else {
            user.bc.sendToAll("pixelmon.battletext.movefailed");
        }
    }

    protected abstract boolean addStatus(PixelmonWrapper pokemon);

    @Override
    public void stopsIncomingAttackMessage(PixelmonWrapper pokemon, PixelmonWrapper user) {
        user.bc.sendToAll("pixelmon.battletext.protected", pokemon.getNickname());
    }

    /** Lasts only the turn it was used. */
    @Override
    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
        pokemon.removeStatus(this);
    }
}
