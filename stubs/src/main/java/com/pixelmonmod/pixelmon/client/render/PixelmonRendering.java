// Stand-in for Pixelmon's render types: one culled SMD render type per texture.
package com.pixelmonmod.pixelmon.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import org.lwjgl.opengl.GL11;

public final class PixelmonRendering {
    private static final Map<ResourceLocation, RenderType> CULLED = new HashMap<>();

    private PixelmonRendering() {
    }

    public static RenderType getSMDCulledRenderType(ResourceLocation texture) {
        return CULLED.computeIfAbsent(texture, key -> RenderType.func_228633_a_("pixelmon_smd_culled", DefaultVertexFormats.field_181704_d,
                GL11.GL_TRIANGLES, 256, true, false, RenderType.State.func_228694_a_()
                        .func_228724_a_(new RenderState.TextureState(key, false, false))
                        .func_228714_a_(new RenderState.CullState(true)).func_228728_a_(false)));
    }
}
