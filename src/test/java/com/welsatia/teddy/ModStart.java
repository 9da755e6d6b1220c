package com.welsatia.teddy;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Starts the mod once per test JVM, on the client, through the same launcher the README runs.
 */
public final class ModStart {

    private ModStart() {
    }

    public static void client() {
        try {
            StandInLauncher.start(WelsaTia.class.getName(), Dist.CLIENT);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
