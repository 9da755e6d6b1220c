// Stand-in for Minecraft's IntNBT (type 3).
package net.minecraft.nbt;

public final class IntNBT implements INBT {
    private final int value;

    private IntNBT(int value) {
        this.value = value;
    }

    public static IntNBT valueOf(int value) {
        return new IntNBT(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public INBT copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntNBT && value == ((IntNBT) other).value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
