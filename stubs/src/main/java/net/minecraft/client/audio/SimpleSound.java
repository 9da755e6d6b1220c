// Stand-in for Minecraft's SimpleSound: a sound event.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SimpleSound implements ISound {
    private final SoundEvent sound;

    private SimpleSound(SoundEvent sound) {
        this.sound = sound;
    }

    /** A user-interface sound, not placed in the world. */
    public static SimpleSound func_184371_a(SoundEvent sound, float pitch) {
        // Pitch is ignored here, unlike Minecraft, which plays the sound at it.
        return new SimpleSound(sound);
    }

    @Override
    public ResourceLocation getSoundLocation() {
        return sound.getName();
    }
}
