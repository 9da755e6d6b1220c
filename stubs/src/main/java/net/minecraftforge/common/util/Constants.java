// Stand-in for Forge's Constants: NBT type ids.
package net.minecraftforge.common.util;

public final class Constants {
    private Constants() {
    }

    public static final class NBT {
        public static final int TAG_COMPOUND = 10;

        private NBT() {
        }
    }
}
