// Stand-in for Pixelmon's client Pokédex: the species the player has caught.
package com.pixelmonmod.pixelmon.client.storage;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

import java.util.HashSet;
import java.util.Set;

public class ClientPokedex {
    private final Set<Integer> caught = new HashSet<>();

    public boolean hasCaught(Species species) {
        return caught.contains(species.getDex());
    }

    public void setCaught(Species species) {
        caught.add(species.getDex());
    }
}
