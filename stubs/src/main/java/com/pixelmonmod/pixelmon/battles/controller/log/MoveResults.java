// Stand-in for Pixelmon's MoveResults: what a move did to one target.
package com.pixelmonmod.pixelmon.battles.controller.log;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class MoveResults {
    public final PixelmonWrapper target;
    public int damage;
    public AttackResult result = AttackResult.proceed;

    public MoveResults(PixelmonWrapper target) {
        this.target = target;
    }
}
