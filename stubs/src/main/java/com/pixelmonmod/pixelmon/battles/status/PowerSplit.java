// Stand-in for Pixelmon's Power Split: Attack and Sp. Atk set to the averages shared with the foe.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class PowerSplit extends StatusBase {
    private final int attack;
    private final int specialAttack;

    public PowerSplit(int attack, int specialAttack) {
        super(StatusType.PowerSplit);
        this.attack = attack;
        this.specialAttack = specialAttack;
    }

    @Override
    public int[] modifyStats(PixelmonWrapper pokemon, int[] stats) {
        int[] split = stats.clone();
        split[1] = attack;
        split[3] = specialAttack;
        return split;
    }
}
