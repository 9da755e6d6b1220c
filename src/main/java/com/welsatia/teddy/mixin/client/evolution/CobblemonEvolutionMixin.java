/*
 * Routes the PokemonShimLayer's drawing of a Pokémon through CobblemonEvolutionRenderer.
 * getModel() calls in render and renderPixelmon take the renderer's model, and the texture lookup
 * passes the native texture as a fallback. The matrices are transformed before isEvolving is
 * checked, and every model draw has its alpha scaled by the renderer's opacity. One boolean field
 * links two points in renderPixelmon: it is set when the second culled render type is requested,
 * then consumed by the next model draw, which is skipped. Native light beams are cancelled
 * whenever the entity is in a custom evolution stage.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelBase;
import com.pixelmonmod.pixelmon.client.render.entity.layers.PokemonShimLayer;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonShimLayer.class, remap = false)
public abstract class CobblemonEvolutionMixin {

    /**
     * A one-draw flag for each layer instance. It is reset at the isEvolving call, set at the
     * second culled render type lookup, and cleared by the model draw it suppresses.
     */
    @Unique
    private boolean minecraftbrasilpixelcompanion$suppressNativeEvolutionOverlay;

    @Redirect(
            method = "render(Lcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;ILcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;getModel()Lnet/minecraft/client/renderer/model/Model;"
            ),
            remap = false
    )
    private Model minecraftbrasilpixelcompanion$selectLayerEntryModel(
            AbstractClientEntity entity
    ) {
        return CobblemonEvolutionRenderer.modelForRender(entity);
    }

    /**
     * Each getModel() in renderPixelmon is redirected, so the drawn model matches the one picked
     * for the layer's render entry point.
     */
    @Redirect(
            method = "renderPixelmon(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZI)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;getModel()Lnet/minecraft/client/renderer/model/Model;"
            ),
            remap = false
    )
    private Model minecraftbrasilpixelcompanion$selectLayerModel(
            AbstractClientEntity entity
    ) {
        return CobblemonEvolutionRenderer.modelForRender(entity);
    }

    @Redirect(
            method = "renderPixelmon(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZI)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/client/render/entity/renderers/AbstractPokemonRenderer;getTextureLocation(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;)Lnet/minecraft/util/ResourceLocation;"
            ),
            remap = false
    )
    private ResourceLocation minecraftbrasilpixelcompanion$selectBattleEvolutionTexture(
            AbstractPokemonRenderer renderer,
            AbstractClientEntity entity
    ) {
        // The native texture is computed first and passed along, giving textureForRender a value
        // to return or replace.
        return CobblemonEvolutionRenderer.textureForRender(entity, renderer.getTextureLocation(entity));
    }

    @Inject(
            method = "renderPixelmon(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZI)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;isEvolving()Z"
            ),
            remap = false
    )
    private void minecraftbrasilpixelcompanion$animateEvolvingModel(
            AbstractClientEntity entity,
            float unused1,
            float unused2,
            float unused3,
            float unused4,
            float unused5,
            float unused6,
            MatrixStack matrices,
            IRenderTypeBuffer buffer,
            int light,
            boolean renderShadow,
            int renderMode,
            CallbackInfo ci
    ) {
        // Resetting the flag here keeps a value left over from an earlier frame from skipping a
        // draw in this one.
        this.minecraftbrasilpixelcompanion$suppressNativeEvolutionOverlay = false;
        // The transform is pushed onto the same matrices the following model draws use, so it
        // affects them within this renderPixelmon call.
        CobblemonEvolutionRenderer.applyModelTransform(entity, matrices);
    }

    @Inject(
            method = "renderPixelmon(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZI)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/client/render/PixelmonRendering;getSMDCulledRenderType(Lnet/minecraft/util/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;",
                    ordinal = 1
            ),
            remap = false
    )
    private void minecraftbrasilpixelcompanion$markNativeEvolutionOverlay(
            AbstractClientEntity entity,
            float unused1,
            float unused2,
            float unused3,
            float unused4,
            float unused5,
            float unused6,
            MatrixStack matrices,
            IRenderTypeBuffer buffer,
            int light,
            boolean renderShadow,
            int renderMode,
            CallbackInfo ci
    ) {
        // Only the second getSMDCulledRenderType call (ordinal 1) arms the flag, and only for
        // entities in a custom evolution stage.
        this.minecraftbrasilpixelcompanion$suppressNativeEvolutionOverlay = CobblemonEvolutionRenderer.isCustomEvolutionStage(entity);
    }

    /**
     * Replaces every PixelmonModelBase.render call inside renderPixelmon, so the skip and the fade
     * below apply to each model draw there.
     */
    @Redirect(
            method = "renderPixelmon(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFFFFFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZI)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/client/models/PixelmonModelBase;render(Lnet/minecraft/entity/Entity;Lcom/mojang/blaze3d/matrix/MatrixStack;Lcom/mojang/blaze3d/vertex/IVertexBuilder;IIFFFF)V"
            ),
            remap = false
    )
    private void minecraftbrasilpixelcompanion$fadeEvolvingModel(
            PixelmonModelBase model,
            Entity renderedEntity,
            MatrixStack matrices,
            IVertexBuilder vertices,
            int light,
            int overlay,
            float red,
            float green,
            float blue,
            float alpha
    ) {
        // Drops exactly one draw, the first after the flag was armed, and disarms it so later
        // draws in the same call proceed.
        if (this.minecraftbrasilpixelcompanion$suppressNativeEvolutionOverlay) {
            this.minecraftbrasilpixelcompanion$suppressNativeEvolutionOverlay = false;
            return;
        }

        // Opacity multiplies the incoming alpha, so alpha 1.0 at opacity 0.5 draws at 0.5.
        // Entities that are not AbstractClientEntity keep opacity 1, and anything at or below
        // 0.001 is not drawn at all.
        float opacity = renderedEntity instanceof AbstractClientEntity
                ? CobblemonEvolutionRenderer.modelOpacity((AbstractClientEntity) renderedEntity)
                : 1.0F;
        if (opacity > 0.001F) {
            model.render(renderedEntity, matrices, vertices, light, overlay, red, green, blue, alpha * opacity);
        }
    }

    /**
     * Cancelled at HEAD, so for a custom evolution stage no part of renderEvolutionLightBeams
     * runs.
     */
    @Inject(method = "renderEvolutionLightBeams", at = @At("HEAD"), cancellable = true, remap = false)
    private void minecraftbrasilpixelcompanion$replaceEvolutionLightBeams(
            AbstractClientEntity entity,
            MatrixStack matrices,
            IRenderTypeBuffer buffer,
            CallbackInfo ci
    ) {
        if (CobblemonEvolutionRenderer.isCustomEvolutionStage(entity)) {
            ci.cancel();
        }
    }
}
