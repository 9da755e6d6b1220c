/*
 * A protection status built on Protect with StatusType.KingsShield. On top of Protect's handling
 * of a blocked attack, it burns the attacker when the blocked move makes contact.
 */
package com.welsatia.teddy.server.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Burn;
import com.pixelmonmod.pixelmon.battles.status.Protect;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

public final class BurningBunker extends Protect {

    public BurningBunker() {
        super(StatusType.KingsShield);
    }

    @Override
    protected boolean addStatus(PixelmonWrapper pokemon) {
        // Adds a fresh instance, with the pokemon as both the target and the source.
        return pokemon.addStatus(new BurningBunker(), pokemon);
    }

    @Override
    public void stopsIncomingAttackMessage(PixelmonWrapper pokemon, PixelmonWrapper user) {
        super.stopsIncomingAttackMessage(pokemon, user);
        // Only contact moves burn the attacker.
        if (user.attack.getMove().getMakesContact()) {
            // The attacker is passed as the source of its own burn.
            user.addStatus(new Burn(), user);
        }
    }
}
