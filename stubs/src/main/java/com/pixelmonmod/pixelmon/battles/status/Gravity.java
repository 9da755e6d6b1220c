// Stand-in for Pixelmon's Gravity: every Pokémon on the field is grounded.
package com.pixelmonmod.pixelmon.battles.status;

public class Gravity extends GlobalStatusBase {
    public Gravity() {
        super(StatusType.Gravity);
    }
}
