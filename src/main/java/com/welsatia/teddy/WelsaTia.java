/*
 * Bootstraps the mod under the id welsatia. The constructor registers content early, calls
 * PixelmonEvents.register, adds a common-setup listener on the mod bus and, on the client only,
 * loads the client setup class by name. Moves and network packets are registered later, in setup,
 * when the mod bus fires common setup.
 */
package com.welsatia.teddy;

import com.welsatia.teddy.common.network.WelsaTiaPacketRegistry;
import com.welsatia.teddy.server.PixelmonEvents;
import com.welsatia.teddy.server.registry.WelsaTiaContent;
import com.welsatia.teddy.server.registry.ModMoves;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(WelsaTia.MOD_ID)
public final class WelsaTia {
    public static final String MOD_ID = "welsatia";

    private static final Logger LOGGER = LogManager.getLogger();

    public WelsaTia() {
        // A RuntimeException here is logged and swallowed so that the event and setup
        // registrations below still run.
        try {
            WelsaTiaContent.registerEarly(LOGGER);
        } catch (RuntimeException exception) {
            LOGGER.error("Could not register WelsaTia Pixelmon content.", exception);
        }
        PixelmonEvents.register();

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // safeRunWhenOn invokes the supplied reference only on the physical client, so dedicated
        // servers never reach registerClient.
        DistExecutor.safeRunWhenOn(Dist.CLIENT,
                () -> WelsaTia::registerClient);
    }

    /**
     * Runs on the mod bus during common setup, after the constructor has registered the abilities.
     */
    private void setup(FMLCommonSetupEvent event) {
        ModMoves.register(LOGGER);
        WelsaTiaPacketRegistry.register();
    }

    private static void registerClient() {
        try {
            // Loading by name keeps ClientSetup and its client-only imports out of this class's
            // linkage. A missing class or method, or a LinkageError while loading, is logged
            // instead of failing the constructor.
            Class.forName("com.welsatia.teddy.client.ClientSetup")
                    .getMethod("register")
                    .invoke(null);
        } catch (ReflectiveOperationException | LinkageError exception) {
            LOGGER.error("Could not register WelsaTia client setup.", exception);
        }
    }
}
