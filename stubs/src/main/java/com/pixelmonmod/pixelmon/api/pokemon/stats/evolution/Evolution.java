// Stand-in for Pixelmon's Evolution: one way a species evolves; it knows which entities finished it.
package com.pixelmonmod.pixelmon.api.pokemon.stats.evolution;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.ArrayList;
import java.util.List;

public class Evolution {
    public final List<PixelmonEntity> finished = new ArrayList<>();

    public void finishedEvolving(PixelmonEntity pixelmon) {
        finished.add(pixelmon);
    }
}
