/*
 * Overrides weather lookups while a MegaSol holder is acting: at the head of getWeather it checks
 * the controller's current actor and, if that Pokémon's battle ability is MegaSol, returns a new
 * Sunny instead of the real weather. With no actor, or any other ability, the original method runs
 * unchanged, and the stored weather is never replaced.
 */
package com.welsatia.teddy.mixin.server.ability;

import com.welsatia.teddy.server.ability.MegaSol;
import com.welsatia.teddy.server.ability.megasol.IMegaSolContext;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.GlobalStatusController;
import com.pixelmonmod.pixelmon.battles.status.Sunny;
import com.pixelmonmod.pixelmon.battles.status.Weather;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GlobalStatusController.class, remap = false)
public abstract class MegaSolGlobalStatusControllerMixin {
    /**
     * Shadows the owning controller's field so the hook can reach its actor stack.
     */
    @Shadow
    public BattleController bc;

    @Inject(
            method = "getWeather",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void welsaTia$injectMegaSol(CallbackInfoReturnable<Weather> callback) {
        // Also covers a null controller, since instanceof is false for null.
        if (!(bc instanceof IMegaSolContext)) {
            return;
        }

        if (((IMegaSolContext) bc).welsaTia$currentActor() != null
                && ((IMegaSolContext) bc).welsaTia$currentActor().getBattleAbility() instanceof MegaSol) {
            // Setting a return value cancels the original getWeather; a fresh Sunny is built on
            // each call.
            callback.setReturnValue(new Sunny(-1));
        }
    }
}
