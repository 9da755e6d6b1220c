/*
 * Forces sprite rendering for Pokemon entities. The single isGlobalSpriteToggle read in
 * AbstractPokemonRenderer.render is replaced, so sprites can be switched on by FpsModeController
 * as well as by the config.
 */
package com.welsatia.teddy.mixin.client.render;

import com.welsatia.teddy.client.fps.FpsModeController;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AbstractPokemonRenderer.class, remap = false)
public abstract class FpsSpriteModeMixin {
    @Redirect(method = "render(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;FFLcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;I)V", at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/api/config/GraphicsConfig;isGlobalSpriteToggle()Z", remap = false), remap = false)
    private boolean welsaTia$forceSpriteRender(GraphicsConfig graphics) {
        // An OR means this can only turn sprites on. With advanced mode false and the toggle true,
        // the result is still true.
        return FpsModeController.isAdvancedSpriteMode() || graphics.isGlobalSpriteToggle();
    }
}
