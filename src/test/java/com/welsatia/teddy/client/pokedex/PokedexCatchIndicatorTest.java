/*
 * Checks that a Pokémon's name label gets a caught marker once its species is in the client
 * Pokédex, and that the marker's font is packaged with the mod. The same nicknamed Pikachu is
 * rendered before and after setCaught, with a fresh ClientPokedex swapped in and the previous one
 * restored in finally. The test then reads the font JSON and its image from the classpath.
 */
package com.welsatia.teddy.client.pokedex;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.PokemonRenderer;
import com.pixelmonmod.pixelmon.client.storage.ClientPokedex;
import com.pixelmonmod.pixelmon.client.storage.ClientStorageManager;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.welsatia.teddy.ModStart;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

class PokedexCatchIndicatorTest {

    @Test
    void caughtSpeciesLabelsStartWithTheIconInTheShippedFont() throws Exception {
        ModStart.client();
        ClientPokedex previous = ClientStorageManager.pokedex;
        Species pikachu = new Species(25, "Pikachu", new Stats("", Collections.singletonList(Element.ELECTRIC)));
        Pokemon pokemon = new Pokemon(pikachu);
        pokemon.setNickname("Sparky");
        PokemonRenderer renderer = new PokemonRenderer();
        try {
            ClientStorageManager.pokedex = new ClientPokedex();
            renderer.render(new PixelmonEntity(new World(true), pokemon), 0.0F, 0.0F, new MatrixStack(), new IRenderTypeBuffer.Impl(), 0);
            // Not caught yet: the label is only the nickname.
            assertEquals("Sparky", renderer.lastLabel.getString());
            ClientStorageManager.pokedex.setCaught(pikachu);
            renderer.render(new PixelmonEntity(new World(true), pokemon), 0.0F, 0.0F, new MatrixStack(), new IRenderTypeBuffer.Impl(), 0);
            // After setCaught, two characters come before the nickname.
            assertEquals("\uA000\uA001Sparky", renderer.lastLabel.getString());
            // The label's first sibling is styled with the welsatia:catch_indicator font id, which
            // the JSON read below defines.
            assertEquals(new ResourceLocation("welsatia", "catch_indicator"), renderer.lastLabel.getSiblings().get(0).getStyle().getFontId());
        } finally {
            ClientStorageManager.pokedex = previous;
        }
        // That font: both glyphs side by side in one bitmap, from an image the mod ships.
        JsonObject provider = new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream(
                "/assets/welsatia/font/catch_indicator.json"), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("providers").get(0).getAsJsonObject();
        assertEquals("bitmap", provider.get("type").getAsString());
        // chars holds one row containing both characters, so the bitmap is split into two glyphs
        // across its width.
        assertEquals("[\"\uA000\uA001\"]", provider.get("chars").toString());
        assertEquals("welsatia:font/catch_indicator.png", provider.get("file").getAsString());
        // An even width splits evenly between the two glyphs; a width of 16, for example, gives
        // two glyphs 8 pixels wide.
        assertEquals(0, ImageIO.read(getClass().getResource("/assets/welsatia/textures/font/catch_indicator.png")).getWidth() % 2);
    }
}
