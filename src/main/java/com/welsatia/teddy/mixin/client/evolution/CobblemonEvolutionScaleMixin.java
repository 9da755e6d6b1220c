/*
 * Lets CobblemonEvolutionRenderer take over AbstractPokemonRenderer.preRenderScale for a Pokémon.
 * When the renderer says the native evolution scale should be skipped, it applies its own base
 * scale to the matrices and the original method is cancelled. In every other case the original
 * scaling runs unchanged.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractPokemonRenderer.class, remap = false)
public abstract class CobblemonEvolutionScaleMixin {

    /**
     * Injected at HEAD with cancellable set, so the decision is made before any of the native
     * scaling touches the matrices.
     */
    @Inject(method = "preRenderScale", at = @At("HEAD"), cancellable = true, remap = false)
    private void minecraftbrasilpixelcompanion$replaceNativeEvolutionScale(
            AbstractClientEntity entity,
            MatrixStack matrices,
            float partialTicks,
            CallbackInfo ci
    ) {
        if (!CobblemonEvolutionRenderer.shouldSkipNativeEvolutionScale(entity)) {
            return;
        }

        // The base scale is applied first and only then is the call cancelled, so the matrices are
        // never left with no scale from either path.
        CobblemonEvolutionRenderer.applyBaseRenderScale(entity, matrices);
        ci.cancel();
    }
}
