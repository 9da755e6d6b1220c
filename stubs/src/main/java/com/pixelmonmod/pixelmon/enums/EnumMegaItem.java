// Stand-in for Pixelmon's EnumMegaItem: the key item a player wears for Mega Evolution.
package com.pixelmonmod.pixelmon.enums;

public enum EnumMegaItem {
    Disabled,
    None,
    BraceletORAS,
    MegaRing;

    public boolean canMega() {
        return this == BraceletORAS || this == MegaRing;
    }
}
