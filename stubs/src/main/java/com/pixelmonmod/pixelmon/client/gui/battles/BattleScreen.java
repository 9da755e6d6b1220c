// Stand-in for Pixelmon's battle screen: each frame draws for the battle manager's mode.
package com.pixelmonmod.pixelmon.client.gui.battles;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.battles.BattleMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

public class BattleScreen extends Screen {
    public ClientBattleManager bm;
    /** The mode each frame was drawn in. */
    public final List<BattleMode> framesDrawn = new ArrayList<>();

    public BattleScreen(ClientBattleManager bm) {
        super(new StringTextComponent("battle"));
        this.bm = bm;
    }

    @Override
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        framesDrawn.add(bm == null ? null : bm.getMode());
        super.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
    }
}
