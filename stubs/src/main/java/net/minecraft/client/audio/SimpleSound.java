// Stand-in for Minecraft's SimpleSound: a sound event and its pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SimpleSound implements ISound {
    private final SoundEvent sound;
    private final float pitch;

    private SimpleSound(SoundEvent sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /** A user-interface sound, not placed in the world. */
    public static SimpleSound func_184371_a(SoundEvent sound, float pitch) {
        return new SimpleSound(sound, pitch);
    }

    @Override
    public ResourceLocation getSoundLocation() {
        return sound.getName();
    }
}
