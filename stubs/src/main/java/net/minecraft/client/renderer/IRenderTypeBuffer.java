// Stand-in for Minecraft's IRenderTypeBuffer: hands out a vertex builder per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** Keeps one builder per render type, in the order the types were first asked for. */
    class Impl implements IRenderTypeBuffer {
        public final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            return builders.computeIfAbsent(type, ignored -> new BufferBuilder());
        }
    }
}
