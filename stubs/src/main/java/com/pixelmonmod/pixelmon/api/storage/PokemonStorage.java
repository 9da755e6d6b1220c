// Stand-in for Pixelmon's PokemonStorage: Pokémon by position, and the client updates its listeners were sent.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;

public abstract class PokemonStorage {
    /** One line per update sent, e.g. "-1:0 [HeldItem]". */
    public final List<String> notices = new ArrayList<>();

    public abstract Pokemon get(StoragePosition position);

    public abstract void set(StoragePosition position, Pokemon pokemon);

    /** True when the Pokémon at the position has that id. */
    public boolean validate(StoragePosition position, UUID pokemonId) {
        Pokemon pokemon = get(position);
        return pokemon != null && pokemon.getUUID().equals(pokemonId);
    }

    public void notifyListener(PlayerEntity player, StoragePosition position, Pokemon pokemon, EnumUpdateType... types) {
        // This only records a line in notices and sends nothing to the player, unlike Pixelmon,
        // which sends the changed data to the client.
        notices.add(position + " " + Arrays.toString(types));
    }

    public void notifyListeners(StoragePosition position, Pokemon pokemon, EnumUpdateType... types) {
        notices.add(position + " " + Arrays.toString(types));
    }
}
