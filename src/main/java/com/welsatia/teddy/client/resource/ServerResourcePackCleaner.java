/*
 * Deletes cached server resource packs from the game directory's server-resource-packs folder,
 * keeping only the pack named by latestServerResourcePack.json. cleanAsync starts the work at most
 * once, on a low-priority daemon thread. clean checks the inputs, readLatestPackPath resolves the
 * kept pack from the JSON "file" field, and deleteOldPacks removes every other regular file in the
 * folder. Any failure is logged and leaves the remaining packs in place.
 */
package com.welsatia.teddy.client.resource;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ServerResourcePackCleaner {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Set by the first accepted call and never reset, so later calls are ignored even if that
     * first run failed.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);

    private ServerResourcePackCleaner() {
    }

    public static void cleanAsync(File gameDirectory) {
        // A null directory returns before the flag is flipped, so a later call with a real
        // directory can still start the cleaner.
        if (gameDirectory == null || !STARTED.compareAndSet(false, true)) {
            return;
        }

        Thread cleaner = new Thread(
                () -> clean(gameDirectory.toPath()),
                "WelsaTia Server Resource Pack Cleaner"
        );
        // A daemon thread does not keep the JVM alive when the game exits mid-cleanup.
        cleaner.setDaemon(true);
        cleaner.setPriority(Thread.MIN_PRIORITY);
        cleaner.start();
    }

    private static void clean(Path gameDirectory) {
        Path latestPackJson = gameDirectory.resolve("latestServerResourcePack.json");
        Path resourcePackDirectory = gameDirectory.resolve("server-resource-packs");

        // Without the marker file or the pack folder there is nothing to compare against, so
        // nothing is deleted.
        if (!Files.isRegularFile(latestPackJson) || !Files.isDirectory(resourcePackDirectory)) {
            return;
        }

        try {
            Path latestPack = readLatestPackPath(latestPackJson, gameDirectory);
            if (latestPack == null) {
                return;
            }

            // Both paths are made absolute and normalized so startsWith here and equals in
            // deleteOldPacks compare the same form, e.g.
            // "server-resource-packs/../server-resource-packs/a.zip" matches
            // "server-resource-packs/a.zip".
            Path resourcePackRoot = resourcePackDirectory.toAbsolutePath().normalize();
            Path latestPackNormalized = latestPack.toAbsolutePath().normalize();
            // If the kept pack were outside the folder or absent, no file would match it and every
            // pack would be deleted, so cleanup stops instead.
            if (!latestPackNormalized.startsWith(resourcePackRoot) || !Files.isRegularFile(latestPackNormalized)) {
                LOGGER.warn("Skipping server resource pack cleanup because latest pack path is invalid: {}", latestPackNormalized);
                return;
            }

            int deleted = deleteOldPacks(resourcePackRoot, latestPackNormalized);
            if (deleted > 0) {
                LOGGER.info("Cleaned {} old server resource pack(s). Keeping {}.", deleted, latestPackNormalized.getFileName());
            }
        } catch (Exception exception) {
            LOGGER.warn("Failed to clean old server resource packs.", exception);
        }
    }

    private static Path readLatestPackPath(Path latestPackJson, Path gameDirectory) throws IOException {
        try (BufferedReader reader = Files.newBufferedReader(latestPackJson, StandardCharsets.UTF_8)) {
            JsonElement root = new JsonParser().parse(reader);
            // A non-object root, or a missing or non-primitive "file" value, yields null, which
            // clean treats as nothing to do.
            if (!root.isJsonObject()) {
                return null;
            }

            JsonElement file = root.getAsJsonObject().get("file");
            if (file == null || !file.isJsonPrimitive()) {
                return null;
            }

            Path packPath = gameDirectory.getFileSystem().getPath(file.getAsString());
            // Relative values resolve against the game directory, e.g. "server-resource-packs/abc"
            // becomes <game>/server-resource-packs/abc.
            return packPath.isAbsolute() ? packPath : gameDirectory.resolve(packPath);
        }
    }

    private static int deleteOldPacks(Path resourcePackRoot, Path latestPack) throws IOException {
        int deleted = 0;

        try (DirectoryStream<Path> packs = Files.newDirectoryStream(resourcePackRoot)) {
            for (Path pack : packs) {
                Path normalizedPack = pack.toAbsolutePath().normalize();
                // Directories and the kept pack are skipped; the equality test depends on
                // latestPack already being absolute and normalized.
                if (!Files.isRegularFile(normalizedPack) || normalizedPack.equals(latestPack)) {
                    continue;
                }

                try {
                    if (Files.deleteIfExists(normalizedPack)) {
                        deleted++;
                    }
                } catch (IOException exception) {
                    LOGGER.debug("Could not delete old server resource pack: {}", normalizedPack, exception);
                }
            }
        }

        return deleted;
    }
}
