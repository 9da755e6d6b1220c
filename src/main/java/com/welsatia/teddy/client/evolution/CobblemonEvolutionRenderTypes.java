/*
 * Caches one blended RenderType per texture, building it on the first request and reusing that
 * same instance for every later request. Each type switches blending on during setup and off
 * afterwards, and draws textured quads with no culling, lighting, lightmap or overlay.
 */
package com.welsatia.teddy.client.evolution;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import org.lwjgl.opengl.GL11;

final class CobblemonEvolutionRenderTypes {
    /**
     * Keyed by texture, and never cleared, so each distinct texture adds one permanent entry.
     */
    private static final Map<ResourceLocation, RenderType> BLENDED = new HashMap<>();

    private CobblemonEvolutionRenderTypes() {
    }

    static RenderType blended(ResourceLocation texture) {
        return BLENDED.computeIfAbsent(texture, CobblemonEvolutionRenderTypes::createBlended);
    }

    private static RenderType createBlended(ResourceLocation texture) {
        // The clear step disables blending and restores the default function so that draws after
        // this type are not blended.
        RenderState.TransparencyState transparency = new RenderState.TransparencyState(
            "cobblemon_evolution_blend",
            () -> {
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
            },
            () -> {
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            }
        );

        // Culling is off so quads show from both sides, and the alpha state drops only fragments
        // whose alpha is below 0.01.
        RenderType.State state = RenderType.State.func_228694_a_()
            .func_228724_a_(new RenderState.TextureState(texture, true, false))
            .func_228726_a_(transparency)
            .func_228716_a_(new RenderState.DiffuseLightingState(false))
            .func_228713_a_(new RenderState.AlphaState(0.01F))
            .func_228714_a_(new RenderState.CullState(false))
            .func_228719_a_(new RenderState.LightmapState(false))
            .func_228722_a_(new RenderState.OverlayState(false))
            .func_228727_a_(new RenderState.WriteMaskState(true, true))
            .func_228728_a_(false);

        // The name carries the texture path, so textures with different paths get distinct type
        // names.
        return RenderType.func_228633_a_(
            "welsatia_evolution_" + texture.func_110623_a(),
            DefaultVertexFormats.field_181704_d,
            GL11.GL_QUADS,
            4096,
            false,
            true,
            state
        );
    }
}
