/*
 * Identifies Terapagos by dex number 1024 or by a case-insensitive name match, so matching either
 * one is enough. A null species never counts.
 */
package com.welsatia.teddy.server.species;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

public final class ModSpecies {

    public static final int TERAPAGOS_DEX = 1024;
    public static final String TERAPAGOS_NAME = "Terapagos";

    private ModSpecies() {
    }

    public static boolean isTerapagos(Species species) {
        return species != null && (species.getDex() == TERAPAGOS_DEX || TERAPAGOS_NAME.equalsIgnoreCase(species.getName()));
    }
}
