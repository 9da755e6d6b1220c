// Stand-in for Minecraft's GameRenderer: only its camera.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final ActiveRenderInfo camera = new ActiveRenderInfo();

    public ActiveRenderInfo func_215316_n() {
        return camera;
    }
}
