/*
 * Defines one client config boolean, performance.debug_client_performance_logs, defaulting to
 * false, and registers its spec as the mod's CLIENT config.
 */
package com.welsatia.teddy.client.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Client-only performance diagnostics settings, disabled by default.
 */
public final class ClientPerformanceConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop place the key under the performance section; SPEC is built only after pop
        // closes that section.
        builder.push("performance");

        DEBUG_LOGGING = builder
                .comment(
                        "Writes low-volume client diagnostics for FPS modes.",
                        "Disable this after testing to keep the client log clean."
                )
                .define("debug_client_performance_logs", false);

        builder.pop();
        SPEC = builder.build();
    }

    private ClientPerformanceConfig() {
    }

    public static void register() {
        // Called from ClientSetup.register, so this config is registered only on the client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
    }
}
