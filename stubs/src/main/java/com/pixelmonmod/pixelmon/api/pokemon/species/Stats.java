// Stand-in for Pixelmon's Stats: one form of a species, with its types, base stats and Mega forms.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.items.heldItems.MegaStoneItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.item.Item;

public class Stats {
    private final String name;
    private final List<Element> types;
    private final int[] baseStats;
    private final List<Stats> megaForms = new ArrayList<>();
    private Species parentSpecies;

    /** A form with its types and base stats (HP, Attack, Defense, Sp. Atk, Sp. Def, Speed). */
    public Stats(String name, List<Element> types, int... baseStats) {
        this.name = name;
        this.types = types;
        this.baseStats = baseStats.length == 6 ? baseStats : new int[]{50, 50, 50, 50, 50, 50};
    }

    public String getName() {
        return name;
    }

    public boolean isForm(String... names) {
        for (String candidate : names) {
            if (name.equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }

    public List<Element> getTypes() {
        return types;
    }

    public int[] getBaseStats() {
        return Arrays.copyOf(baseStats, baseStats.length);
    }

    public Species getParentSpecies() {
        return parentSpecies;
    }

    void setParentSpecies(Species species) {
        this.parentSpecies = species;
    }

    public List<Stats> getMegaForms() {
        return megaForms;
    }

    public Stats addMegaForm(Stats megaForm) {
        megaForms.add(megaForm);
        megaForm.parentSpecies = parentSpecies;
        return this;
    }

    /** The Mega form a Mega Stone gives this form: the one named by the stone's form. */
    public Optional<Stats> getMegaForm(Item item) {
        if (!(item instanceof MegaStoneItem)) {
            return Optional.empty();
        }
        String form = ((MegaStoneItem) item).getForm();
        for (Stats megaForm : megaForms) {
            if (megaForm.getName().equalsIgnoreCase(form)) {
                return Optional.of(megaForm);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return parentSpecies + "/" + name;
    }
}
