/*
 * Wraps every Attack.use call so the battle controller knows which Pokémon is acting: the HEAD
 * hook pushes the move's user onto the controller's actor stack and the RETURN hook pops it again.
 * While the move runs, weather lookups read the top of that stack, which lets a MegaSol holder see
 * sunny weather during its own moves only. Pushes and pops must stay paired, and nested use calls
 * stack up and unwind in order.
 */
package com.welsatia.teddy.mixin.server.ability;

import com.welsatia.teddy.server.ability.megasol.IMegaSolContext;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.ZMove;
import com.pixelmonmod.pixelmon.battles.controller.log.MoveResults;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Attack.class, remap = false)
public abstract class MegaSolAttackUseMixin {
    /**
     * Runs before any of the move's own logic so the actor is already set for weather checks
     * inside it; the cast relies on the controller mixin implementing IMegaSolContext.
     */
    @Inject(
            method = "use(Lcom/pixelmonmod/pixelmon/battles/controller/participants/PixelmonWrapper;Lcom/pixelmonmod/pixelmon/battles/controller/participants/PixelmonWrapper;Lcom/pixelmonmod/pixelmon/battles/controller/log/MoveResults;Lcom/pixelmonmod/pixelmon/battles/attacks/ZMove;)Z",
            at = @At("HEAD"),
            remap = false
    )
    private void welsaTia$pushActor(PixelmonWrapper user, PixelmonWrapper target, MoveResults moveResults, ZMove zMove, CallbackInfoReturnable<Boolean> callback) {
        ((IMegaSolContext) user.bc).welsaTia$pushActor(user);
    }

    /**
     * Fires at each return statement of use, so every path that returns pops the actor pushed at
     * HEAD.
     */
    @Inject(
            method = "use(Lcom/pixelmonmod/pixelmon/battles/controller/participants/PixelmonWrapper;Lcom/pixelmonmod/pixelmon/battles/controller/participants/PixelmonWrapper;Lcom/pixelmonmod/pixelmon/battles/controller/log/MoveResults;Lcom/pixelmonmod/pixelmon/battles/attacks/ZMove;)Z",
            at = @At("RETURN"),
            remap = false
    )
    private void welsaTia$popActor(PixelmonWrapper user, PixelmonWrapper target, MoveResults moveResults, ZMove zMove, CallbackInfoReturnable<Boolean> callback) {
        ((IMegaSolContext) user.bc).welsaTia$popActor();
    }
}
