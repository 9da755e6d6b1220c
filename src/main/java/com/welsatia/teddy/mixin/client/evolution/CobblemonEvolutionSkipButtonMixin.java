/*
 * Adds a skip button to Pixelmon's evolution screen. The button is built lazily on the first
 * render, and at the start of every render its two flags are refreshed from
 * CobblemonEvolutionRenderer.canSkipVisual for EvolveScreen.currentPokemon. It is drawn at the end
 * of render, so it sits over the screen's own content. Clicks reach the button before the screen's
 * own handler. Pressing it skips the visual, resets the camera target and then calls func_147108_a
 * with null.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.EvolveScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.TranslationTextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EvolveScreen.class, remap = false)
public abstract class CobblemonEvolutionSkipButtonMixin {
    /**
     * Holds one button per screen instance; it stays null until the first render calls
     * ensureSkipButton.
     */
    @Unique
    private Button minecraftbrasilpixelcompanion$skipButton;

    @Inject(method = "render(Lcom/mojang/blaze3d/matrix/MatrixStack;IIF)V", at = @At("HEAD"), remap = true)
    private void minecraftbrasilpixelcompanion$updateSkipButton(MatrixStack matrices, int mouseX, int mouseY,
            float partialTicks, CallbackInfo ci) {
        // Must run before the field is read, because the first frame is the one that creates the
        // button.
        this.minecraftbrasilpixelcompanion$ensureSkipButton();
        if (this.minecraftbrasilpixelcompanion$skipButton == null) {
            return;
        }

        // Re-evaluated every frame, so the button appears or disappears as soon as canSkipVisual
        // changes; field_230693_o_ is then copied from it so both flags agree.
        this.minecraftbrasilpixelcompanion$skipButton.field_230694_p_ =
                CobblemonEvolutionRenderer.canSkipVisual(EvolveScreen.currentPokemon);
        this.minecraftbrasilpixelcompanion$skipButton.field_230693_o_ =
                this.minecraftbrasilpixelcompanion$skipButton.field_230694_p_;
    }

    @Inject(method = "render(Lcom/mojang/blaze3d/matrix/MatrixStack;IIF)V", at = @At("TAIL"), remap = true)
    private void minecraftbrasilpixelcompanion$renderSkipButton(MatrixStack matrices, int mouseX, int mouseY,
            float partialTicks, CallbackInfo ci) {
        // Injected at TAIL so the button is drawn after the screen's content; nothing is drawn
        // while field_230694_p_ is false.
        if (this.minecraftbrasilpixelcompanion$skipButton != null && this.minecraftbrasilpixelcompanion$skipButton.field_230694_p_) {
            this.minecraftbrasilpixelcompanion$skipButton.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
        }
    }

    @Inject(method = "mouseClicked(DDI)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private void minecraftbrasilpixelcompanion$clickSkipButton(double mouseX, double mouseY, int button,
            CallbackInfoReturnable<Boolean> cir) {
        // When the button accepts the click, returning true cancels the screen's own mouseClicked;
        // any other click falls through unchanged.
        if (this.minecraftbrasilpixelcompanion$skipButton != null
                && this.minecraftbrasilpixelcompanion$skipButton.field_230694_p_
                && this.minecraftbrasilpixelcompanion$skipButton.func_231044_a_(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Unique
    private void minecraftbrasilpixelcompanion$skipEvolutionVisual() {
        // Checked again because the button's flags come from the last rendered frame, and the
        // state may have changed since then.
        if (!CobblemonEvolutionRenderer.canSkipVisual(EvolveScreen.currentPokemon)) {
            return;
        }

        CobblemonEvolutionRenderer.skipVisual(EvolveScreen.currentPokemon);
        Minecraft minecraft = Minecraft.func_71410_x();
        // With a player present, the player is passed to func_175607_a; only when there is no
        // player is func_70106_y called on ClientProxy.camera. In both cases func_147108_a(null)
        // runs last.
        if (minecraft.field_71439_g != null) {
            minecraft.func_175607_a(minecraft.field_71439_g);
        } else if (ClientProxy.camera != null) {
            ClientProxy.camera.func_70106_y();
        }
        minecraft.func_147108_a(null);
    }

    @Unique
    private void minecraftbrasilpixelcompanion$ensureSkipButton() {
        if (this.minecraftbrasilpixelcompanion$skipButton != null) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        // The position is computed once, at creation. With a scaled width of 320 and height of
        // 240, x = 160 - 50 = 110 and y = 240 - 62 = 178, which gives a 100×20 button centred
        // horizontally.
        this.minecraftbrasilpixelcompanion$skipButton = new Button(
                minecraft.func_228018_at_().func_198107_o() / 2 - 50,
                minecraft.func_228018_at_().func_198087_p() - 62,
                100,
                20,
                new TranslationTextComponent("welsatia.evolution.skip"),
                button -> this.minecraftbrasilpixelcompanion$skipEvolutionVisual());
        // Starts hidden until the next render-head update decides whether a skip is possible.
        this.minecraftbrasilpixelcompanion$skipButton.field_230694_p_ = false;
    }
}
