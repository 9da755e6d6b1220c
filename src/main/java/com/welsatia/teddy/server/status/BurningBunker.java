package com.welsatia.teddy.server.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Burn;
import com.pixelmonmod.pixelmon.battles.status.Protect;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

public final class BurningBunker extends Protect {

    public BurningBunker() {
        // Reuses the KingsShield status type, so anything keyed on that type treats this
        // protection the same way.
        super(StatusType.KingsShield);
    }

    @Override
    protected boolean addStatus(PixelmonWrapper pokemon) {
        return pokemon.addStatus(new BurningBunker(), pokemon);
    }

    @Override
    public void stopsIncomingAttackMessage(PixelmonWrapper user, PixelmonWrapper target) {
        super.stopsIncomingAttackMessage(user, target);
        // Only contact moves burn the attacker; target here is the Pokémon whose move was blocked.
        if (target.attack.getMove().getMakesContact()) {
            target.addStatus(new Burn(), target);
        }
    }
}
