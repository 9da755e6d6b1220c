/*
 * Adds a per-battle stack of acting Pokémon to BattleController through IMegaSolContext; the
 * Attack mixin pushes and pops around each move and the weather mixin reads the top.
 */
package com.welsatia.teddy.mixin.server.ability;

import com.welsatia.teddy.server.ability.megasol.IMegaSolContext;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import java.util.ArrayDeque;
import java.util.Deque;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = BattleController.class, remap = false)
public abstract class MegaSolBattleControllerMixin implements IMegaSolContext {
    /**
     * One deque per controller keeps actors from separate battles apart; ArrayDeque rejects null,
     * so pushing a null actor throws.
     */
    @Unique
    private final Deque<PixelmonWrapper> welsaTia$actorStack = new ArrayDeque<>();

    @Override
    public void welsaTia$pushActor(PixelmonWrapper actor) {
        welsaTia$actorStack.push(actor);
    }

    @Override
    public void welsaTia$popActor() {
        // The guard turns an unmatched pop into a no-op instead of a NoSuchElementException.
        if (!welsaTia$actorStack.isEmpty()) {
            welsaTia$actorStack.pop();
        }
    }

    @Override
    public PixelmonWrapper welsaTia$currentActor() {
        // peek returns null on an empty stack, which the weather hook reads as no current actor.
        return welsaTia$actorStack.peek();
    }
}
