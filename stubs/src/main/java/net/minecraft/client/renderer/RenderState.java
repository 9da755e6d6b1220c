// Stand-in for Minecraft's RenderState: a named piece of render setup with its set-up and clean-up actions.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public abstract class RenderState {
    protected final String name;
    private final Runnable setup;
    private final Runnable clear;

    protected RenderState(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void setup() {
        setup.run();
    }

    public void clear() {
        clear.run();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class TransparencyState extends RenderState {
        public TransparencyState(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }

    public static class TextureState extends RenderState {
        private final ResourceLocation texture;

        /**
         * Blur and mipmap are ignored and set-up binds nothing; Minecraft's binds the texture with
         * those settings.
         */
        public TextureState(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> { }, () -> { });
            this.texture = texture;
        }

        public ResourceLocation getTexture() {
            return texture;
        }
    }

    /** A state that is either on or off. */
    public static class BooleanState extends RenderState {
        private final boolean enabled;

        /**
         * Both actions are empty, so set-up changes nothing, unlike Minecraft's subclasses, which
         * switch their GL feature.
         */
        public BooleanState(String name, boolean enabled) {
            super(name, () -> { }, () -> { });
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class DiffuseLightingState extends BooleanState {
        public DiffuseLightingState(boolean enabled) {
            super("diffuse_lighting", enabled);
        }
    }

    public static class CullState extends BooleanState {
        public CullState(boolean enabled) {
            super("cull", enabled);
        }
    }

    public static class LightmapState extends BooleanState {
        public LightmapState(boolean enabled) {
            super("lightmap", enabled);
        }
    }

    public static class OverlayState extends BooleanState {
        public OverlayState(boolean enabled) {
            super("overlay", enabled);
        }
    }

    public static class AlphaState extends RenderState {
        private final float cutoff;

        public AlphaState(float cutoff) {
            // The cutoff is only stored; Minecraft's set-up turns on alpha testing with it.
            super("alpha", () -> { }, () -> { });
            this.cutoff = cutoff;
        }

        public float getCutoff() {
            return cutoff;
        }
    }

    public static class WriteMaskState extends RenderState {
        private final boolean color;
        private final boolean depth;

        public WriteMaskState(boolean color, boolean depth) {
            super("write_mask", () -> { }, () -> { });
            this.color = color;
            this.depth = depth;
        }

        public boolean writesColor() {
            return color;
        }

        public boolean writesDepth() {
            return depth;
        }
    }
}
