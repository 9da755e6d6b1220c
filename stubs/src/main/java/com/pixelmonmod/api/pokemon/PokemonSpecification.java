// Stand-in for Pixelmon's PokemonSpecification: requirements parsed from a spec string such as
// "Starmie helditem:mcbr:starminite_stone", all of which a Pokémon must meet.
package com.pixelmonmod.api.pokemon;

import com.pixelmonmod.api.pokemon.requirement.impl.HeldItemRequirement;
import com.pixelmonmod.api.requirement.Requirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.ArrayList;
import java.util.List;

public class PokemonSpecification {
    private static final List<Requirement<Pokemon, PixelmonEntity, ?>> REQUIREMENTS = new ArrayList<>();

    static {
        // Only the held-item requirement is registered; Pixelmon's own specification knows many
        // more keys, such as level.
        REQUIREMENTS.add(new HeldItemRequirement());
    }

    private final Species species;
    private final List<Requirement<Pokemon, PixelmonEntity, ?>> requirements;

    public PokemonSpecification(Species species, List<Requirement<Pokemon, PixelmonEntity, ?>> requirements) {
        this.species = species;
        this.requirements = requirements;
    }

    /** Splits the spec on spaces; each "key:value" goes to the registered requirements in turn. */
    public static PokemonSpecification create(Species species, String spec) {
        List<Requirement<Pokemon, PixelmonEntity, ?>> parsed = new ArrayList<>();
        for (String token : spec.trim().split("\\s+")) {
            int colon = token.indexOf(':');
            // Tokens without a colon, such as a species name, are dropped here, whereas Pixelmon
            // reads a bare species name as the species.
            if (colon <= 0) {
                continue;
            }
            for (Requirement<Pokemon, PixelmonEntity, ?> requirement : REQUIREMENTS) {
                parsed.addAll(requirement.createSimple(token.substring(0, colon), token.substring(colon + 1)));
            }
        }
        return new PokemonSpecification(species, parsed);
    }

    public List<Requirement<Pokemon, PixelmonEntity, ?>> getRequirements() {
        return requirements;
    }

    public boolean matches(Pokemon pokemon) {
        if (species != null && pokemon.getSpecies() != species) {
            return false;
        }
        for (Requirement<Pokemon, PixelmonEntity, ?> requirement : requirements) {
            if (!requirement.isDataMatch(pokemon)) {
                return false;
            }
        }
        return true;
    }

    public void apply(Pokemon pokemon) {
        if (species != null && pokemon.getSpecies() != species) {
            pokemon.setSpecies(species);
        }
        for (Requirement<Pokemon, PixelmonEntity, ?> requirement : requirements) {
            requirement.applyData(pokemon);
        }
    }
}
