// Stand-in for Minecraft's Util: the monotonic clock and the nil UUID.
package net.minecraft.util;

import java.util.UUID;

public final class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private Util() {
    }

    /** Milliseconds from a monotonic clock. */
    public static long func_211177_b() {
        return System.nanoTime() / 1000000L;
    }
}
