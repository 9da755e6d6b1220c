// Stand-in for Minecraft's Model: something that draws itself into a vertex builder.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

public abstract class Model {
    public abstract void renderToBuffer(MatrixStack matrices, IVertexBuilder builder, int light, int overlay,
            float red, float green, float blue, float alpha);
}
