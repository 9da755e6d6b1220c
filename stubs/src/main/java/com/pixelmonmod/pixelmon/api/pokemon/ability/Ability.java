// Stand-in for Pixelmon's Ability.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

public interface Ability {
    String getName();
}
