// Stand-in for Pixelmon's Effectiveness: the type multipliers.
package com.pixelmonmod.pixelmon.battles.attacks;

public enum Effectiveness {
    None(0.0F),
    Barely(0.25F),
    Not(0.5F),
    Normal(1.0F),
    Super(2.0F),
    Max(4.0F);

    public final float value;

    Effectiveness(float value) {
        this.value = value;
    }

    /** The multiplier's Effectiveness; 0 is None. */
    public static Effectiveness of(float value) {
        for (Effectiveness effectiveness : values()) {
            if (effectiveness.value == value) {
                return effectiveness;
            }
        }
        return value > 1.0F ? Super : Not;
    }
}
