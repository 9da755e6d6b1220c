// Stand-in for Pixelmon's Pokémon renderer: scale, then a sprite or the model through the shim layer, then
// the name label.
package com.pixelmonmod.pixelmon.client.render.entity.renderers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.api.config.PixelmonConfigProxy;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelBase;
import com.pixelmonmod.pixelmon.client.render.entity.layers.PokemonShimLayer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public abstract class AbstractPokemonRenderer {
    private static final ResourceLocation MISSING = new ResourceLocation("pixelmon", "textures/pokemon/missingno.png");

    public final PokemonShimLayer shimLayer = new PokemonShimLayer(this);
    public int spritesDrawn;
    /** The last name label drawn over a Pokémon. */
    public ITextComponent lastLabel;

    public void render(AbstractClientEntity entity, float entityYaw, float partialTicks, MatrixStack matrices,
            IRenderTypeBuffer buffer, int packedLight) {
        matrices.func_227860_a_();
        preRenderScale(entity, matrices, partialTicks);
        GraphicsConfig graphics = PixelmonConfigProxy.getGraphics();
        Model model = entity.getModel();
        if (graphics.isGlobalSpriteToggle()) {
            // With the sprite toggle on, this stub only counts a sprite and draws nothing, whereas
            // Pixelmon draws the Pokémon's sprite in place of its model.
            spritesDrawn++;
        } else if (model instanceof PixelmonModelBase) {
            shimLayer.render(matrices, buffer, packedLight, entity, 0.0F, 0.0F, partialTicks, entity.field_70173_aa, entityYaw, 0.0F);
        }
        matrices.func_227865_b_();
        if (entity.getPokemon() != null) {
            renderLabel(entity, matrices, buffer, packedLight, true);
        }
    }

    /** The model scale, shrinking the model by its evolution progress while it evolves. */
    public void preRenderScale(AbstractClientEntity entity, MatrixStack matrices, float partialTicks) {
        float scale = entity.getScaleFactor() * entity.getPixelmonScale();
        if (entity.isEvolving()) {
            scale *= Math.max(0.1F, 1.0F - entity.evoAnimTicks / 100.0F);
        }
        matrices.func_227862_a_(scale, scale, scale);
    }

    protected void renderLabel(AbstractClientEntity entity, MatrixStack matrices, IRenderTypeBuffer buffer, int packedLight,
            boolean visible) {
        // This stub only keeps the label text, whereas Pixelmon draws the name label over the
        // Pokémon.
        lastLabel = entity.getPokemon().getDisplayNameWithRibbon();
    }

    public ResourceLocation getTextureLocation(AbstractClientEntity entity) {
        if (entity.getPokemon() != null && entity.getPokemon().getPalette() != null) {
            return entity.getPokemon().getPalette().getTexture();
        }
        return MISSING;
    }
}
