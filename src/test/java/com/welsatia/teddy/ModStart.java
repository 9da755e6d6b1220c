package com.welsatia.teddy;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Starts the mod once per test JVM, on the client, through the same launcher the README runs.
 */
public final class ModStart {
    /**
     * Set once per JVM under the class lock. It guards only the pack files, not the launch.
     */
    private static boolean started;

    private ModStart() {
    }

    public static synchronized void client() {
        if (!started) {
            started = true;
            // The packs are laid down before the launch, so the client's cleaner finds them on its
            // first run.
            leaveOldServerResourcePacks();
        }
        try {
            // The launch runs on every call, not just the first.
            StandInLauncher.start(WelsaTia.class.getName(), Dist.CLIENT);
        } catch (ReflectiveOperationException exception) {
            // Reflection failures become unchecked, so tests need not declare them.
            throw new IllegalStateException(exception);
        }
    }

    /** Old server packs beside a folder and the latest one, which the client setup's cleaner keeps. */
    private static void leaveOldServerResourcePacks() {
        Path packs = Paths.get("run", "server-resource-packs");
        try {
            Files.createDirectories(packs.resolve("folder"));
            for (String pack : new String[]{"old-a", "old-b", "latest"}) {
                // One byte each makes them regular files; "folder" stays a directory.
                Files.write(packs.resolve(pack), new byte[]{1});
            }
            // Written beside the pack folder and naming "latest". The cleaner keeps that pack and
            // the folder, and removes old-a and old-b.
            Files.write(packs.resolveSibling("latestServerResourcePack.json"), "{\"file\": \"server-resource-packs/latest\"}".getBytes());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
