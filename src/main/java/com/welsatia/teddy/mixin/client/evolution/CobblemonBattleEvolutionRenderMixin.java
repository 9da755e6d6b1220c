/*
 * Lets CobblemonEvolutionRenderer choose the model the Pokémon renderer draws. Inside
 * AbstractPokemonRenderer's render for an AbstractClientEntity, the entity's getModel() call is
 * replaced by CobblemonEvolutionRenderer.modelForRender(entity).
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.client.renderer.model.Model;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AbstractPokemonRenderer.class, remap = false)
public abstract class CobblemonBattleEvolutionRenderMixin {

    /**
     * Every getModel() call inside that render overload is redirected, so any model the renderer
     * returns is used for the whole of that render call.
     */
    @Redirect(
            method = "render(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;getModel()Lnet/minecraft/client/renderer/model/Model;"
            ),
            remap = false
    )
    private Model minecraftbrasilpixelcompanion$selectBattleEvolutionModel(
            AbstractClientEntity entity
    ) {
        return CobblemonEvolutionRenderer.modelForRender(entity);
    }
}
