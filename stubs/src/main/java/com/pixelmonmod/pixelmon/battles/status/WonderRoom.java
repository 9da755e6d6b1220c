// Stand-in for Pixelmon's Wonder Room: Defense and Sp. Def swap on the field.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class WonderRoom extends GlobalStatusBase {
    public WonderRoom() {
        super(StatusType.WonderRoom);
    }

    @Override
    public int[] modifyBaseStats(PixelmonWrapper pokemon, int[] stats) {
        int[] swapped = stats.clone();
        swapped[2] = stats[4];
        swapped[4] = stats[2];
        return swapped;
    }
}
