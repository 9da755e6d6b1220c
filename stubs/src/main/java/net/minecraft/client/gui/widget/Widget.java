// Stand-in for Minecraft's Widget: a rectangle that takes clicks while active and visible.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget {
    public int width;
    protected int height;
    public int x;
    public int field_230691_m_;
    public boolean field_230693_o_ = true;
    public boolean field_230694_p_ = true;
    private ITextComponent message;

    protected Widget(int x, int y, int width, int height, ITextComponent message) {
        this.x = x;
        this.field_230691_m_ = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }

    /** Draws the widget's label when visible. */
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        if (field_230694_p_) {
            func_230431_b_(matrices, mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Draws only the label at the widget's corner, with no button texture or centring as in
     * Minecraft's; nothing is drawn without a client.
     */
    public void func_230431_b_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft != null) {
            minecraft.fontRenderer.drawString(matrices, message.getString(), x, field_230691_m_, 0xFFFFFF);
        }
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_230693_o_ && field_230694_p_ && mouseX >= x && mouseY >= field_230691_m_
                && mouseX < x + width && mouseY < field_230691_m_ + height;
    }

    /** A left click inside an active, visible widget is taken. */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // Unlike Minecraft's, no click sound plays before the action.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
