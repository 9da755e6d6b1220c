// Stand-in for Minecraft's client: the local player, open screen, game directory, chat, sounds, textures,
// window and camera entity. It draws nothing.
package net.minecraft.client;

import com.mojang.authlib.minecraft.SocialInteractionsService;

import java.io.File;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public ClientPlayerEntity field_71439_g;
    public Screen field_71462_r;
    public final IngameGui field_71456_v = new IngameGui();
    public final File field_71412_D;
    public final GameRenderer field_71460_t = new GameRenderer();
    public final FontRenderer fontRenderer = new FontRenderer();
    private SocialInteractionsService field_244734_au;
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    /**
     * Fixed size here; Minecraft's scaled size follows the window and the GUI scale.
     */
    private final MainWindow mainWindow = new MainWindow(427, 240);
    private Entity renderViewEntity;
    private float partialTicks;

    /** The social interactions start with the online service, which has no sign-in server to ask here. */
    public Minecraft(File gameDir) {
        this.field_71412_D = gameDir;
        this.field_244734_au = new OnlineSocialInteractions();
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public SocialInteractionsService getSocialInteractionsService() {
        return field_244734_au;
    }

    /** Stand-in for the online service: without a sign-in server it allows nothing. */
    private static final class OnlineSocialInteractions implements SocialInteractionsService {
        @Override
        public boolean serversAllowed() {
            return false;
        }

        @Override
        public boolean realmsAllowed() {
            return false;
        }

        @Override
        public boolean chatAllowed() {
            return false;
        }

        @Override
        public boolean isBlockedPlayer(java.util.UUID playerId) {
            return false;
        }
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public MainWindow func_228018_at_() {
        return mainWindow;
    }

    public float func_184121_ak() {
        return partialTicks;
    }

    public void setRenderPartialTicks(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public Entity getRenderViewEntity() {
        return renderViewEntity;
    }

    public void func_175607_a(Entity entity) {
        this.renderViewEntity = entity;
    }

    /** Opens the screen (initialised to the window's size), or closes the open one with null. */
    public void func_147108_a(Screen screen) {
        // Null only clears the screen here; Minecraft opens the main menu when no world is loaded.
        field_71462_r = screen;
        if (screen != null) {
            screen.init(this, mainWindow.func_198107_o(), mainWindow.func_198087_p());
        }
    }
}
