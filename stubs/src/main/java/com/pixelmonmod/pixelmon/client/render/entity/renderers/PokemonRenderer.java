// Stand-in for Pixelmon's renderer of Pokémon in the world.
package com.pixelmonmod.pixelmon.client.render.entity.renderers;

public class PokemonRenderer extends AbstractPokemonRenderer {
}
