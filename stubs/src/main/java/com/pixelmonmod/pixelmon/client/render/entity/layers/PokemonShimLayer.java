// Stand-in for Pixelmon's model layer: draws the model in its texture, and while the Pokémon evolves a
// glowing overlay pass and light beams.
package com.pixelmonmod.pixelmon.client.render.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelBase;
import com.pixelmonmod.pixelmon.client.render.PixelmonRendering;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.util.ResourceLocation;

public class PokemonShimLayer {
    private static final ResourceLocation EVOLUTION_GLOW = new ResourceLocation("pixelmon", "textures/fluff/mattewhite.png");
    private static final int NO_OVERLAY = 655360;

    private final AbstractPokemonRenderer renderer;
    public int lightBeamsDrawn;

    public PokemonShimLayer(AbstractPokemonRenderer renderer) {
        this.renderer = renderer;
    }

    public void render(MatrixStack matrices, IRenderTypeBuffer buffer, int packedLight, AbstractClientEntity entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        Model model = entity.getModel();
        if (model != null) {
            renderPixelmon(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, matrices,
                    buffer, packedLight, true, 0);
        }
    }

    public void renderPixelmon(AbstractClientEntity entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, MatrixStack matrices, IRenderTypeBuffer buffer,
            int packedLight, boolean renderShadow, int renderMode) {
        Model model = entity.getModel();
        ResourceLocation texture = renderer.getTextureLocation(entity);
        boolean evolving = entity.isEvolving();
        if (!(model instanceof PixelmonModelBase)) {
            return;
        }
        PixelmonModelBase pixelmonModel = (PixelmonModelBase) model;
        pixelmonModel.render(entity, matrices, buffer.getBuffer(PixelmonRendering.getSMDCulledRenderType(texture)), packedLight,
                NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        if (evolving) {
            float glow = Math.min(1.0F, entity.evoAnimTicks / 100.0F);
            pixelmonModel.render(entity, matrices, buffer.getBuffer(PixelmonRendering.getSMDCulledRenderType(EVOLUTION_GLOW)),
                    packedLight, NO_OVERLAY, 1.0F, 1.0F, 1.0F, glow);
            renderEvolutionLightBeams(entity, matrices, buffer);
        }
    }

    public void renderEvolutionLightBeams(AbstractClientEntity entity, MatrixStack matrices, IRenderTypeBuffer buffer) {
        // In this stub the call is only counted and no beams are drawn, whereas Pixelmon's layer
        // draws the evolution light beams here.
        lightBeamsDrawn++;
    }
}
