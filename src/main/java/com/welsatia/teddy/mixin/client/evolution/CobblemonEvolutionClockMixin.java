/*
 * Reports every evolution animation stage change on an AbstractClientEntity to
 * CobblemonEvolutionRenderer, passing the entity and the new stage.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractClientEntity.class, remap = false)
public abstract class CobblemonEvolutionClockMixin {

    /**
     * Injected at RETURN, so the entity has already run setEvolutionAnimationStage when the
     * renderer is notified. The double cast through Object is needed because the mixin class is
     * not a subtype of the entity in source.
     */
    @Inject(method = "setEvolutionAnimationStage", at = @At("RETURN"), remap = false)
    private void minecraftbrasilpixelcompanion$updateEvolutionClock(EvolutionStage stage, CallbackInfo ci) {
        CobblemonEvolutionRenderer.onEvolutionStageChanged((AbstractClientEntity) (Object) this, stage);
    }
}
