/*
 * Routes the two smooth-shading config reads inside SmdModel.render through
 * FpsModeController.overrideSmoothShading. Each read is tagged "pokeball" or "pokemon" and passes
 * the configured value along. Whatever the controller returns replaces that read only; the
 * GraphicsConfig values themselves are left unchanged.
 */
package com.welsatia.teddy.mixin.client.render;

import com.welsatia.teddy.client.fps.FpsModeController;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.client.models.smd.SmdModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SmdModel.class, remap = false)
public abstract class FpsSmoothShadingMixin {
    /**
     * Shared target descriptor, so both redirects hook the same render overload.
     */
    private static final String RENDER_METHOD = "render(Lcom/mojang/blaze3d/matrix/MatrixStack;Lcom/mojang/blaze3d/vertex/IVertexBuilder;IIFFFFF)V";

    @Redirect(method = RENDER_METHOD, at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/api/config/GraphicsConfig;isUseSmoothShadingOnPokeBalls()Z", remap = false), remap = false)
    private boolean welsaTia$disablePokeballSmoothShading(GraphicsConfig graphics) {
        // The real getter is still called, so the controller always receives the user's configured
        // value alongside the tag.
        return FpsModeController.overrideSmoothShading("pokeball", graphics.isUseSmoothShadingOnPokeBalls());
    }

    @Redirect(method = RENDER_METHOD, at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/api/config/GraphicsConfig;isEnableSmoothPokemonShading()Z", remap = false), remap = false)
    private boolean welsaTia$disablePokemonSmoothShading(GraphicsConfig graphics) {
        return FpsModeController.overrideSmoothShading("pokemon", graphics.isEnableSmoothPokemonShading());
    }
}
