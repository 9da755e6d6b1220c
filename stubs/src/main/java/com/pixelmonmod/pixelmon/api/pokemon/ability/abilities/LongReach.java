// Stand-in for Pixelmon's Long Reach: the holder's moves do not make contact.
package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;

/**
 * The body is empty, so contact is unchanged here; in Pixelmon, Long Reach keeps the holder's
 * moves from making contact.
 */
public class LongReach extends AbstractAbility {
}
