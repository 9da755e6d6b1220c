// Stand-in for Pixelmon's Sunny weather; -1 turns means it does not wear off.
package com.pixelmonmod.pixelmon.battles.status;

public class Sunny extends Weather {
    public Sunny(int turnsToGo) {
        super(StatusType.Sunny, turnsToGo);
    }
}
