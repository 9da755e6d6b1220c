// Stand-in for Minecraft's INBT: one NBT value with its type id.
package net.minecraft.nbt;

public interface INBT {
    byte getId();

    INBT copy();
}
