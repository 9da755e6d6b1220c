// Stand-in for Minecraft's LightTexture: packs block and sky light.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {
    }

    public static int func_228451_a_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
