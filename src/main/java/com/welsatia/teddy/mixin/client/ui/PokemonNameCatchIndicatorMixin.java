/*
 * Changes the name label drawn above Pokémon entities. Inside the renderer's label method, the
 * single call that fetches the display name with ribbon is redirected, so the label text comes
 * from PokedexCatchIndicator.withCaughtIcon for the same Pokemon.
 */
package com.welsatia.teddy.mixin.client.ui;

import com.welsatia.teddy.client.pokedex.PokedexCatchIndicator;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;

import net.minecraft.util.text.ITextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AbstractPokemonRenderer.class, remap = false)
public abstract class PokemonNameCatchIndicatorMixin {

    /**
     * The redirect replaces every matching getDisplayNameWithRibbon call in renderLabel. Whatever
     * component the helper returns is drawn in place of the original name.
     */
    @Redirect(
            method = "renderLabel(Lcom/pixelmonmod/pixelmon/entities/pixelmon/AbstractClientEntity;Lcom/mojang/blaze3d/matrix/MatrixStack;Lnet/minecraft/client/renderer/IRenderTypeBuffer;IZ)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/api/pokemon/Pokemon;getDisplayNameWithRibbon()Lnet/minecraft/util/text/ITextComponent;"
            ),
            remap = false
    )
    private ITextComponent minecraftbrasilpixelcompanion$addCaughtIcon(Pokemon pokemon) {
        // The original getDisplayNameWithRibbon is not called here, so any ribbon text appears
        // only if withCaughtIcon builds it itself.
        return PokedexCatchIndicator.withCaughtIcon(pokemon);
    }
}
