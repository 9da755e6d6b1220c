/*
 * Declares methods to push and pop a battle participant and to read the current one.
 */
package com.welsatia.teddy.server.ability.megasol;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public interface IMegaSolContext {

    void welsaTia$pushActor(PixelmonWrapper wrapper);

    void welsaTia$popActor();

    PixelmonWrapper welsaTia$currentActor();
}
