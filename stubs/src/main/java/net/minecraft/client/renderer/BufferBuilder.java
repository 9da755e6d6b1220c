// Stand-in for Minecraft's BufferBuilder: keeps the vertices it is given, each as
// {x, y, z, red, green, blue, alpha, u, v, light}.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements IVertexBuilder {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] vertex = new float[10];

    @Override
    public IVertexBuilder pos(double x, double y, double z) {
        vertex[0] = (float) x;
        vertex[1] = (float) y;
        vertex[2] = (float) z;
        return this;
    }

    @Override
    public IVertexBuilder color(int red, int green, int blue, int alpha) {
        vertex[3] = red;
        vertex[4] = green;
        vertex[5] = blue;
        vertex[6] = alpha;
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        vertex[7] = u;
        vertex[8] = v;
        return this;
    }

    @Override
    public IVertexBuilder func_227886_a_(int packedLight) {
        vertex[9] = packedLight;
        return this;
    }

    /**
     * No begin call or vertex format is needed here; each ended vertex is kept as its own float
     * array, unlike Minecraft's byte buffer.
     */
    @Override
    public void func_181675_d() {
        vertices.add(vertex);
        vertex = new float[10];
    }
}
