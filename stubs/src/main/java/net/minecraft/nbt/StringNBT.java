// Stand-in for Minecraft's StringNBT (type 8).
package net.minecraft.nbt;

public final class StringNBT implements INBT {
    private final String value;

    private StringNBT(String value) {
        this.value = value;
    }

    public static StringNBT valueOf(String value) {
        return new StringNBT(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public INBT copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringNBT && value.equals(((StringNBT) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // There is no escaping, so quotes or backslashes inside stay bare, whereas Minecraft
        // escapes them.
        return "\"" + value + "\"";
    }
}
