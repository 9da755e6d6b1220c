// Stand-in for Pixelmon's EvolutionQuery: a player's pending evolution of one Pokémon, its stage and target.
package com.pixelmonmod.pixelmon.entities.pixelmon.helpers;

import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.EvolveEvent;
import com.pixelmonmod.pixelmon.api.pokemon.stats.evolution.Evolution;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;

public class EvolutionQuery {
    public final UUID pokemonUUID;
    public final ServerPlayerEntity player;
    /** The stages told to nearby clients, in order. */
    public final List<EvolutionStage> broadcasts = new ArrayList<>();
    public boolean aborted;
    /** Whether posting the last EvolveEvent.Post reported it cancelled. */
    public boolean postCancelled;
    private PixelmonEntity pixelmon;
    private EvolutionStage stage = EvolutionStage.PreAnimation;
    private final Evolution evolution;
    private final PokemonSpecification newPokemon;

    public EvolutionQuery(ServerPlayerEntity player, PixelmonEntity pixelmon, Evolution evolution, PokemonSpecification newPokemon) {
        this.player = player;
        this.pixelmon = pixelmon;
        this.pokemonUUID = pixelmon.getPokemon().getUUID();
        this.evolution = evolution;
        this.newPokemon = newPokemon;
        EvolutionQueryList.queryList.add(this);
    }

    public EvolutionStage getStage() {
        return stage;
    }

    public void setPixelmon(PixelmonEntity pixelmon) {
        this.pixelmon = pixelmon;
    }

    /** Turns the Pokémon into its evolution, then announces it; the animation goes on to PostAnimation. */
    private void doEvoSwitch() {
        if (pixelmon != null && pixelmon.getPokemon() != null) {
            newPokemon.apply(pixelmon.getPokemon());
        }
        stage = EvolutionStage.PostAnimation;
        postCancelled = Pixelmon.EVENT_BUS.post(new EvolveEvent.Post(player, pixelmon));
    }

    private void updateAllAround(EvolutionStage stage) {
        // Only records the stage, unlike Pixelmon, which sends it to the players near the Pokémon.
        broadcasts.add(stage);
    }

    /** Ends the query without finishing the evolution. */
    public void abort() {
        aborted = true;
        stage = EvolutionStage.End;
    }
}
