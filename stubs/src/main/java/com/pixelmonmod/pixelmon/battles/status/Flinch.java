// Stand-in for Pixelmon's Flinch: the Pokémon loses its move this turn.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class Flinch extends StatusBase {
    public Flinch() {
        super(StatusType.Flinch);
    }

    /** Wears off at the end of the turn. */
    @Override
    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
        pokemon.removeStatus(this);
    }
}
