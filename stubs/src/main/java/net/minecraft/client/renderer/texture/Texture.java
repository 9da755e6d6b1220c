// Stand-in for Minecraft's Texture: something the texture manager can hold.
package net.minecraft.client.renderer.texture;

public abstract class Texture {
}
