/*
 * Checks the evolve screen's skip button end to end. Each test builds one server player and a
 * client player with the same UUID, sends out a Pokémon owned by the server player, and queues an
 * EvolutionQuery that turns it into Vaporeon. clickSkip opens an EvolveScreen, draws it and clicks
 * the button. The tests then read what the screen, the camera, the entity, the query and the party
 * recorded. connect saves the client and static state it overwrites into undo. restore ends the
 * animation, drops the query, clears the camera and runs undo, so state does not carry from one
 * test to the next.
 */
package com.welsatia.teddy.client.evolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.evolution.Evolution;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.EvolveScreen;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQueryList;
import com.welsatia.teddy.ModStart;

import java.util.ArrayList;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EvolutionSkipTest {
    /**
     * Target species of every query; the first test checks with assertSame that the server put
     * this very instance on the Pokémon, so it must be one shared constant.
     */
    private static final Species VAPOREON = new Species(134, "Vaporeon", new Stats("", Collections.emptyList()));

    static {
        // Runs in the static initializer, so ModStart.client() is done before any field
        // initializer below touches the client.
        ModStart.client();
    }

    private final Minecraft minecraft = Minecraft.func_71410_x();
    private final World world = new World(false);
    private final ServerPlayerEntity player = new ServerPlayerEntity(world, "Ash");
    private final ClientPlayerEntity clientPlayer = new ClientPlayerEntity(world, "Ash");
    private final PixelmonEntity entity = EvolutionAnimationTest.entity(new EvolutionAnimationTest.Quad(), null);
    private final Evolution evolution = new Evolution();
    private EvolutionQuery query;
    /**
     * Built by connect from the values it is about to overwrite; restore runs it last, after its
     * own cleanup.
     */
    private Runnable undo;

    /** One player's client and server, its Pokémon sent out and evolving. */
    @BeforeEach
    void connect() {
        ClientPlayerEntity previousPlayer = minecraft.field_71439_g;
        Screen screen = minecraft.field_71462_r;
        Entity view = minecraft.getRenderViewEntity();
        MinecraftServer previousServer = ServerLifecycleHooks.getCurrentServer();
        PixelmonEntity evolving = EvolveScreen.currentPokemon;
        // The values are captured before anything changes, so the lambda puts back exactly what
        // was there, nulls included.
        undo = () -> {
            ServerLifecycleHooks.setCurrentServer(previousServer);
            minecraft.field_71439_g = previousPlayer;
            minecraft.field_71462_r = screen;
            minecraft.func_175607_a(view);
            EvolveScreen.currentPokemon = evolving;
        };
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().getPlayers().add(player);
        ServerLifecycleHooks.setCurrentServer(server);
        // The client player takes the server player's UUID, so both sides refer to the same
        // player.
        clientPlayer.setUniqueId(player.func_110124_au());
        minecraft.field_71439_g = clientPlayer;
        world.addEntity(entity);
        entity.setOwner(player);
        // The query evolves this entity into VAPOREON; the tests read its broadcasts and look it
        // up in the static EvolutionQueryList.
        query = new EvolutionQuery(player, entity, evolution, new PokemonSpecification(VAPOREON, new ArrayList<>()));
    }

    @AfterEach
    void restore() {
        // The stage is set to End first; then the query leaves the static list and the static
        // camera is cleared, since both outlive the test instance.
        entity.setEvolutionAnimationStage(EvolutionStage.End);
        EvolutionQueryList.queryList.remove(query);
        ClientProxy.camera = null;
        undo.run();
    }

    /** Opens the evolve screen, draws it and clicks the middle of the skip button (163, 178, 100 x 20). */
    private boolean clickSkip() {
        EvolveScreen screen = new EvolveScreen(entity);
        minecraft.func_147108_a(screen);
        // The screen is drawn once before the click; the first test reads the button's "Skip"
        // label from the text this draw sends to the font renderer.
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        // The click point is the button's middle: 163 + 100/2 = 213 and 178 + 20/2 = 188. Returns
        // whether the screen handled the click.
        return screen.func_231044_a_(213, 188, 0);
    }

    @Test
    void skipButtonEndsTheEvolutionOnTheServer() {
        // A separate entity serves as camera, so the test can later check that func_70089_S is
        // false for it and that the view went back to the client player.
        Entity camera = ClientProxy.camera = new PixelmonEntity(world, null);
        entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        // The list's size before the click is the index of the first text the click's draw adds,
        // so get(drawn) is that text.
        int drawn = minecraft.fontRenderer.drawn.size();

        assertTrue(clickSkip());
        assertEquals("Skip", minecraft.fontRenderer.drawn.get(drawn));
        assertNull(minecraft.field_71462_r);
        assertSame(clientPlayer, minecraft.getRenderViewEntity());
        assertFalse(camera.func_70089_S());
        // The server switched the species, finished the evolution and recalled the Pokémon.
        assertSame(VAPOREON, entity.getPokemon().getSpecies());
        assertEquals(Collections.singletonList(entity), evolution.finished);
        assertEquals(1, entity.aiResets);
        assertEquals(Collections.singletonList(EvolutionStage.End), query.broadcasts);
        assertFalse(EvolutionQueryList.queryList.contains(query) || entity.func_70089_S());
        assertEquals(6, StorageProxy.getParty(player).notices.size());
    }

    @Test
    void skipButtonOnlyWhileTheAnimationCanBeSkipped() {
        entity.setEvolutionAnimationStage(EvolutionStage.End);
        // At End there is nothing left to skip, so the click is not handled.
        assertFalse(clickSkip());
        entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        // A nonzero Dynamax scale blocks the skip as well; 0.0F lets it through.
        entity.setDynamaxScale(1.5F);
        assertFalse(clickSkip());
        entity.setDynamaxScale(0.0F);
        assertTrue(clickSkip());
        // A skipped visual does not start again when PreAnimation comes once more.
        entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        // The click fails, the screen stays open and finished still holds one entry, since the
        // earlier click already ended it.
        assertFalse(clickSkip());
        assertTrue(minecraft.field_71462_r instanceof EvolveScreen);
        assertEquals(1, evolution.finished.size());
    }
}
