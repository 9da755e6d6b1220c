/*
 * Checks the client setup through its visible effects: the key binding, the offline social
 * service, the added method on the connecting screen, the evolution-skip state and the server
 * resource pack cleaner. The cleaner runs on a named background thread, so awaitCleaner joins that
 * thread before the pack folder is read. The pack folder is read through packs. The private clean
 * method is also called through reflection on crafted folders, one per case. A third test renders
 * each of the mod's English texts with the number of arguments its caller passes.
 */
package com.welsatia.teddy.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.minecraft.OfflineSocialInteractions;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.welsatia.teddy.client.fps.FpsModeController;
import com.welsatia.teddy.client.resource.ServerResourcePackCleaner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSetupTest {

    @Test
    void setupRegistersF8CleansOldPacksOnceGoesOfflineAndLogoutClearsEvolutions() throws Exception {
        ModStart.client();
        Minecraft minecraft = Minecraft.func_71410_x();
        assertTrue(ClientRegistry.getKeyBindings().contains(FpsModeController.KEY_BINDING));
        assertTrue(minecraft.getSocialInteractionsService() instanceof OfflineSocialInteractions);
        // getDeclaredMethod throws if the connecting screen lacks this added method, which fails
        // the test; the returned method is not used.
        ConnectingScreen.class.getDeclaredMethod("minecraftbrasilpixelcompanion$guardActive");
        // ModStart left two old packs beside the latest one and a folder.
        Path game = minecraft.field_71412_D.toPath();
        // After the cleaner started at setup finishes, only the folder and the latest pack may
        // remain, so old-a and old-b must be gone.
        awaitCleaner();
        assertArrayEquals(new String[]{"folder", "latest"}, packs(game));
        // A pack written after the first clean, to show a later cleanAsync call leaves it alone.
        Path late = Files.write(game.resolve("server-resource-packs/old-c"), new byte[]{1});
        ServerResourcePackCleaner.cleanAsync(game.toFile());
        awaitCleaner();
        // deleteIfExists returns true only if old-c still exists, which proves the second run kept
        // it; the call also removes the file for later runs.
        assertTrue(Files.deleteIfExists(late));

        PixelmonEntity entity = new PixelmonEntity(new World(true), null);
        entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        // Marking the entity makes canSkipVisual false; the logout event must reset that, or the
        // entity stays marked after leaving the server.
        CobblemonEvolutionRenderer.skipVisual(entity);
        assertFalse(CobblemonEvolutionRenderer.canSkipVisual(entity));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent());
        assertTrue(CobblemonEvolutionRenderer.canSkipVisual(entity));
    }

    @Test
    void theCleanerDeletesNothingUnlessTheLatestPackIsAFileInThePackFolder(@TempDir Path root) throws Exception {
        // clean is private, so it is reached by reflection; it is invoked with a null receiver, so
        // it must be static.
        Method clean = ServerResourcePackCleaner.class.getDeclaredMethod("clean", Path.class);
        clean.setAccessible(true);
        // The cases are: no latest file, a JSON array, no "file" key, cut-off JSON, a file outside
        // the pack folder, a path escaping it with "..", a missing pack, a directory, and a path
        // that normalises to pack b.
        String[] latest = {null, "[\"server-resource-packs/b\"]", "{}", "{\"file\": ", "{\"file\": \"outside\"}",
                "{\"file\": \"server-resource-packs/../outside\"}", "{\"file\": \"server-resource-packs/missing\"}",
                "{\"file\": \"server-resource-packs/folder\"}", "{\"file\": \"./server-resource-packs/folder/../b\"}"};
        for (int i = 0; i < latest.length; i++) {
            // createDirectories returns the folder path, and its grandparent is this case's game
            // directory, numbered so that cases never share files.
            Path game = Files.createDirectories(root.resolve(i + "/server-resource-packs/folder")).getParent().getParent();
            // Two packs and one file outside the pack folder. The outside file must survive every
            // case, including those that name it.
            for (String file : new String[]{"server-resource-packs/a", "server-resource-packs/b", "outside"}) {
                Files.write(game.resolve(file), new byte[]{1});
            }
            if (latest[i] != null) {
                Files.write(game.resolve("latestServerResourcePack.json"), latest[i].getBytes(StandardCharsets.UTF_8));
            }
            clean.invoke(null, game);
            // Only the last names a pack in the folder: the other pack goes.
            assertArrayEquals(i == 8 ? new String[]{"b", "folder"} : new String[]{"a", "b", "folder"}, packs(game), latest[i]);
        }
    }

    @Test
    void theModsEnglishTextsTakeTheArgumentsTheirCallersPass() {
        // Each key the mod brings, with the number of arguments it passes.
        String[] keys = {FpsModeController.KEY_BINDING.getKeyDescription(), FpsModeController.KEY_BINDING.getKeyCategory(),
                "welsatia.evolution.skip", "pixelmon.abilities.spicyspray.activate", "pixelmon.abilities.thermalexchange",
                "pixelmon.abilities.thermalexchangecure", "pixelmon.effect.syrupcovered", "attack.expanding_force.onpsychicterrain"};
        // counts matches keys by index: the key description and category take no argument, the
        // spicyspray text takes two, and the others take one or none.
        int[] counts = {0, 0, 0, 2, 1, 1, 1, 0};
        for (int k = 0; k < keys.length; k++) {
            // Arrays.copyOf trims the pair to the count: 1 gives {"Mon-A"} and 0 gives an empty
            // array.
            String text = new TranslationTextComponent(keys[k], Arrays.copyOf(new Object[]{"Mon-A", "Mon-B"}, counts[k])).getString();
            // A text equal to its key means no translation was found, and a leftover "%" means a
            // placeholder the arguments did not fill.
            assertFalse(text.equals(keys[k]) || text.isEmpty() || text.contains("%"), text);
            // Each argument shows once, in the order given.
            assertEquals(counts[k] > 0, text.indexOf("Mon-A") >= 0 && text.indexOf("Mon-A") == text.lastIndexOf("Mon-A"), text);
            // Mon-B must appear once and after Mon-A exactly when two arguments were passed.
            assertEquals(counts[k] > 1, text.indexOf("Mon-B") > text.indexOf("Mon-A") && text.indexOf("Mon-B") == text.lastIndexOf("Mon-B"), text);
        }
    }

    /**
     * Returns the entry names sorted so they compare as arrays. If the folder is missing, list()
     * returns null and the sort throws.
     */
    private static String[] packs(Path game) {
        String[] names = game.resolve("server-resource-packs").toFile().list();
        Arrays.sort(names);
        return names;
    }

    /**
     * Joins every live thread with this name for up to 10 s each. If none is running, it returns
     * at once; a timeout does not fail here but leaves the later assertions to catch it.
     */
    private static void awaitCleaner() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("WelsaTia Server Resource Pack Cleaner")) {
                thread.join(10000L);
            }
        }
    }
}
