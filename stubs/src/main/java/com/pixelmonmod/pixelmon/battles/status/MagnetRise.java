// Stand-in for Pixelmon's Magnet Rise: the Pokémon floats, off the ground.
package com.pixelmonmod.pixelmon.battles.status;

public class MagnetRise extends StatusBase {
    public MagnetRise() {
        super(StatusType.MagnetRise);
    }
}
