// Stand-in for Pixelmon's Psychic Terrain.
package com.pixelmonmod.pixelmon.battles.status;

public class PsychicTerrain extends Terrain {
    public PsychicTerrain() {
        super(StatusType.PsychicTerrain);
    }
}
