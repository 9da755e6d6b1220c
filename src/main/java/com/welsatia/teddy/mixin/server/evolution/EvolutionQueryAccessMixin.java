/*
 * Lets other code read a pending evolution's stage, evolution and resulting Pokémon specification,
 * and call the private doEvoSwitch and updateAllAround methods; callers cast an EvolutionQuery to
 * this interface to use them.
 */
package com.welsatia.teddy.mixin.server.evolution;

import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.pixelmon.api.pokemon.stats.evolution.Evolution;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes private EvolutionQuery fields and methods; each annotation's value must match the
 * target member exactly or mixin application fails.
 */
@Mixin(value = EvolutionQuery.class, remap = false)
public interface EvolutionQueryAccessMixin {
    @Accessor(value = "stage", remap = false)
    EvolutionStage minecraftbrasilpixelcompanion$getStage();

    @Accessor(value = "evolution", remap = false)
    Evolution minecraftbrasilpixelcompanion$getEvolution();

    @Accessor(value = "newPokemon", remap = false)
    PokemonSpecification minecraftbrasilpixelcompanion$getNewPokemon();

    /**
     * Invokers add no checks of their own; the call runs doEvoSwitch exactly as EvolutionQuery
     * defines it.
     */
    @Invoker(value = "doEvoSwitch", remap = false)
    void minecraftbrasilpixelcompanion$doEvoSwitch();

    /**
     * The given stage is passed straight through to updateAllAround.
     */
    @Invoker(value = "updateAllAround", remap = false)
    void minecraftbrasilpixelcompanion$updateAllAround(EvolutionStage stage);
}
