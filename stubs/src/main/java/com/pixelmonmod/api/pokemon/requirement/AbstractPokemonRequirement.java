// Stand-in for Pixelmon's AbstractPokemonRequirement: a Pokémon requirement known by its keys.
package com.pixelmonmod.api.pokemon.requirement;

import com.pixelmonmod.api.requirement.Requirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class AbstractPokemonRequirement<T> implements Requirement<Pokemon, PixelmonEntity, T> {
    private final Set<String> keys;

    protected AbstractPokemonRequirement(Set<String> keys) {
        this.keys = keys;
    }

    public Set<String> getKeys() {
        return keys;
    }

    /** Takes "key:value" for one of its keys and builds an instance from the value. */
    @Override
    public List<Requirement<Pokemon, PixelmonEntity, ?>> createSimple(String key, String value) {
        return Collections.emptyList();
    }
}
