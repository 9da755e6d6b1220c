// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.item;

public final class Items {
    public static final Item field_190931_a = new Item().setRegistryName("minecraft", "air");
    public static final Item field_151119_aD = new Item().setRegistryName("minecraft", "clay_ball");

    private Items() {
    }
}
