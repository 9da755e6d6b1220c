/*
 * Checks the server side of evolution: the evolution switch reached through a mixin accessor,
 * Milcery with a sweet, and the packet that lets a client finish or skip the evolution animation.
 * A static listener collects every posted EvolveEvent.Post into POSTED, which is cleared before
 * each test. `evolve` must run before the entity, evolution and query fields are used. The queries
 * it makes go into the static EvolutionQueryList and are removed after each test, so none leak
 * into later tests.
 */
package com.welsatia.teddy.server.evolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.EvolveEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.evolution.Evolution;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQueryList;
import com.pixelmonmod.pixelmon.items.MilcerySweet;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.mixin.server.evolution.EvolutionQueryAccessMixin;
import com.welsatia.teddy.server.evolution.network.EvolutionVisualCompletePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EvolutionServerTest {
    private static final Species EEVEE = new Species(133, "Eevee", new Stats("", Collections.emptyList()));
    private static final Species VAPOREON = new Species(134, "Vaporeon", new Stats("", Collections.emptyList()));
    /**
     * Static so the listener registered in the class initializer can fill it, which is why it is
     * cleared before each test.
     */
    private static final List<EvolveEvent.Post> POSTED = new ArrayList<>();

    static {
        // Registered once when the class loads, not per test, so each event is recorded only once.
        Pixelmon.EVENT_BUS.addListener(EvolutionServerTest::posted);
    }

    private static void posted(EvolveEvent.Post event) {
        POSTED.add(event);
    }

    /**
     * World and owner are new for each test instance, while entity, evolution and query are
     * replaced by each `evolve` call.
     */
    private final World world = new World(false);
    private final ServerPlayerEntity owner = new ServerPlayerEntity(world, "Ash");
    private final List<EvolutionQuery> queries = new ArrayList<>();
    private PixelmonEntity entity;
    private Evolution evolution;
    private EvolutionQuery query;

    /** Sends out the owner's Pokémon; the owner's only pending evolution is of it, to the target. */
    private void evolve(PokemonSpecification target) {
        // Drops the queries made so far, so that when a test calls `evolve` again the new query is
        // the owner's only pending one.
        removeQueries();
        entity = new PixelmonEntity(world, new Pokemon(EEVEE));
        world.addEntity(entity);
        entity.setOwner(owner);
        evolution = new Evolution();
        query = new EvolutionQuery(owner, entity, evolution, target);
        queries.add(query);
    }

    private static void skip(PixelmonEntity entity, ServerPlayerEntity sender) {
        // Sends the packet for the entity's id as if `sender` had sent it, straight into the
        // handler.
        EvolutionVisualCompletePacket.handle(new EvolutionVisualCompletePacket(entity.func_145782_y()),
                () -> new NetworkEvent.Context(sender));
    }

    /** Still queued and sent out; nothing finished or told. */
    private void assertUnfinished() {
        // A refused or unfinished skip must leave the query queued and the entity in the world.
        assertTrue(EvolutionQueryList.queryList.contains(query) && entity.func_70089_S());
        assertTrue(evolution.finished.isEmpty() && query.broadcasts.isEmpty());
    }

    private int resyncs() {
        // Counts the notices on the owner's party, which the tests read as resyncs sent to the
        // client.
        return StorageProxy.getParty(owner).notices.size();
    }

    @BeforeEach
    void start() {
        ModStart.client();
        POSTED.clear();
    }

    @AfterEach
    void removeQueries() {
        EvolutionQueryList.queryList.removeAll(queries);
    }

    @Test
    void evolveEventIsNotPostedOnceTheEntityOrItsPokemonIsGone() {
        evolve(new PokemonSpecification(VAPOREON, new ArrayList<>()));
        // The cast goes through Object because EvolutionQuery does not declare the mixin interface
        // in source.
        EvolutionQueryAccessMixin access = (EvolutionQueryAccessMixin) (Object) query;
        access.minecraftbrasilpixelcompanion$doEvoSwitch();
        // The first switch, with entity and Pokémon present, posts exactly one event.
        assertEquals(1, POSTED.size());
        // Without its Pokémon, and then without its entity, the switch must post nothing and must
        // not mark the post as cancelled.
        entity.setPokemon(null);
        access.minecraftbrasilpixelcompanion$doEvoSwitch();
        query.setPixelmon(null);
        access.minecraftbrasilpixelcompanion$doEvoSwitch();
        assertEquals(1, POSTED.size());
        assertFalse(query.postCancelled);
    }

    @Test
    void sweetNeverSpinsMilcery() {
        owner.setHeldItem(Hand.MAIN_HAND, new ItemStack(new MilcerySweet()));
        PixelmonEntity milcery = new PixelmonEntity(world, new Pokemon(new Species(868, "Milcery", new Stats("",
                Collections.emptyList()))));
        // A sweet on Milcery passes on to the default interaction, and the spun flag stays false.
        assertEquals(ActionResultType.PASS, milcery.func_233661_c_(owner, Hand.MAIN_HAND));
        assertFalse(milcery.spun);
    }

    @Test
    void skipIsRefusedOrOnlyResyncedWhenTheEvolutionCannotFinish() {
        // Only the entity's owner may finish it.
        evolve(new PokemonSpecification(VAPOREON, new ArrayList<>()));
        // Another trainer owns the entity, so the owner's skip is refused. The owner is restored
        // for the cases that follow.
        entity.setOwner(new ServerPlayerEntity(world, "Gary"));
        skip(entity, owner);
        entity.setOwner(owner);
        // The owner's pending query is for another of its Pokémon.
        PixelmonEntity second = new PixelmonEntity(world, new Pokemon(EEVEE));
        world.addEntity(second);
        second.setOwner(owner);
        // A skip for a Pokémon with no pending query of its own must leave the first query alone.
        skip(second, owner);
        assertUnfinished();
        assertSame(EEVEE, entity.getPokemon().getSpecies());
        // Not in an animation stage.
        query.abort();
        skip(entity, owner);
        assertUnfinished();
        // None of these refusals sends a resync.
        assertEquals(0, resyncs());

        // A switch that misses the target form, before or after the animation's own switch, is only resynced.
        evolve(new PokemonSpecification(VAPOREON, new ArrayList<>()) {
            @Override
            public boolean matches(Pokemon pokemon) {
                return false;
            }
        });
        skip(entity, owner);
        skip(entity, owner);
        // Both skips together post a single event and leave the party notice count at 12, with the
        // query still unfinished.
        assertEquals(1, POSTED.size());
        assertEquals(12, resyncs());
        assertUnfinished();

        // A switch that fails ends the query and recalls the Pokémon without finishing.
        evolve(new PokemonSpecification(VAPOREON, new ArrayList<>()) {
            @Override
            public void apply(Pokemon pokemon) {
                throw new IllegalStateException("no such form");
            }
        });
        skip(entity, owner);
        assertTrue(query.aborted);
        // The failed switch removes the query and the entity from the world without finishing the
        // evolution.
        assertFalse(EvolutionQueryList.queryList.contains(query) || entity.func_70089_S());
        assertTrue(evolution.finished.isEmpty());
        // Six more notices than after the earlier cases, from the failed switch.
        assertEquals(18, resyncs());
    }
}
