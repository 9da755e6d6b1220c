/*
 * Cycles a client-side FPS mode from 0 to 3 on the bound key, and each step turns off more of
 * Pixelmon's graphics settings. Mode 1 turns off global animation, mode 2 also turns off smooth
 * shading on Pokémon and Poké Balls through reflection, and mode 3 also turns on the global sprite
 * toggle. The first change away from mode 0 captures the four settings in a Snapshot. Every later
 * change restores that Snapshot before applying the new mode, so a mode is never applied on top of
 * the previous one. Other code reads the static currentMode through isSmoothShadingDisabled,
 * isAdvancedSpriteMode and overrideSmoothShading.
 */
package com.welsatia.teddy.client.fps;

import com.welsatia.teddy.client.config.ClientPerformanceConfig;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.api.config.PixelmonConfigProxy;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

public final class FpsModeController {
    public static final KeyBinding KEY_BINDING = new KeyBinding(
            "key.welsatia.fps_mode",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputMappings.Type.KEYSYM,
            GLFW.GLFW_KEY_F8,
            "key.categories.welsatia");

    private static final Logger LOGGER = LogManager.getLogger();
    private static final String POKEMON_SMOOTH_FIELD = "enableSmoothPokemonShading";
    private static final String POKEBALL_SMOOTH_FIELD = "useSmoothShadingOnPokeBalls";

    /**
     * Starts at 0, the mode where nothing is overridden, and changes only after a mode has been
     * fully applied.
     */
    private static int currentMode;
    /**
     * Starts at Integer.MIN_VALUE, which no mode equals, so the first debug-enabled call to
     * overrideSmoothShading always logs.
     */
    private static int lastSmoothDebugMode = Integer.MIN_VALUE;
    /**
     * Null exactly while the mode is 0, so the next cycle takes a fresh capture and picks up any
     * settings the player changed while the mode was off.
     */
    private static Snapshot originalSettings;

    private FpsModeController() {
    }

    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        // Key releases and held-key repeats are not PRESS actions, so one keystroke advances the
        // mode by exactly one step.
        if (event.getAction() != GLFW.GLFW_PRESS || !KEY_BINDING.func_197976_a(event.getKey(), event.getScanCode())) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        // Presses are ignored while a screen is open, so typing the key in a menu or chat does not
        // cycle the mode.
        if (minecraft.field_71462_r != null) {
            return;
        }

        cycleMode();
    }

    /**
     * Package-private so the wrap-around can be checked on its own. For example, 3 gives 0 and 1
     * gives 2, while -1 or 7 fall back to 1.
     */
    static int nextMode(int mode) {
        if (mode < 0 || mode > 3) {
            return 1;
        }

        return mode == 3 ? 0 : mode + 1;
    }

    public static boolean isSmoothShadingDisabled() {
        return currentMode >= 2;
    }

    public static boolean isAdvancedSpriteMode() {
        return currentMode >= 3;
    }

    /**
     * Lets a hook swap Pixelmon's configured smooth-shading value for false in modes 2 and 3. In
     * modes 0 and 1 the configured value passes through unchanged.
     */
    public static boolean overrideSmoothShading(String setting, boolean configuredValue) {
        boolean result = isSmoothShadingDisabled() ? false : configuredValue;

        // Logs only when the mode differs from the last logged one, so a hook called every frame
        // writes one line per mode change.
        if (ClientPerformanceConfig.DEBUG_LOGGING.get() && lastSmoothDebugMode != currentMode) {
            lastSmoothDebugMode = currentMode;
            LOGGER.info("FPS debug: smooth hook active (setting={}, mode={}, configured={}, applied={}).", setting, currentMode, configuredValue, result);
        }

        return result;
    }

    private static void cycleMode() {
        GraphicsConfig graphics = PixelmonConfigProxy.getGraphics();
        if (graphics == null) {
            LOGGER.warn("Could not change FPS mode because Pixelmon graphics config is unavailable.");
            return;
        }

        Snapshot baseline = originalSettings;
        if (baseline == null) {
            try {
                baseline = Snapshot.capture(graphics);
            } catch (ReflectiveOperationException | SecurityException exception) {
                LOGGER.error("Could not read Pixelmon graphics settings for FPS mode.", exception);
                return;
            }
        }

        int nextMode = nextMode(currentMode);
        try {
            // Restoring first means, for example, that going from 3 to 0 sets the sprite toggle
            // back to its captured value, since case 0 applies nothing itself.
            baseline.restore(graphics);
            applyMode(graphics, nextMode);

            currentMode = nextMode;
            // If restore or applyMode throws, this line and the one above are skipped, so
            // currentMode and the stored baseline keep their old values.
            originalSettings = nextMode == 0 ? null : baseline;

            if (ClientPerformanceConfig.DEBUG_LOGGING.get()) {
                LOGGER.info("FPS debug: mode {} applied (animation={}, sprite={}, pokemonSmooth={}, pokeballSmooth={}).",
                        currentMode,
                        graphics.isGlobalAnimationToggle(),
                        graphics.isGlobalSpriteToggle(),
                        getBooleanField(graphics, POKEMON_SMOOTH_FIELD),
                        getBooleanField(graphics, POKEBALL_SMOOTH_FIELD));
            }

            sendFeedback(currentMode);
        } catch (ReflectiveOperationException | SecurityException exception) {
            LOGGER.error("Could not apply FPS mode {}.", nextMode, exception);
        }
    }

    /**
     * Each case repeats the previous case's changes and adds more, because restore has already
     * undone them. The default branch is unreachable through nextMode.
     */
    private static void applyMode(GraphicsConfig graphics, int mode) throws ReflectiveOperationException {
        switch (mode) {
            case 0:
                break;
            case 1:
                graphics.setGlobalAnimationToggle(false);
                break;
            case 2:
                graphics.setGlobalAnimationToggle(false);
                setBooleanField(graphics, POKEMON_SMOOTH_FIELD, false);
                setBooleanField(graphics, POKEBALL_SMOOTH_FIELD, false);
                break;
            case 3:
                graphics.setGlobalAnimationToggle(false);
                setBooleanField(graphics, POKEMON_SMOOTH_FIELD, false);
                setBooleanField(graphics, POKEBALL_SMOOTH_FIELD, false);
                graphics.setGlobalSpriteToggle(true);
                break;
            default:
                throw new IllegalArgumentException("Unsupported FPS mode: " + mode);
        }
    }

    /**
     * Returns without messaging when the field it reads is null, so a mode change can still
     * succeed with no chat line.
     */
    private static void sendFeedback(int mode) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71456_v == null) {
            return;
        }

        // Mode 0 falls into the default branches, which give the off name and red colour.
        minecraft.field_71456_v.func_146158_b().func_146227_a(
                new StringTextComponent("§fFPS Mode: " + colorForMode(mode) + nameForMode(mode)));
    }

    static String nameForMode(int mode) {
        switch (mode) {
            case 1:
                return "Simples";
            case 2:
                return "Médio";
            case 3:
                return "Avançado";
            default:
                return "Desligado";
        }
    }

    private static String colorForMode(int mode) {
        switch (mode) {
            case 1:
                return "§a";
            case 2:
                return "§e";
            case 3:
                return "§6";
            default:
                return "§c";
        }
    }

    /**
     * The field is looked up on every call, and setAccessible allows access to fields that are not
     * public. A missing field surfaces as NoSuchFieldException, which the callers catch as
     * ReflectiveOperationException.
     */
    private static boolean getBooleanField(GraphicsConfig graphics, String fieldName) throws ReflectiveOperationException {
        Field field = GraphicsConfig.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.getBoolean(graphics);
    }

    private static void setBooleanField(GraphicsConfig graphics, String fieldName, boolean value) throws ReflectiveOperationException {
        Field field = GraphicsConfig.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.setBoolean(graphics, value);
    }

    /**
     * Immutable copy of the four settings that applyMode can change, kept as the baseline for as
     * long as the mode is non-zero.
     */
    private static final class Snapshot {
        private final boolean animationToggle;
        private final boolean spriteToggle;
        private final boolean pokemonSmoothShading;
        private final boolean pokeballSmoothShading;

        private Snapshot(boolean animationToggle, boolean spriteToggle, boolean pokemonSmoothShading,
                boolean pokeballSmoothShading) {
            this.animationToggle = animationToggle;
            this.spriteToggle = spriteToggle;
            this.pokemonSmoothShading = pokemonSmoothShading;
            this.pokeballSmoothShading = pokeballSmoothShading;
        }

        private static Snapshot capture(GraphicsConfig graphics) throws ReflectiveOperationException {
            return new Snapshot(
                    graphics.isGlobalAnimationToggle(),
                    graphics.isGlobalSpriteToggle(),
                    getBooleanField(graphics, POKEMON_SMOOTH_FIELD),
                    getBooleanField(graphics, POKEBALL_SMOOTH_FIELD));
        }

        /**
         * Writes back all four values, including those the current mode did not touch, so the
         * config returns exactly to the captured state.
         */
        private void restore(GraphicsConfig graphics) throws ReflectiveOperationException {
            graphics.setGlobalAnimationToggle(animationToggle);
            graphics.setGlobalSpriteToggle(spriteToggle);
            setBooleanField(graphics, POKEMON_SMOOTH_FIELD, pokemonSmoothShading);
            setBooleanField(graphics, POKEBALL_SMOOTH_FIELD, pokeballSmoothShading);
        }
    }
}
