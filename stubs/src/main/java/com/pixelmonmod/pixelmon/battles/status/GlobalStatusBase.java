// Stand-in for Pixelmon's GlobalStatusBase: a status on the whole field.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public abstract class GlobalStatusBase extends StatusBase {
    protected GlobalStatusBase(StatusType type) {
        super(type);
    }

    /** May change the stats every Pokémon on the field battles with. */
    public int[] modifyBaseStats(PixelmonWrapper pokemon, int[] stats) {
        return stats;
    }
}
