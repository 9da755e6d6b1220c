/*
 * Wires client-only behaviour. register adds the client config, a client-setup listener on the mod
 * bus, a logout listener that clears evolution render state and a key-input listener for FPS
 * modes. Client setup then queues the key binding, starts an asynchronous resource pack cleanup,
 * and swaps Minecraft's social interactions service for an offline one through reflection. It also
 * checks ConnectingScreen for an extra method. setup only runs if register is called before the
 * mod bus fires client setup.
 */
package com.welsatia.teddy.client;

import com.welsatia.teddy.client.config.ClientPerformanceConfig;
import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.welsatia.teddy.client.fps.FpsModeController;
import com.welsatia.teddy.client.resource.ServerResourcePackCleaner;
import com.mojang.authlib.minecraft.OfflineSocialInteractions;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ClientSetup {
    private static final Logger LOGGER = LogManager.getLogger();

    private ClientSetup() {
    }

    public static void register() {
        ClientPerformanceConfig.register();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientSetup::setup);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::clearEvolutionState);
        MinecraftForge.EVENT_BUS.addListener(FpsModeController::onKeyInput);
    }

    private static void clearEvolutionState(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        CobblemonEvolutionRenderer.clearTransientState();
    }

    private static void setup(FMLClientSetupEvent event) {
        // The key binding goes through enqueueWork so that it runs on the main thread rather than
        // the parallel setup thread.
        event.enqueueWork(() -> ClientRegistry.registerKeyBinding(FpsModeController.KEY_BINDING));

        Minecraft minecraft = event.getMinecraftSupplier().get();
        // Without a Minecraft instance the rest of setup is skipped, though the key binding work
        // is already queued.
        if (minecraft == null) {
            LOGGER.warn("Skipping client setup because Minecraft is not available yet.");
            return;
        }

        ServerResourcePackCleaner.cleanAsync(minecraft.field_71412_D);

        try {
            // Either of two field names is accepted. Any declared field matching one of them is
            // used, and if none matches the patch is skipped without a log line.
            List<String> fieldNames = Arrays.asList("field_244734_au", "socialInteractionsService");
            Field socialInteractionsService = Arrays.stream(Minecraft.class.getDeclaredFields())
                    .filter(field -> fieldNames.contains(field.getName()))
                    .findAny()
                    .orElse(null);

            if (socialInteractionsService != null) {
                // setAccessible permits the write whatever the field's access modifier. A refusal
                // or a type mismatch ends in the warning below.
                socialInteractionsService.setAccessible(true);
                socialInteractionsService.set(minecraft, new OfflineSocialInteractions());
                LOGGER.info("Social interaction service patch applied.");
            }
        } catch (ReflectiveOperationException | SecurityException | IllegalArgumentException exception) {
            LOGGER.warn("Could not apply the social interaction service patch.", exception);
        }

        try {
            // The lookup result is unused; its only effect is a warning when ConnectingScreen
            // lacks this method.
            ConnectingScreen.class.getDeclaredMethod("minecraftbrasilpixelcompanion$guardActive");
        } catch (NoSuchMethodException | SecurityException exception) {
            LOGGER.warn("Connection guard mixin was not detected.", exception);
        }
    }
}
