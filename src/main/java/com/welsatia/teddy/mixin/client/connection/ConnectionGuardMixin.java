/*
 * Stops the client from opening a server connection unless the address passes a host allow-list,
 * and shows a notice in its place. When connect is called, onConnect normalizes the host and
 * accepts it if it is a loopback literal or ends with a stored byte suffix. Otherwise it cancels
 * the connection, plays a sound, sets a flag and stores a message. While that flag is set,
 * onRender takes over drawing: it lays the message out above the screen's widgets and then lets
 * the base Screen render run.
 */
package com.welsatia.teddy.mixin.client.connection;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.gui.chat.NarratorChatListener;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixes into ConnectingScreen and extends Screen so the screen's inherited font, size and widget
 * list can be used directly as this.
 */
@Mixin(ConnectingScreen.class)
public abstract class ConnectionGuardMixin extends Screen {

    /**
     * Used only for display, through decodeHost, which drops one trailing '.' byte before building
     * the string.
     */
    @Unique
    private static final byte[] minecraftbrasilpixelcompanion$officialHost = new byte[]{
            106, 111, 103, 97, 114, 46, 109, 105, 110, 101, 99, 114, 97, 102, 116, 45,
            98, 114, 97, 115, 105, 108, 46, 99, 111, 109, 46
    };

    /**
     * Compared against the tail of the bytes from encodeHost, which always end with an appended
     * '.', so both sides share that trailing-dot form.
     */
    @Unique
    private static final byte[] minecraftbrasilpixelcompanion$allowedHostSuffix = new byte[]{
            46, 109, 105, 110, 101, 99, 114, 97, 102, 116, 45, 98, 114, 97, 115, 105,
            108, 46, 99, 111, 109, 46
    };

    /**
     * Set only by onConnect, and reset by it on every call; onRender does its own drawing only
     * while this is true.
     */
    @Unique
    private boolean minecraftbrasilpixelcompanion$blockedConnection;

    @Shadow
    private boolean field_146373_h;

    @Shadow
    private ITextComponent field_209515_s;

    /**
     * onRender reads and updates this as the time of the last narration, spacing repeats by more
     * than 2000.
     */
    @Shadow
    private long field_213000_g = -1L;

    protected ConnectionGuardMixin(ITextComponent title) {
        super(title);
    }

    /**
     * Runs before the original connect body, so a rejected host is stopped before any of that body
     * executes.
     */
    @Inject(method = "connect", at = @At("HEAD"), cancellable = true)
    public void onConnect(String host, int port, CallbackInfo ci) {
        // Cleared first so that a later allowed connect on the same screen does not keep the
        // blocked layout.
        minecraftbrasilpixelcompanion$blockedConnection = false;
        if (minecraftbrasilpixelcompanion$isAllowedHost(host)) {
            return;
        }

        // The sound is only played when both the client instance and the object returned by
        // func_147118_V are present.
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft != null && minecraft.func_147118_V() != null) {
            minecraft.func_147118_V().func_147682_a(SimpleSound.func_184371_a(SoundEvents.field_187911_gk, 1.0F));
        }

        this.field_146373_h = true;
        minecraftbrasilpixelcompanion$blockedConnection = true;
        // Cancelling at HEAD skips the whole original connect method for this host and port.
        ci.cancel();

        // The message has three parts: a red line, a blank line, a white line, then the host from
        // the byte table in green, decoded with its trailing dot removed.
        this.field_209515_s = new StringTextComponent("")
                .func_230529_a_(new StringTextComponent("Conexao Bloqueada").func_240699_a_(TextFormatting.RED))
                .func_240702_b_("\n\n")
                .func_230529_a_(new StringTextComponent("Conecte-se em nosso Servidor Oficial!").func_240699_a_(TextFormatting.WHITE))
                .func_240702_b_("\n")
                .func_230529_a_(new StringTextComponent(minecraftbrasilpixelcompanion$decodeHost(minecraftbrasilpixelcompanion$officialHost)).func_240699_a_(TextFormatting.GREEN));
    }

    /**
     * Only replaces the screen's drawing after a blocked connect; in every other case the original
     * render runs untouched.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    public void onRender(MatrixStack ms, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (!minecraftbrasilpixelcompanion$blockedConnection) {
            return;
        }

        this.func_230446_a_(ms);
        // field_213000_g starts at -1, so the first blocked frame normally narrates at once. After
        // that, narration repeats only once the gap passes 2000.
        long now = Util.func_211177_b();
        if (now - this.field_213000_g > 2000L) {
            this.field_213000_g = now;
            NarratorChatListener.field_193643_a.func_216864_a(new TranslationTextComponent("narrator.joining").getString());
        }

        // The wrap width is the screen width minus 20, kept within 120 to 360. For example, width
        // 854 gives min(834, 360) = 360, and width 100 gives max(120, 80) = 120.
        int wrapWidth = Math.max(120, Math.min(this.field_230708_k_ - 20, 360));
        List<IReorderingProcessor> lines = this.field_230712_o_.func_238425_b_(this.field_209515_s, wrapWidth);
        int lineHeight = this.field_230712_o_.field_78288_b + 1;
        int blockHeight = lines.size() * lineHeight;
        int buttonTop = minecraftbrasilpixelcompanion$getFirstButtonTop();
        // The block is centred and lifted by 24. It is then capped so it ends 12 above the topmost
        // widget, but never starts above 8. For example, height 480 with four lines of 10 gives
        // 196; if the top widget sits at 200, maxY is 148, so y becomes 148.
        int centeredY = this.field_230709_l_ / 2 - blockHeight / 2 - 24;
        int maxY = buttonTop - blockHeight - 12;
        int y = Math.max(8, Math.min(centeredY, maxY));
        int center = this.field_230708_k_ / 2;

        for (IReorderingProcessor line : lines) {
            int w = this.field_230712_o_.func_243245_a(line);
            // Each wrapped line is centred on its own width; the float division keeps odd widths
            // at a half-step rather than truncating.
            float x = center - w / 2.0F;
            this.field_230712_o_.func_238407_a_(ms, line, x, (float) y, 16777215);
            y += lineHeight;
        }

        // The superclass render is called so the widgets still draw over the text; cancelling then
        // skips ConnectingScreen's own render body.
        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
        ci.cancel();
    }

    /**
     * Returns the smallest field_230691_m_ among the screen's widgets, or the screen height when
     * the list is empty, so with no widgets maxY only limits the text to the screen itself.
     */
    @Unique
    private int minecraftbrasilpixelcompanion$getFirstButtonTop() {
        int top = this.field_230709_l_;
        for (Widget button : this.field_230710_m_) {
            top = Math.min(top, button.field_230691_m_);
        }
        return top;
    }

    /**
     * Takes no input and reads no state; it returns true on every call.
     */
    @Unique
    public boolean minecraftbrasilpixelcompanion$guardActive() {
        return true;
    }

    /**
     * A null host becomes "" and is rejected, because its encoded form "." is shorter than the
     * suffix table.
     */
    @Unique
    private static boolean minecraftbrasilpixelcompanion$isAllowedHost(String host) {
        String normalizedHost = minecraftbrasilpixelcompanion$normalizeHost(host);
        if (minecraftbrasilpixelcompanion$isLocalHost(normalizedHost)) {
            return true;
        }

        byte[] hostBytes = minecraftbrasilpixelcompanion$encodeHost(normalizedHost);
        return minecraftbrasilpixelcompanion$endsWithAllowedHostSuffix(hostBytes);
    }

    @Unique
    private static boolean minecraftbrasilpixelcompanion$isLocalHost(String host) {
        return "localhost".equals(host)
                || "127.0.0.1".equals(host)
                || "::1".equals(host)
                || "0:0:0:0:0:0:0:1".equals(host);
    }

    /**
     * The host must be strictly longer than the suffix, so bytes exactly equal to the suffix with
     * nothing before them are rejected.
     */
    @Unique
    private static boolean minecraftbrasilpixelcompanion$endsWithAllowedHostSuffix(byte[] hostBytes) {
        if (hostBytes.length <= minecraftbrasilpixelcompanion$allowedHostSuffix.length) {
            return false;
        }

        int offset = hostBytes.length - minecraftbrasilpixelcompanion$allowedHostSuffix.length;
        for (int i = 0; i < minecraftbrasilpixelcompanion$allowedHostSuffix.length; i++) {
            if (hostBytes[offset + i] != minecraftbrasilpixelcompanion$allowedHostSuffix[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reduces user input to a bare lowercase host, for example "Play.Example.com.:25565" becomes
     * "play.example.com", and "[::1]:25565" becomes "::1".
     */
    @Unique
    private static String minecraftbrasilpixelcompanion$normalizeHost(String host) {
        if (host == null) {
            return "";
        }

        // Locale.ROOT keeps lowercasing the same on every system locale, so letter case cannot
        // change the bytes that are compared.
        String normalized = host.trim().toLowerCase(Locale.ROOT);
        // Anything up to and including a "://" scheme marker is dropped; a path after the host is
        // then cut at the first '/'.
        int schemeIndex = normalized.indexOf("://");
        if (schemeIndex >= 0) {
            normalized = normalized.substring(schemeIndex + 3);
        }

        int pathIndex = normalized.indexOf('/');
        if (pathIndex >= 0) {
            normalized = normalized.substring(0, pathIndex);
        }

        // A bracketed IPv6 literal keeps only the text inside the brackets, which drops any port
        // after them; an unclosed bracket is left as is.
        if (normalized.startsWith("[")) {
            int endBracket = normalized.indexOf(']');
            if (endBracket >= 0) {
                normalized = normalized.substring(1, endBracket);
            }
        } else {
            // Exactly one colon is read as host:port and the port is cut. Two or more colons mean
            // a bare IPv6 literal, which is kept whole so "::1" still matches.
            int firstColon = normalized.indexOf(':');
            if (firstColon >= 0 && normalized.indexOf(':', firstColon + 1) < 0) {
                normalized = normalized.substring(0, firstColon);
            }
        }

        // All trailing dots are stripped, so encodeHost can add exactly one and "host." compares
        // the same as "host".
        while (normalized.endsWith(".")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }

        return normalized;
    }

    /**
     * Appends a single '.' before UTF-8 encoding so the result lines up with the dot-terminated
     * suffix table.
     */
    @Unique
    private static byte[] minecraftbrasilpixelcompanion$encodeHost(String host) {
        return (host + '.').getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Only one trailing '.' is removed; an empty array yields an empty string.
     */
    @Unique
    private static String minecraftbrasilpixelcompanion$decodeHost(byte[] host) {
        int length = host.length;
        if (length > 0 && host[length - 1] == '.') {
            length--;
        }

        return new String(host, 0, length, StandardCharsets.UTF_8);
    }
}
