// Stand-in for Mojang's IVertexBuilder: receives vertex attributes one vertex at a time.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder {
    IVertexBuilder pos(double x, double y, double z);

    IVertexBuilder color(int red, int green, int blue, int alpha);

    IVertexBuilder func_225583_a_(float u, float v);

    IVertexBuilder func_227886_a_(int packedLight);

    void func_181675_d();

    /** The position transformed by the matrix. */
    default IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        float[] position = matrix.transform(x, y, z);
        return pos(position[0], position[1], position[2]);
    }

    default IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
        return color((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }
}
