/*
 * Hooks the Pixelmon event bus to drive two custom abilities: at battle start and after every
 * battle tick it tries to transform each active, unfainted Pokémon whose ability is TeraShift, and
 * during type-effectiveness checks it downgrades hits on a Pokémon whose TeraShell is active.
 * register must run once during setup before any of this takes effect.
 */
package com.welsatia.teddy.server;

import com.welsatia.teddy.server.ability.TeraShell;
import com.welsatia.teddy.server.ability.TeraShift;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.battles.AttackEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleTickEvent;
import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PixelmonEvents {
    /**
     * The only instance, created here and handed to the bus by register.
     */
    private static final PixelmonEvents INSTANCE = new PixelmonEvents();

    private PixelmonEvents() {
    }

    public static void register() {
        Pixelmon.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void onBattleStarted(BattleStartedEvent.Post event) {
        // Covers Pokémon already out when the battle begins.
        event.getBattleController().getActiveUnfaintedPokemon().forEach(this::tryApplyTeraShift);
    }

    @SubscribeEvent
    public void onBattleTick(BattleTickEvent.Post event) {
        // Rechecked every tick so a TeraShift holder that enters mid-battle is transformed too;
        // tryTransform returns early once the form is already terastal, so repeat ticks do
        // nothing.
        event.getBattleController().getActiveUnfaintedPokemon().forEach(this::tryApplyTeraShift);
    }

    @SubscribeEvent
    public void onTypeEffectiveness(AttackEvent.TypeEffectiveness event) {
        // While TeraShell is active, every hit against the target is reported as not very
        // effective; immunities (None) stay.
        if (TeraShell.isActive(event.target) && event.getEffectiveness() != Effectiveness.None) {
            event.setEffectiveness(Effectiveness.Not);
        }
    }

    private void tryApplyTeraShift(PixelmonWrapper pokemon) {
        if (!hasTeraShift(pokemon)) {
            return;
        }

        TeraShift.tryTransform(pokemon);
    }

    private boolean hasTeraShift(PixelmonWrapper pokemon) {
        if (pokemon == null) {
            return false;
        }

        Ability ability = pokemon.getAbility();
        // Matches by exact name string, so any Ability reporting "TeraShift" qualifies whatever
        // its class.
        return ability != null && "TeraShift".equals(ability.getName());
    }
}
