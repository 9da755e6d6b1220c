// Stand-in for Minecraft's Screen: a title, a size, the font and its widgets.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen {
    protected final ITextComponent title;
    protected final List<Widget> field_230710_m_ = new ArrayList<>();
    protected Minecraft minecraft;
    public int field_230708_k_;
    public int field_230709_l_;
    protected FontRenderer field_230712_o_;
    public int backgroundsDrawn;

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    /** Sets the size and font, clears the widgets and builds them again. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.field_230712_o_ = minecraft.fontRenderer;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        // Only the widget list is reset here; Minecraft's also clears its children and focus.
        field_230710_m_.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Widget> T addButton(T widget) {
        field_230710_m_.add(widget);
        return widget;
    }

    public void func_230446_a_(MatrixStack matrices) {
        // Counts instead of drawing Minecraft's background.
        backgroundsDrawn++;
    }

    /** Draws the widgets. */
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        for (Widget widget : field_230710_m_) {
            widget.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
        }
    }

    /** Offers the click to each widget in turn. */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // A widget that takes the click gets no focus or drag state here, unlike Minecraft's.
        for (Widget widget : field_230710_m_) {
            if (widget.func_231044_a_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
