/*
 * After every Pokemon entity render in AbstractPokemonRenderer, this hands the entity, matrix
 * stack and buffer to CobblemonEvolutionRenderer.render. Evolution particles are therefore drawn
 * in world space, using the same matrices and buffer the entity was just rendered with.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractPokemonRenderer.class, remap = false)
public abstract class CobblemonEvolutionWorldMixin {
    /**
     * RETURN fires on each normal exit of render for every Pokemon entity, not only evolving ones.
     * The matrix stack is in whatever state render leaves it.
     */
    @Inject(method = "render(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;I)V",
            at = @At("RETURN"), remap = false)
    private void minecraftbrasilpixelcompanion$renderEvolutionParticlesInWorldSpace(AbstractClientEntity entity,
            float entityYaw, float partialTicks, MatrixStack matrices, IRenderTypeBuffer buffer, int packedLight,
            CallbackInfo ci) {
        CobblemonEvolutionRenderer.render(entity, matrices, buffer);
    }

}
