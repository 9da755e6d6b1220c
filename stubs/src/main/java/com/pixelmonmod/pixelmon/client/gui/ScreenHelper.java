// Stand-in for Pixelmon's ScreenHelper: keeps each image draw and its tint; no drawing.
package com.pixelmonmod.pixelmon.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public final class ScreenHelper {
    /** Each draw as {red, green, blue, alpha}. */
    public static final List<float[]> DRAWN_TINTS = new ArrayList<>();

    private ScreenHelper() {
    }

    public static void drawImage(ResourceLocation image, MatrixStack matrices, float x, float y, float width, float height,
            float red, float green, float blue, float alpha, float zLevel) {
        // Records the tint only; nothing is drawn, unlike Pixelmon.
        DRAWN_TINTS.add(new float[]{red, green, blue, alpha});
    }
}
