/*
 * Reuses Pixelmon's Ate ability logic with Dragon as its element; all behavior comes from Ate.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.Ate;

public final class Dragonize extends Ate {
    public Dragonize() {
        super(Element.DRAGON);
    }
}
