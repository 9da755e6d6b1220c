package com.welsatia.teddy.server.ability;

import com.welsatia.teddy.server.species.ModSpecies;
import com.welsatia.teddy.server.species.TerapagosForms;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

/**
 * Transforms Terapagos into terastal form on switch-in or battle start; Tera Shell's revert
 * restores it at battle end, when it faints or when the ability is lost.
 */
public class TeraShift extends TeraShell {
    @Override
    public void applySwitchInEffect(PixelmonWrapper pokemon) {
        tryTransform(pokemon);
    }

    @Override
    public void applyStartOfBattleEffect(PixelmonWrapper pokemon) {
        tryTransform(pokemon);
    }

    public static boolean tryTransform(PixelmonWrapper pokemon) {
        // Fainted Pokémon, those already Terastal, and any species other than Terapagos are left
        // untouched.
        if (pokemon == null
                || !ModSpecies.isTerapagos(pokemon.getSpecies())
                || pokemon.getForm() == null
                || pokemon.isFainted()
                || pokemon.getForm().isForm(TerapagosForms.TERASTAL)) {
            return false;
        }

        // Stores the pre-transform form only once, so a later revert returns to the first
        // non-Terastal form.
        if (pokemon.getPrevForm() == null) {
            pokemon.setPrevForm(pokemon.getForm());
        }
        Stats terastalForm = pokemon.getSpecies().getForm(TerapagosForms.TERASTAL);
        if (terastalForm == null) {
            return false;
        }

        pokemon.setForm(terastalForm);
        // Reports whether the form change actually took effect.
        return pokemon.getForm().isForm(TerapagosForms.TERASTAL);
    }
}
