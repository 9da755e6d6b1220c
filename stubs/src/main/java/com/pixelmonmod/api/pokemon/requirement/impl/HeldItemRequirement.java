// Stand-in for Pixelmon's held-item requirement: "helditem:<item>" or "hi:<item>", matched on the held item.
package com.pixelmonmod.api.pokemon.requirement.impl;

import com.pixelmonmod.api.pokemon.requirement.AbstractPokemonRequirement;
import com.pixelmonmod.api.requirement.Requirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.items.HeldItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class HeldItemRequirement extends AbstractPokemonRequirement<HeldItem> {
    private final HeldItem value;

    public HeldItemRequirement() {
        this(null);
    }

    public HeldItemRequirement(HeldItem value) {
        super(new HashSet<>(Arrays.asList("helditem", "hi")));
        this.value = value;
    }

    /** The value names a held item, with "pixelmon" as the default namespace. */
    @Override
    public List<Requirement<Pokemon, PixelmonEntity, ?>> createSimple(String key, String value) {
        if (!getKeys().contains(key.toLowerCase())) {
            return Collections.emptyList();
        }
        Item item = Item.byName(new ResourceLocation(value.contains(":") ? value : "pixelmon:" + value));
        return item instanceof HeldItem
                ? Collections.singletonList(createInstance((HeldItem) item)) : Collections.emptyList();
    }

    @Override
    public Requirement<Pokemon, PixelmonEntity, HeldItem> createInstance(HeldItem value) {
        return new HeldItemRequirement(value);
    }

    @Override
    public boolean isDataMatch(Pokemon pokemon) {
        return pokemon.getHeldItemAsItemHeld() == value;
    }

    @Override
    public void applyData(Pokemon pokemon) {
        pokemon.setHeldItem(new ItemStack(value));
    }

    @Override
    public HeldItem getValue() {
        return value;
    }
}
