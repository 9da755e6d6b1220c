// Stand-in for Pixelmon's Protect.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class Protect extends ProtectVariation {
    public Protect() {
        this(StatusType.Protect);
    }

    public Protect(StatusType type) {
        super(type);
    }

    @Override
    protected boolean addStatus(PixelmonWrapper pokemon) {
        return pokemon.addStatus(new Protect(), pokemon);
    }
}
