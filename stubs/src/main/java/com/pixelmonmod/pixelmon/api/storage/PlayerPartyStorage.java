// Stand-in for Pixelmon's PlayerPartyStorage: a player's six party slots.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.UUID;

public class PlayerPartyStorage extends PokemonStorage {
    public final UUID owner;
    private final Pokemon[] party = new Pokemon[6];

    public PlayerPartyStorage(UUID owner) {
        this.owner = owner;
    }

    public Pokemon get(int slot) {
        return party[slot];
    }

    public void set(int slot, Pokemon pokemon) {
        party[slot] = pokemon;
    }

    @Override
    public Pokemon get(StoragePosition position) {
        return position.isInParty() && position.order >= 0 && position.order < 6 ? party[position.order] : null;
    }

    @Override
    public void set(StoragePosition position, Pokemon pokemon) {
        set(position.order, pokemon);
    }
}
