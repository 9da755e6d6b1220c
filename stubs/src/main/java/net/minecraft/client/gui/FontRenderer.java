// Stand-in for Minecraft's FontRenderer: fixed 6-pixel glyphs; it wraps text and keeps the lines it draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
    private static final int GLYPH_WIDTH = 6;

    public final int field_78288_b = 9;
    public final List<String> drawn = new ArrayList<>();
    /** The height each drawn line was drawn at, in the same order. */
    public final List<Float> drawnY = new ArrayList<>();

    public int getStringWidth(String text) {
        // Every character counts 6 pixels; Minecraft's font measures each glyph, so real widths
        // differ.
        return text.length() * GLYPH_WIDTH;
    }

    public int func_243245_a(IReorderingProcessor line) {
        return getStringWidth(line.text());
    }

    /** Splits at line breaks, then between words so that no line is wider than the width. */
    public List<IReorderingProcessor> func_238425_b_(ITextComponent text, int width) {
        List<IReorderingProcessor> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && getStringWidth(line + " " + word) > width) {
                    lines.add(IReorderingProcessor.of(line.toString()));
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(IReorderingProcessor.of(line.toString()));
        }
        return lines;
    }

    public int func_238407_a_(MatrixStack matrices, IReorderingProcessor line, float x, float y, int color) {
        drawn.add(line.text());
        drawnY.add(y);
        return (int) x + func_243245_a(line);
    }

    public int drawString(MatrixStack matrices, String text, float x, float y, int color) {
        drawn.add(text);
        drawnY.add(y);
        return (int) x + getStringWidth(text);
    }
}
