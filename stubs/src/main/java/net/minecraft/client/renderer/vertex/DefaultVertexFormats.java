// Stand-in for Minecraft's DefaultVertexFormats: the format the mod's effects use.
package net.minecraft.client.renderer.vertex;

public final class DefaultVertexFormats {
    /** Position, colour, texture and lightmap. */
    public static final VertexFormat field_181704_d = new VertexFormat("position_color_tex_lightmap");

    private DefaultVertexFormats() {
    }
}
