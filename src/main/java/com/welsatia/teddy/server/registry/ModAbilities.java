/*
 * Registers each listed Pixelmon ability class with AbilityRegistry by its fully qualified class
 * name and logs its simple name. A static flag makes later calls to register do nothing once a
 * full run has finished.
 */
package com.welsatia.teddy.server.registry;

import com.welsatia.teddy.server.ability.AuraGuard;
import com.welsatia.teddy.server.ability.Dragonize;
import com.welsatia.teddy.server.ability.Eelevate;
import com.welsatia.teddy.server.ability.FireMane;
import com.welsatia.teddy.server.ability.MegaSol;
import com.welsatia.teddy.server.ability.PiercingDrill;
import com.welsatia.teddy.server.ability.SpicySpray;
import com.welsatia.teddy.server.ability.TeraShell;
import com.welsatia.teddy.server.ability.TeraShift;
import com.welsatia.teddy.server.ability.ThermalExchange;
import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbilityRegistry;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Logger;

public final class ModAbilities {

    private static final List<Class<? extends Ability>> ABILITIES = Arrays.asList(
            AuraGuard.class,
            Dragonize.class,
            Eelevate.class,
            FireMane.class,
            MegaSol.class,
            PiercingDrill.class,
            SpicySpray.class,
            ThermalExchange.class,
            TeraShell.class,
            TeraShift.class);
    /**
     * This is set only after every class has registered. If AbilityRegistry.register throws
     * partway through, the flag stays false, and a later call starts again from the first class,
     * including the ones already registered.
     */
    private static boolean registered;

    private ModAbilities() {
    }

    public static void register(Logger logger) {
        if (registered) {
            return;
        }
        for (Class<? extends Ability> abilityClass : ABILITIES) {
            // The binary name, such as com.welsatia.teddy.server.ability.AuraGuard, is registered;
            // only the shorter simple name is logged.
            AbilityRegistry.register(abilityClass.getName());
            logger.info("Registered WelsaTia ability: {}", abilityClass.getSimpleName());
        }
        registered = true;
    }
}
