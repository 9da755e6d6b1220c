// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends Texture {
    private final NativeImage image;

    /**
     * Keeps the image only; Minecraft's DynamicTexture also uploads it to the GPU.
     */
    public DynamicTexture(NativeImage image) {
        this.image = image;
    }
}
