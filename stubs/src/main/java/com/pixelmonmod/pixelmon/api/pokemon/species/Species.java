// Stand-in for Pixelmon's Species: dex number, name and forms.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.TranslationTextComponent;

public class Species {
    private final int dex;
    private final String name;
    private final List<Stats> forms = new ArrayList<>();

    /** Creates the species with its forms; the first form is the default. */
    public Species(int dex, String name, Stats... forms) {
        this.dex = dex;
        this.name = name;
        for (Stats form : forms) {
            form.setParentSpecies(this);
            this.forms.add(form);
        }
    }

    public int getDex() {
        return dex;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedName() {
        return new TranslationTextComponent("pixelmon." + name.toLowerCase()).getString();
    }

    public Stats getDefaultForm() {
        return forms.get(0);
    }

    /** The form of that name, ignoring case, or null. */
    public Stats getForm(String formName) {
        for (Stats form : forms) {
            if (form.getName().equalsIgnoreCase(formName)) {
                return form;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
