// Stand-in for Pixelmon's model base: a model drawn for an entity, at its own scale.
package com.pixelmonmod.pixelmon.client.models;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.Model;
import net.minecraft.entity.Entity;

public abstract class PixelmonModelBase extends Model {
    private final float scale = 1.0F;

    public float getScale() {
        return scale;
    }

    public void render(Entity entity, MatrixStack matrices, IVertexBuilder builder, int light, int overlay,
            float red, float green, float blue, float alpha) {
        renderToBuffer(matrices, builder, light, overlay, red, green, blue, alpha);
    }
}
