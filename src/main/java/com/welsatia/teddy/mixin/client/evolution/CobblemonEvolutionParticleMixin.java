/*
 * Changes the random numbers that AbstractClientEntity.tickEvolveAnimation draws. While
 * CobblemonEvolutionRenderer reports a custom evolution stage for the entity, every
 * Random.nextInt(int) call there returns 0; otherwise the original random call is made.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import java.util.Random;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AbstractClientEntity.class, remap = false)
public abstract class CobblemonEvolutionParticleMixin {

    @Redirect(
            method = "tickEvolveAnimation",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Random;nextInt(I)I"
            ),
            remap = false
    )
    private int minecraftbrasilpixelcompanion$suppressNativeEvolutionDust(Random random, int bound) {
        AbstractClientEntity entity = (AbstractClientEntity) (Object) this;
        // Returning 0 here does not call the Random at all, so its sequence is not advanced on
        // these ticks.
        if (CobblemonEvolutionRenderer.isCustomEvolutionStage(entity)) {
            return 0;
        }

        // Outside a custom stage the original call is made with the same bound, giving a value
        // from 0 to bound - 1.
        return random.nextInt(bound);
    }
}
