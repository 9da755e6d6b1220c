/*
 * Checks the client's connection guard through ConnectingScreen. Outside hosts are cancelled
 * before any connection starts, with a sound and a blocking message drawn above the buttons. Local
 * hosts connect silently and draw the normal connecting text. Host strings are normalised before
 * the local check, and near-misses are rejected. Each test saves the open screen before it runs
 * and restores it afterwards.
 */
package com.welsatia.teddy.client.connection;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.welsatia.teddy.ModStart;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.SoundEvents;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Only local and plain outside hosts: the allowed and official hosts stay hidden. */
class ConnectionGuardTest {
    private Minecraft minecraft;
    private Screen previous;

    @BeforeEach
    void start() {
        ModStart.client();
        minecraft = Minecraft.func_71410_x();
        previous = minecraft.field_71462_r;
    }

    @AfterEach
    void closeScreen() {
        minecraft.field_71462_r = previous;
    }

    @Test
    void otherHostsAreStoppedWithTheClickAndAMessageAboveTheButtons() {
        FontRenderer font = minecraft.fontRenderer;
        // The sound list's size is noted first, so the sound played by this screen is the one at
        // that index.
        List<ISound> played = minecraft.func_147118_V().played;
        int sounds = played.size();
        ConnectingScreen blocked = new ConnectingScreen(null, minecraft, "play.example.org", 25565);
        // The connection target stays null and the screen is cancelled already at construction.
        assertTrue(blocked.connectionStartedTo == null && blocked.isCanceled());
        assertEquals(SoundEvents.field_187911_gk.getName(), played.get(sounds).getSoundLocation());
        // A tall window, where the centred message would reach the buttons.
        blocked.init(minecraft, 427, 600);
        // drawn records every string the font draws, and start marks where this frame's lines
        // begin.
        int start = font.drawn.size();
        blocked.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        List<String> lines = font.drawn.subList(start, font.drawn.size());
        int title = lines.indexOf("Conexao Bloqueada");
        int button = lines.indexOf("gui.cancel");
        assertTrue(title >= 0 && lines.contains("Conecte-se em nosso Servidor Oficial!") && !lines.contains("connect.connecting"));
        for (int i = title; i < button; i++) {
            // Each line from the title down to the button must end at least 12 pixels above the
            // button text: its y plus the line height plus 12 must not pass the button's y.
            assertTrue(font.drawnY.get(start + i) + font.field_78288_b + 12 <= font.drawnY.get(start + button));
        }

        sounds = played.size();
        ConnectingScreen local = new ConnectingScreen(null, minecraft, "localhost", 25565);
        assertEquals("localhost:25565", local.connectionStartedTo);
        // An allowed host plays no sound.
        assertEquals(sounds, played.size());
        start = font.drawn.size();
        local.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        assertEquals("connect.connecting", font.drawn.get(start));
    }

    @Test
    void hostsAreNormalisedBeforeTheLocalCheck() {
        // Accepted forms show trimming, any case, a trailing dot, a port, a scheme with a path,
        // and IPv6 loopback with or without brackets or zeros.
        for (String host : new String[]{" LocalHost ", "localhost.", "localhost:25565", "127.0.0.1", "tcp://127.0.0.1:25565/x",
                "::1", "[::1]:25565", "0:0:0:0:0:0:0:1", "[0:0:0:0:0:0:0:1]"}) {
            assertNotNull(new ConnectingScreen(null, minecraft, host, 25565).connectionStartedTo, host);
        }
        // Rejected forms show that suffixes, prefixes, other 127 addresses, an extra port part, an
        // unclosed bracket, empty input and null do not count as local.
        for (String host : new String[]{"", null, "localhost.example.org", "example.org/localhost", "127.0.0.2",
                "my-localhost", "localhost:25565:1", "[::1", "::2", "127.0.0.1.example.org"}) {
            assertTrue(new ConnectingScreen(null, minecraft, host, 25565).isCanceled(), host);
        }
    }
}
