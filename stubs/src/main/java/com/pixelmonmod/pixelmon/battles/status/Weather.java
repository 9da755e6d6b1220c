// Stand-in for Pixelmon's Weather: a field status that lasts some turns.
package com.pixelmonmod.pixelmon.battles.status;

public abstract class Weather extends GlobalStatusBase {
    public int turnsToGo;

    protected Weather(StatusType type, int turnsToGo) {
        super(type);
        this.turnsToGo = turnsToGo;
    }
}
