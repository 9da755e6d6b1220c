// Stand-in for Pixelmon's SMD model: a mesh of quads, drawn smooth- or flat-shaded as the graphics config says.
package com.pixelmonmod.pixelmon.client.models.smd;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.api.config.PixelmonConfigProxy;

public class SmdModel {
    /** Whether this mesh is a Poké Ball's rather than a Pokémon's. */
    public final boolean pokeBall;
    /** How the last draw was shaded. */
    public boolean lastDrawSmooth;
    private final float[][] quad = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}};

    public SmdModel(boolean pokeBall) {
        this.pokeBall = pokeBall;
    }

    public void render(MatrixStack matrices, IVertexBuilder builder, int light, int overlay, float red, float green,
            float blue, float alpha, float scale) {
        GraphicsConfig graphics = PixelmonConfigProxy.getGraphics();
        boolean smoothPokeBalls = graphics.isUseSmoothShadingOnPokeBalls();
        boolean smoothPokemon = graphics.isEnableSmoothPokemonShading();
        lastDrawSmooth = pokeBall ? smoothPokeBalls : smoothPokemon;
        // Draws one unit quad, not the loaded SMD mesh Pixelmon draws.
        for (float[] corner : quad) {
            builder.func_227888_a_(matrices.func_227866_c_().func_227870_a_(), corner[0] * scale, corner[1] * scale, corner[2] * scale)
                    .func_227885_a_(red, green, blue, alpha).func_225583_a_(corner[0], corner[1]).func_227886_a_(light)
                    .func_181675_d();
        }
    }
}
