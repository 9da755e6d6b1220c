// Stand-in for Pixelmon's placeholder ability, held by a Pokémon whose ability is not registered.
package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;

public class ComingSoon extends AbstractAbility {
}
