// Stand-in for Pixelmon's EvolutionStage: the steps of an evolution, with the animation stages' length in ticks.
package com.pixelmonmod.pixelmon.comm.packetHandlers.evolution;

public enum EvolutionStage {
    Choice(0),
    PreAnimation(200),
    PostAnimation(40),
    PostChoice(0),
    End(0);

    public final int ticks;

    EvolutionStage(int ticks) {
        this.ticks = ticks;
    }
}
