// Stand-in for Pixelmon's RandomHelper: chances from one shared random source.
package com.pixelmonmod.pixelmon.api.util.helpers;

import java.util.Random;

public final class RandomHelper {
    private static Random random = new Random();

    private RandomHelper() {
    }

    /** True with the given chance in percent. */
    public static boolean getRandomChance(int percent) {
        return random.nextInt(100) < percent;
    }

    public static void setSeed(long seed) {
        random = new Random(seed);
    }
}
