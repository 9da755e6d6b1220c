/*
 * Pokémon requirement under the keys "helditem" and "hi" that checks for, or gives, one specific
 * custom Mega Stone. Matching goes through CustomMegaStoneResolver, so only the held stack's
 * identity tag counts. Applying the requirement stores a tagged persistent stack as the held item.
 */
package com.welsatia.teddy.server.mega;

import com.pixelmonmod.api.pokemon.requirement.AbstractPokemonRequirement;
import com.pixelmonmod.api.requirement.Requirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.items.HeldItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class CustomMegaStoneRequirement extends AbstractPokemonRequirement<HeldItem> {

    private final CustomMegaStoneDefinition definition;

    public CustomMegaStoneRequirement(CustomMegaStoneDefinition definition) {
        super(new HashSet<String>(Arrays.asList("helditem", "hi")));
        this.definition = definition;
    }

    public List<Requirement<Pokemon, PixelmonEntity, ?>> createSimple(String key, String value) {
        // Text keys and values produce no requirement from this class.
        return Collections.emptyList();
    }

    @Override
    public Requirement<Pokemon, PixelmonEntity, HeldItem> createInstance(HeldItem value) {
        // A custom stone passes its own definition along. Any other held item falls back to this
        // requirement's definition instead of failing.
        if (value instanceof CustomMegaStoneItem) {
            return new CustomMegaStoneRequirement(((CustomMegaStoneItem) value).getDefinition());
        }
        return new CustomMegaStoneRequirement(this.definition);
    }

    @Override
    public boolean isDataMatch(Pokemon pokemon) {
        return pokemon != null
                && CustomMegaStoneResolver.is(pokemon.getHeldItem(), this.definition);
    }

    @Override
    public void applyData(Pokemon pokemon) {
        if (pokemon != null) {
            pokemon.setHeldItem(
                    ItemsAdderItemIdentity.createPersistentStack(this.definition.getItemsAdderId()));
        }
    }

    @Override
    public HeldItem getValue() {
        return new CustomMegaStoneItem(this.definition);
    }
}
