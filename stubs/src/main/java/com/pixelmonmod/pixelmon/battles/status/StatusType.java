// Stand-in for Pixelmon's StatusType: the kinds of status, the major ones marked.
package com.pixelmonmod.pixelmon.battles.status;

/**
 * Holds only some of Pixelmon's status kinds.
 */
public enum StatusType {
    None,
    Burn(true),
    Poison(true),
    Paralysis(true),
    Sleep(true),
    Freeze(true),
    Flinch,
    Protect,
    KingsShield,
    PowerSplit,
    GuardSplit,
    PowerTrick,
    WonderRoom,
    Gravity,
    PsychicTerrain,
    Sunny,
    MagnetRise;

    private final boolean primary;

    StatusType() {
        this(false);
    }

    StatusType(boolean primary) {
        this.primary = primary;
    }

    public boolean isPrimaryStatus() {
        return primary;
    }
}
