/*
 * Guards the event-bus post made during an evolution switch. A missing bus or event is dropped
 * instead of posted. So is a post-evolution event whose entity or Pokemon is absent or throws when
 * read. Dropped events return false, which Forge's post uses to mean not cancelled. Every other
 * event is posted unchanged.
 */
package com.welsatia.teddy.mixin.server;

import com.pixelmonmod.pixelmon.api.events.EvolveEvent;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EvolutionQuery.class, remap = false)
public abstract class EvolutionQuerySafetyMixin {
    /**
     * With require = 0 the mixin still applies when doEvoSwitch contains no matching post call,
     * rather than failing at load.
     */
    @Redirect(
            method = "doEvoSwitch",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/eventbus/api/IEventBus;post(Lnet/minecraftforge/eventbus/api/Event;)Z"),
            remap = false,
            require = 0
    )
    private boolean pixelmonExtension$guardInvalidEvolutionEvent(IEventBus eventBus, Event event) {
        if (eventBus == null || event == null) {
            return false;
        }

        // Skip posting evolution events whose entity or Pokemon is already gone
        if (event instanceof EvolveEvent.Post) {
            EvolveEvent.Post post = (EvolveEvent.Post) event;
            // A runtime exception from either getter counts the same as a missing entity, so the
            // event is skipped instead of the exception escaping the evolution switch.
            try {
                if (post.getEntity() == null || post.getEntity().getPokemon() == null) {
                    return false;
                }
            } catch (RuntimeException ignored) {
                return false;
            }
        }

        // Only events that passed the checks reach the real bus, and its cancelled flag is
        // returned unchanged to doEvoSwitch.
        return eventBus.post(event);
    }
}
