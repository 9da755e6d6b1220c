// Stand-in for Pixelmon's PokemonBase: species, form and palette, as a snapshot of a Pokémon's look.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;

public class PokemonBase {
    protected Species species;
    protected Stats form;
    protected PaletteProperties palette;

    protected PokemonBase() {
    }

    public PokemonBase(PokemonBase source) {
        this.species = source.species;
        this.form = source.form;
        this.palette = source.palette;
    }

    public Species getSpecies() {
        return species;
    }

    public Stats getForm() {
        return form;
    }

    public PaletteProperties getPalette() {
        return palette;
    }

    public void setPalette(PaletteProperties palette) {
        this.palette = palette;
    }
}
