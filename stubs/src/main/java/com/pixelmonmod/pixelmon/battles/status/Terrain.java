// Stand-in for Pixelmon's Terrain: a field status on the ground.
package com.pixelmonmod.pixelmon.battles.status;

public abstract class Terrain extends GlobalStatusBase {
    protected Terrain(StatusType type) {
        super(type);
    }
}
