// Stand-in for Minecraft's TextureManager: keeps the registered textures by name.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Texture> textures = new LinkedHashMap<>();

    public void func_229263_a_(ResourceLocation name, Texture texture) {
        // Only stores the texture; Minecraft also loads it.
        textures.put(name, texture);
    }

    public Texture getTexture(ResourceLocation name) {
        return textures.get(name);
    }
}
