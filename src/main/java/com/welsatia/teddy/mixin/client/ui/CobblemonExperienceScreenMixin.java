/*
 * Hides the battle level-up popup on the client. At the head of every BattleScreen render, the
 * hook empties the battle manager's pending level-up list. If the manager is in level-up mode, it
 * also switches the mode back to the stored previous mode. Because this runs before each frame
 * draws, level-up entries are cleared as soon as they are queued.
 */
package com.welsatia.teddy.mixin.client.ui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.battles.BattleMode;
import com.pixelmonmod.pixelmon.client.gui.battles.BattleScreen;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleScreen.class, remap = false)
public abstract class CobblemonExperienceScreenMixin {

    @Inject(
            method = "render(Lcom/mojang/blaze3d/matrix/MatrixStack;IIF)V",
            at = @At("HEAD"),
            remap = true
    )
    private void minecraftbrasilpixelcompanion$hideExperiencePopup(
            MatrixStack matrices,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo ci
    ) {
        // The cast through Object is needed because the mixin class is not a BattleScreen subtype
        // at compile time, while at runtime this is the BattleScreen instance whose bm field is
        // read.
        minecraftbrasilpixelcompanion$clearLevelUpPresentation(((BattleScreen) (Object) this).bm);
    }

    @Unique
    private static void minecraftbrasilpixelcompanion$clearLevelUpPresentation(ClientBattleManager battleManager) {
        // A screen with no battle manager has nothing to clear, so the method returns without
        // touching any mode.
        if (battleManager == null) {
            return;
        }

        // The list is cleared in place rather than replaced, so anything else holding the same
        // list also sees it empty.
        if (battleManager.levelUpList != null) {
            battleManager.levelUpList.clear();
        }

        // Leave the level-up screen and go back to where the battle was before it
        if (battleManager.getMode() == BattleMode.LEVEL_UP) {
            BattleMode previousMode = battleManager.getOldMode();

            // Falls back to the main menu when no previous mode is stored or the stored one is
            // itself LEVEL_UP. For example, old mode LEVEL_UP gives MAIN_MENU, and old mode null
            // gives MAIN_MENU as well.
            if (previousMode == null || previousMode == BattleMode.LEVEL_UP) {
                previousMode = BattleMode.MAIN_MENU;
            }

            battleManager.setMode(previousMode);
        }
    }
}
