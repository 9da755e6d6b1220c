// Stand-in for Pixelmon's Guard Split: Defense and Sp. Def set to the averages shared with the foe.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class GuardSplit extends StatusBase {
    private final int defense;
    private final int specialDefense;

    public GuardSplit(int defense, int specialDefense) {
        super(StatusType.GuardSplit);
        this.defense = defense;
        this.specialDefense = specialDefense;
    }

    @Override
    public int[] modifyStats(PixelmonWrapper pokemon, int[] stats) {
        int[] split = stats.clone();
        split[2] = defense;
        split[4] = specialDefense;
        return split;
    }
}
