// Stand-in for Pixelmon's move choice screen part: one button per move.
package com.pixelmonmod.pixelmon.client.gui.battles.battleScreens;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.client.gui.ScreenHelper;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

public class ChooseAttack {
    private static final ResourceLocation BUTTON = new ResourceLocation("pixelmon", "textures/gui/battle/move_button.png");

    public static class MoveButton extends Button {
        private final Attack attack;

        public MoveButton(int x, int y, Attack attack) {
            super(x, y, 100, 20, new StringTextComponent(attack.getMove().getAttackName()), button -> { });
            this.attack = attack;
        }

        /** Draws the button image in white, then the label. */
        @Override
        public void func_230431_b_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
            ScreenHelper.drawImage(BUTTON, matrices, x, field_230691_m_, width, height,
                    1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
            super.func_230431_b_(matrices, mouseX, mouseY, partialTicks);
        }
    }
}
