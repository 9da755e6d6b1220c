/*
 * Drives the F8 handler through the Forge event bus and checks, after each press, the chat line it
 * posts and the four Pixelmon graphics settings it writes. The modes cycle Simples, Médio,
 * Avançado, Desligado. The first test also draws SmdModel and PokemonRenderer instances to see
 * that models and the renderer follow the mode, and captures the handler's debug log. inGame saves
 * the open screen and the user's settings. restore presses F8 until the chat shows Desligado, then
 * puts both back. state and set read and write the settings in one fixed order.
 */
package com.welsatia.teddy.client.fps;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.config.GraphicsConfig;
import com.pixelmonmod.pixelmon.api.config.PixelmonConfigProxy;
import com.pixelmonmod.pixelmon.client.models.smd.SmdModel;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.PokemonRenderer;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.client.config.ClientPerformanceConfig;

import java.io.StringWriter;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FpsModeControllerTest {
    /**
     * Read once for the class; every test reads and writes this one config object.
     */
    private static final GraphicsConfig GRAPHICS = PixelmonConfigProxy.getGraphics();
    private Minecraft minecraft;
    private Screen screen;
    /**
     * The settings at the start of the test, in state() order; restore writes them back.
     */
    private boolean[] user;
    /**
     * The chat's line list; the handler's latest message is its last element.
     */
    private List<String> chat;

    @BeforeEach
    void inGame() {
        ModStart.client();
        minecraft = Minecraft.func_71410_x();
        screen = minecraft.field_71462_r;
        // No screen is open, because the handler ignores presses while one is, as the first test
        // checks.
        minecraft.field_71462_r = null;
        user = state();
        chat = minecraft.field_71456_v.func_146158_b().lines;
    }

    /** Steps back to off if a failure left a mode on, then puts back the settings and the screen. */
    @AfterEach
    void restore() {
        minecraft.field_71462_r = null;
        // From Simples, Médio or Avançado, at most three presses reach Desligado. An empty chat,
        // or a last line that already ends in Desligado, means no press is needed.
        for (int i = 0; i < 3 && !chat.isEmpty() && !chat.get(chat.size() - 1).endsWith("Desligado"); i++) {
            press(GLFW_KEY_F8, GLFW_PRESS);
        }
        minecraft.field_71462_r = screen;
        set(user);
    }

    @Test
    void f8StepsTheModesThatModelsAndRendererRead() {
        // The debug-log switch, looked up in the performance config spec by its path; it starts
        // off, and the finally block turns it off again.
        ForgeConfigSpec.BooleanValue debug = (ForgeConfigSpec.BooleanValue) ClientPerformanceConfig.SPEC.getValues()
                .get("performance.debug_client_performance_logs");
        StringWriter log = new StringWriter();
        // The layout writes only the message and a newline, so the contains checks below match the
        // logged text directly.
        WriterAppender appender = WriterAppender.newBuilder().setName("fps").setTarget(log)
                .setLayout(PatternLayout.newBuilder().withPattern("%m%n").build()).build();
        appender.start();
        Logger logger = (Logger) LogManager.getLogger(FpsModeController.class);
        logger.addAppender(appender);
        SmdModel pokemonModel = new SmdModel(false);
        SmdModel ballModel = new SmdModel(true);
        PokemonRenderer renderer = new PokemonRenderer();
        PixelmonEntity entity = new PixelmonEntity(new World(true), null);
        try {
            // The user's own settings: animations, no sprites, smooth Pokémon, flat Poké Balls.
            set(true, false, true, false);
            assertFalse(debug.get());
            // Simples, from the settings above, turns animation off and keeps smooth Pokémon
            // shading.
            step("§aSimples", false, false, true, false);
            draw(pokemonModel);
            assertTrue(pokemonModel.lastDrawSmooth);
            // Debug is still off at this point, so no debug line is logged.
            assertFalse(log.toString().contains("FPS debug"));

            debug.set(true);
            step("§eMédio", false, false, false, false);
            // Smooth shading turned back on in Pixelmon's settings: models still draw flat.
            set(false, false, true, true);
            draw(pokemonModel);
            draw(ballModel);
            assertFalse(pokemonModel.lastDrawSmooth || ballModel.lastDrawSmooth);

            step("§6Avançado", false, true, false, false);
            // Sprites are switched off by hand after Avançado turned them on; the renderer still
            // draws one, so it follows the mode rather than the setting alone.
            GRAPHICS.setGlobalSpriteToggle(false);
            renderer.render(entity, 0.0F, 0.0F, new MatrixStack(), new IRenderTypeBuffer.Impl(), 0);
            assertEquals(1, renderer.spritesDrawn);

            // Ignored: a press with a screen open, a repeat, a release.
            int lines = chat.size();
            minecraft.field_71462_r = new Screen(new StringTextComponent("chat")) { };
            press(GLFW_KEY_F8, GLFW_PRESS);
            minecraft.field_71462_r = null;
            press(GLFW_KEY_F8, GLFW_REPEAT);
            press(GLFW_KEY_F8, GLFW_RELEASE);
            assertEquals(lines, chat.size());

            // Desligado gives back the settings the round started with: (true, false, true,
            // false).
            step("§cDesligado", true, false, true, false);
            renderer.render(entity, 0.0F, 0.0F, new MatrixStack(), new IRenderTypeBuffer.Impl(), 0);
            // Still 1: with the mode off, the manual sprite-off setting holds and no new sprite is
            // drawn.
            assertEquals(1, renderer.spritesDrawn);
            assertTrue(log.toString().contains("FPS debug: mode 2 applied (animation=false, sprite=false"));
            assertTrue(log.toString().contains("smooth hook active (setting=pokeball, mode=2, configured=true, applied=false)"));
        } finally {
            // The appender and the debug flag are undone in finally, since the logger and the
            // config are shared beyond this test.
            logger.removeAppender(appender);
            debug.set(false);
        }
    }

    @Test
    void eachRoundGivesBackTheSettingsTheUserHadWhenItStarted() {
        set(true, true, false, true);
        // Simples from (true, true, false, true): only animation goes off.
        step("§aSimples", false, true, false, true);
        step("§eMédio", false, true, false, false);
        step("§6Avançado", false, true, false, false);
        // Desligado gives back exactly the settings set before the round.
        step("§cDesligado", true, true, false, true);
        // Changed while off: the next round gives these back; changes made during it are dropped.
        set(false, false, true, false);
        step("§aSimples", false, false, true, false);
        set(true, true, true, true);
        // Médio overwrites these all-true values, and the round does not give them back.
        step("§eMédio", false, false, false, false);
        step("§6Avançado", false, true, false, false);
        step("§cDesligado", false, false, true, false);
    }

    private static void press(int key, int action) {
        // Posts a key event the way the keyboard would: the key, scancode 0, the action, modifiers
        // 0.
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, 0, action, 0));
    }

    /** Presses F8, then expects the chat line's mode and the graphics settings. */
    private void step(String mode, boolean... expected) {
        press(GLFW_KEY_F8, GLFW_PRESS);
        // The chat line is the fixed "FPS Mode: " prefix with its § code, then the mode name with
        // its own § code.
        assertEquals("§fFPS Mode: " + mode, chat.get(chat.size() - 1));
        assertArrayEquals(expected, state());
    }

    private static void draw(SmdModel model) {
        model.render(new MatrixStack(), new BufferBuilder(), 0, 0, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Animation, sprites, smooth Pokémon, smooth Poké Balls. */
    private static boolean[] state() {
        return new boolean[]{GRAPHICS.isGlobalAnimationToggle(), GRAPHICS.isGlobalSpriteToggle(),
                GRAPHICS.isEnableSmoothPokemonShading(), GRAPHICS.isUseSmoothShadingOnPokeBalls()};
    }

    private static void set(boolean... values) {
        GRAPHICS.setGlobalAnimationToggle(values[0]);
        GRAPHICS.setGlobalSpriteToggle(values[1]);
        // Both smooth flags go through one call, Pokémon first and Poké Balls second, matching
        // state().
        GRAPHICS.setSmoothShading(values[2], values[3]);
    }
}
