package com.welsatia.teddy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbilityRegistry;
import com.welsatia.teddy.client.config.ClientPerformanceConfig;
import com.welsatia.teddy.client.fps.FpsModeController;
import com.welsatia.teddy.server.evolution.network.EvolutionVisualCompletePacket;

import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.fml.network.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

class StartTest {

    @Test
    void startRegistersContentAndAppliesEveryListedMixin() throws Exception {
        // ModStart writes the pack files only on its first call in a JVM, but it calls the
        // launcher again on every call, so other tests may already have started the mod.
        ModStart.client();

        // Exactly ten abilities must be registered, so adding or removing one changes this count.
        assertEquals(10, AbilityRegistry.getAbilities().size());
        assertEquals(com.welsatia.teddy.server.ability.TeraShift.class, AbilityRegistry.getAbilities().get("TeraShift"));
        // The effect class is compared by its name string, so a renamed or moved status class
        // fails here rather than at compile time.
        assertEquals("com.welsatia.teddy.server.status.BurningBunker",
                AttackRegistry.getAttackBase("Burning Bulwark").get().getEffects().get(0).getClass().getName());
        // Each move's first effect must be the mod class named after the move with its spaces
        // removed: "Grav Apple" maps to com.welsatia.teddy.server.attack.GravApple. A move whose
        // class breaks this pattern needs its own assertion.
        for (String move : new String[]{"Dragon Cheer", "Expanding Force", "Fickle Beam", "Grav Apple", "Hard Press", "Upper Hand"}) {
            assertEquals("com.welsatia.teddy.server.attack." + move.replace(" ", ""),
                    AttackRegistry.getAttackBase(move).get().getEffects().get(0).getClass().getName());
        }
        // The packet must sit at message index 1 on the welsatia:main channel, so registering
        // messages on that channel in another order fails this check.
        assertEquals(EvolutionVisualCompletePacket.class,
                NetworkRegistry.getChannels().get(new ResourceLocation("welsatia", "main")).getMessageTypes().get(1));
        assertTrue(ClientRegistry.getKeyBindings().contains(FpsModeController.KEY_BINDING));
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(config -> config.getType() == ModConfig.Type.CLIENT && config.getSpec() == ClientPerformanceConfig.SPEC));

        // The Mixin environment audit runs before the applied mixins are gathered.
        MixinEnvironment.getCurrentEnvironment().audit();
        Set<String> listed = listedMixins();
        Set<String> applied = new HashSet<>();
        for (String mixin : listed) {
            // Mixin records each applied mixin in its own class info.
            for (IMixinInfo info : Mixins.getMixinsForClass(mixin)) {
                applied.add(info.getClassName());
            }
        }
        // The sets must match in both directions. A listed mixin whose lookup returns nothing is
        // missing from applied, and the assertion fails.
        assertEquals(listed, applied);
    }

    @Test
    void serverStartBootsMixinOnTheServerSide(@TempDir Path dir) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        // Only java agents and --add-opens flags are copied from this JVM, so the child gets the
        // same instrumentation and module access but not other options.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:") || argument.startsWith("--add-opens")).forEach(command::add);
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), StandInLauncher.class.getName(), WelsaTia.class.getName(), "server"));
        Path log = dir.resolve("server.log");
        // Output and errors go to one log file, and waitFor blocks with no timeout until the child
        // exits.
        int exit = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start().waitFor();
        String output = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);

        // The whole log is the failure message, so a failed start shows its own output.
        assertEquals(0, exit, output);
        assertTrue(output.contains("Env=SERVER") && output.contains("Side: DEDICATED_SERVER"), output);
    }

    /**
     * Builds full names by joining the config's "package" value and each entry of the "mixins" and
     * "client" arrays with a dot: package p and entry A give "p.A". A missing resource, array or
     * key throws and fails the test.
     */
    private static Set<String> listedMixins() throws Exception {
        JsonObject config;
        try (InputStreamReader reader = new InputStreamReader(
                StartTest.class.getResourceAsStream("/welsatia.mixins.json"), StandardCharsets.UTF_8)) {
            config = new JsonParser().parse(reader).getAsJsonObject();
        }
        Set<String> listed = new HashSet<>();
        for (String list : new String[]{"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(list)) {
                listed.add(config.get("package").getAsString() + "." + name.getAsString());
            }
        }
        // The set holds distinct names, so a name listed in both arrays counts once and lowers the
        // total below 32.
        assertEquals(32, listed.size());
        return listed;
    }
}
