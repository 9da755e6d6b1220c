// Stand-in for Pixelmon's Power Trick: Attack and Defense swap.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class PowerTrick extends StatusBase {
    public PowerTrick() {
        super(StatusType.PowerTrick);
    }

    @Override
    public int[] modifyStats(PixelmonWrapper pokemon, int[] stats) {
        int[] swapped = stats.clone();
        swapped[1] = stats[2];
        swapped[2] = stats[1];
        return swapped;
    }
}
