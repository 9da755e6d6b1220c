// Stand-in for Minecraft's ConnectingScreen: records the connection it would start; no networking.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class ConnectingScreen extends Screen {
    private boolean field_146373_h;
    private final Screen parent;
    private ITextComponent field_209515_s = new TranslationTextComponent("connect.connecting");
    private long field_213000_g = -1L;
    /** The host and port a connection was started to, or null. */
    public String connectionStartedTo;

    /**
     * Unlike Minecraft's, this unloads no world and starts no connection thread; it only opens
     * itself and records host:port.
     */
    public ConnectingScreen(Screen parent, Minecraft minecraft, String host, int port) {
        super(StringTextComponent.field_240750_d_);
        this.minecraft = minecraft;
        this.parent = parent;
        minecraft.func_147108_a(this);
        func_146367_a(host, port);
    }

    private void func_146367_a(String host, int port) {
        if (field_146373_h) {
            return;
        }
        connectionStartedTo = host + ":" + port;
    }

    public boolean isCanceled() {
        return field_146373_h;
    }

    @Override
    protected void init() {
        addButton(new Button(field_230708_k_ / 2 - 100, field_230709_l_ / 4 + 120 + 12, 200, 20,
                new TranslationTextComponent("gui.cancel"), button -> {
                    field_146373_h = true;
                    minecraft.func_147108_a(parent);
                }));
    }

    /** Draws the background, the status line and the buttons. */
    @Override
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        func_230446_a_(matrices);
        // Drawn with drawString starting at mid-width, not centred as in Minecraft's, and no
        // periodic joining message is narrated.
        field_230712_o_.drawString(matrices, field_209515_s.getString(), field_230708_k_ / 2.0F, field_230709_l_ / 2.0F - 50, 0xFFFFFF);
        super.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
    }
}
