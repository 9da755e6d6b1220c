// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.util;

public final class SoundEvents {
    public static final SoundEvent field_187911_gk = new SoundEvent(new ResourceLocation("ui.button.click"));

    private SoundEvents() {
    }
}
