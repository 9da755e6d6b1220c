// Stand-in for Pixelmon's SMD-backed model.
package com.pixelmonmod.pixelmon.client.models;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.pixelmonmod.pixelmon.client.models.smd.SmdModel;

public class PixelmonModelSmd extends PixelmonModelBase {
    private final SmdModel theModel;

    public PixelmonModelSmd(SmdModel theModel) {
        this.theModel = theModel;
    }

    public SmdModel getTheModel() {
        return theModel;
    }

    @Override
    public void renderToBuffer(MatrixStack matrices, IVertexBuilder builder, int light, int overlay, float red, float green,
            float blue, float alpha) {
        if (theModel != null) {
            theModel.render(matrices, builder, light, overlay, red, green, blue, alpha, getScale());
        }
    }
}
