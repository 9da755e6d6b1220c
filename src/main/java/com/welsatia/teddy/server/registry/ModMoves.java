/*
 * Loads the mod's moves into Pixelmon. register first binds effect names to effect classes in
 * EffectTypeAdapter.EFFECTS, then hands this class to AttackRegistry as an object holder, then
 * reads each JSON resource named in MOVE_FILES, parses it with AttackRegistry.GSON and adds it. A
 * static flag turns later calls into no-ops once a full run succeeds.
 */
package com.welsatia.teddy.server.registry;

import com.google.gson.JsonParseException;
import com.welsatia.teddy.server.attack.DragonCheer;
import com.welsatia.teddy.server.attack.ExpandingForce;
import com.welsatia.teddy.server.attack.FickleBeam;
import com.welsatia.teddy.server.attack.GravApple;
import com.welsatia.teddy.server.attack.HardPress;
import com.welsatia.teddy.server.attack.UpperHand;
import com.welsatia.teddy.server.status.BurningBunker;
import com.welsatia.teddy.server.status.SyrupBomb;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.EffectTypeAdapter;
import com.pixelmonmod.pixelmon.battles.attacks.ImmutableAttack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.Logger;

public final class ModMoves {

    public static final Optional<ImmutableAttack> BURNING_BULWARK = Optional.empty();
    public static final Optional<ImmutableAttack> DRAGON_CHEER = Optional.empty();
    public static final Optional<ImmutableAttack> EXPANDING_FORCE = Optional.empty();
    public static final Optional<ImmutableAttack> FICKLE_BEAM = Optional.empty();
    public static final Optional<ImmutableAttack> GRAV_APPLE = Optional.empty();
    public static final Optional<ImmutableAttack> HARD_PRESS = Optional.empty();
    public static final Optional<ImmutableAttack> UPPER_HAND = Optional.empty();

    /**
     * Each name maps to /data/welsatia/moves/<name>.json on the classpath.
     */
    private static final List<String> MOVE_FILES = Arrays.asList(
            "burning_bulwark", "dragon_cheer", "expanding_force", "fickle_beam",
            "grav_apple", "hard_press", "upper_hand");
    /**
     * Set only at the end of register. A missing, unreadable or invalid move file throws before
     * this point, so a retry repeats the effect bindings and every move from the start.
     */
    private static boolean registered;

    private ModMoves() {
    }

    public static void register(Logger logger) {
        if (registered) {
            return;
        }
        // The effect classes are bound before any move JSON is parsed, so effect names in that
        // JSON can resolve during parsing.
        registerEffects();
        // The class, with its Optional<ImmutableAttack> constants, is handed to the registry
        // before any move is added.
        AttackRegistry.registerNewObjectHolder(ModMoves.class);
        for (String file : MOVE_FILES) {
            registerMove(logger, file);
        }
        registered = true;
    }

    private static void registerEffects() {
        // 'BurningBulwark' is bound to the BurningBunker class. 'SyrupBomb' is bound even though
        // MOVE_FILES has no file of that name.
        EffectTypeAdapter.EFFECTS.put("BurningBulwark", BurningBunker.class);
        EffectTypeAdapter.EFFECTS.put("DragonCheer", DragonCheer.class);
        EffectTypeAdapter.EFFECTS.put("ExpandingForce", ExpandingForce.class);
        EffectTypeAdapter.EFFECTS.put("FickleBeam", FickleBeam.class);
        EffectTypeAdapter.EFFECTS.put("GravApple", GravApple.class);
        EffectTypeAdapter.EFFECTS.put("HardPress", HardPress.class);
        EffectTypeAdapter.EFFECTS.put("SyrupBomb", SyrupBomb.class);
        EffectTypeAdapter.EFFECTS.put("UpperHand", UpperHand.class);
    }

    /**
     * For "hard_press", this reads /data/welsatia/moves/hard_press.json, parses it and adds it
     * under welsatia:moves/hard_press.json. Any failure throws, which ends the whole register run.
     */
    private static void registerMove(Logger logger, String file) {
        String path = "/data/welsatia/moves/" + file + ".json";
        String json = readResource(path);
        ImmutableAttack attack = AttackRegistry.GSON.fromJson(json, ImmutableAttack.class);
        // A null parse result, such as from empty input, or an attack without a name is rejected
        // before it reaches the registry.
        if (attack == null || attack.getAttackName() == null) {
            throw new JsonParseException("Invalid WelsaTia move: " + path);
        }
        // The raw JSON is passed along with the parsed attack under the welsatia namespace.
        AttackRegistry.addAttack(attack, new ResourceLocation("welsatia", "moves/" + file + ".json"), json);
        logger.info("Registered WelsaTia move: {}", attack.getAttackName());
    }

    /**
     * Reads the resource as UTF-8 one line at a time and appends '\n' after each line. CRLF
     * endings therefore become LF, and a file without a final newline gains one. A missing
     * resource or a read error throws IllegalStateException.
     */
    private static String readResource(String path) {
        InputStream stream = ModMoves.class.getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalStateException("Missing WelsaTia move resource: " + path);
        }
        StringBuilder json = new StringBuilder();
        // Try-with-resources closes the reader, and with it the resource stream, whether the read
        // succeeds or fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read WelsaTia move: " + path, exception);
        }
        return json.toString();
    }
}
