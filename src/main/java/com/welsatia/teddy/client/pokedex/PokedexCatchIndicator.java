/*
 * Builds a Pokémon's display name for client-side text, prefixing an icon glyph and a spacer glyph
 * drawn in a custom font when the client's Pokédex data reports the species as caught.
 * withCaughtIcon does the formatting and hands the caught check to isCaught, which reads the
 * shared static ClientStorageManager.pokedex.
 */
package com.welsatia.teddy.client.pokedex;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.storage.ClientStorageManager;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public final class PokedexCatchIndicator {

    /**
     * Both glyph strings are styled with this font id, so they only show as icons when a font with
     * this id is loaded.
     */
    private static final ResourceLocation ICON_FONT = new ResourceLocation(
            "welsatia",
            "catch_indicator"
    );
    private static final String CAUGHT_ICON = "\uA000";
    private static final String ICON_SPACER = "\uA001";

    private PokedexCatchIndicator() {
    }

    public static ITextComponent withCaughtIcon(Pokemon pokemon) {
        if (pokemon == null) {
            return StringTextComponent.field_240750_d_;
        }

        ITextComponent displayName = pokemon.getDisplayNameWithRibbon();
        // Uncaught species get the plain ribbon-decorated name back with nothing added.
        if (!isCaught(pokemon)) {
            return displayName;
        }

        // An empty root holds three siblings: icon, spacer and the name. The icon and spacer each
        // get their own white style in the icon font, so that style is not set on the name.
        return new StringTextComponent("")
                .func_230529_a_(new StringTextComponent(CAUGHT_ICON).func_240700_a_(style ->
                        style.func_240719_a_(ICON_FONT)
                                .func_240712_a_(TextFormatting.WHITE)))
                .func_230529_a_(new StringTextComponent(ICON_SPACER).func_240700_a_(style ->
                        style.func_240719_a_(ICON_FONT)
                                .func_240712_a_(TextFormatting.WHITE)))
                .func_230529_a_(displayName.func_230532_e_());
    }

    /**
     * Each link in the chain is null-checked, and a null anywhere counts as not caught rather than
     * throwing.
     */
    private static boolean isCaught(Pokemon pokemon) {
        return pokemon != null
                && pokemon.getSpecies() != null
                && ClientStorageManager.pokedex != null
                && ClientStorageManager.pokedex.hasCaught(pokemon.getSpecies());
    }
}
