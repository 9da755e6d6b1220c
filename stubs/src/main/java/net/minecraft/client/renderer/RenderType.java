// Stand-in for Minecraft's RenderType: a name and a state set.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;

public class RenderType extends RenderState {
    private final State state;

    private RenderType(String name, State state) {
        super(name, () -> state.setup(), () -> state.clear());
        this.state = state;
    }

    /**
     * The format, draw mode, buffer size and both flags are ignored here, whereas Minecraft's
     * render type keeps them for drawing.
     */
    public static RenderType func_228633_a_(String name, VertexFormat format, int drawMode, int bufferSize,
            boolean useDelegate, boolean needsSorting, State state) {
        return new RenderType(name, state);
    }

    public State getState() {
        return state;
    }

    public static final class State {
        public final RenderState.TextureState texture;
        public final RenderState.TransparencyState transparency;
        public final RenderState[] others;

        private State(RenderState.TextureState texture, RenderState.TransparencyState transparency, RenderState[] others) {
            this.texture = texture;
            this.transparency = transparency;
            this.others = others;
        }

        public static Builder func_228694_a_() {
            return new Builder();
        }

        public ResourceLocation getTexture() {
            return texture == null ? null : texture.getTexture();
        }

        /**
         * Only the transparency state is set up and cleared, whereas Minecraft's composite state
         * applies every state it holds.
         */
        void setup() {
            if (transparency != null) {
                transparency.setup();
            }
        }

        void clear() {
            if (transparency != null) {
                transparency.clear();
            }
        }

        public static final class Builder {
            private RenderState.TextureState texture;
            private RenderState.TransparencyState transparency;
            private final java.util.List<RenderState> others = new java.util.ArrayList<>();

            public Builder func_228724_a_(RenderState.TextureState texture) {
                this.texture = texture;
                return this;
            }

            public Builder func_228726_a_(RenderState.TransparencyState transparency) {
                this.transparency = transparency;
                return this;
            }

            public Builder func_228716_a_(RenderState.DiffuseLightingState state) {
                others.add(state);
                return this;
            }

            public Builder func_228713_a_(RenderState.AlphaState state) {
                others.add(state);
                return this;
            }

            public Builder func_228714_a_(RenderState.CullState state) {
                others.add(state);
                return this;
            }

            public Builder func_228719_a_(RenderState.LightmapState state) {
                others.add(state);
                return this;
            }

            public Builder func_228722_a_(RenderState.OverlayState state) {
                others.add(state);
                return this;
            }

            public Builder func_228727_a_(RenderState.WriteMaskState state) {
                others.add(state);
                return this;
            }

            /** Builds the state; the flag says whether an outline pass is drawn too. */
            public State func_228728_a_(boolean outline) {
                // The outline flag is ignored, unlike Minecraft, which keeps it in the built
                // state.
                return new State(texture, transparency, others.toArray(new RenderState[0]));
            }
        }
    }
}
