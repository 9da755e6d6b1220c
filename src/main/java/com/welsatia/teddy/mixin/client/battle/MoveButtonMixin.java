/*
 * Tints each usable move button in the battle attack menu by how effective its move is against the
 * first displayed enemy. modifyRGB rewrites the colour arguments of the button's
 * ScreenHelper.drawImage call. getEffectivenessColor builds that colour from the enemy's base-stat
 * types, the move type and whether the inverse battle clause is active. require = 0 lets loading
 * go on even if that draw call is not found.
 */
package com.welsatia.teddy.mixin.client.battle;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClauseRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.client.gui.battles.battleScreens.ChooseAttack;

import java.awt.Color;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = ChooseAttack.MoveButton.class, remap = false)
public class MoveButtonMixin {

    /**
     * The move this button shows, read to pick its tint.
     */
    @Shadow(remap = false)
    private Attack attack;

    @ModifyArgs(
            method = "func_230431_b_",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/pixelmonmod/pixelmon/client/gui/ScreenHelper;drawImage(Lnet/minecraft/util/ResourceLocation;Lcom/mojang/blaze3d/matrix/MatrixStack;FFFFFFFFF)V",
                    remap = false
            ),
            remap = false,
            require = 0
    )
    private void modifyRGB(Args args) {
        // A missing or unusable move keeps the draw call's original colour arguments.
        if (attack == null || !attack.canUseMove()) {
            return;
        }

        // Tint the move button (red, green, blue, alpha arguments) by effectiveness
        Color color = pmbattleinfo$getEffectivenessColor();
        // Indices 6 to 9 are the last four floats of drawImage; each channel is scaled from 0-255
        // to 0-1, e.g. the super-effective colour (255, 255, 85, 200) becomes 1.0, 1.0, 0.333 and
        // 0.784.
        args.set(6, color.getRed() / 255f);
        args.set(7, color.getGreen() / 255f);
        args.set(8, color.getBlue() / 255f);
        args.set(9, color.getAlpha() / 255f);
    }

    @Unique
    private Color pmbattleinfo$getEffectivenessColor() {
        // Missing battle state gives Color.GRAY, which is fully opaque, unlike the alpha-200
        // effectiveness colours.
        if (ClientProxy.battleManager == null
                || ClientProxy.battleManager.rules == null
                || attack == null
                || attack.getType() == null
                || ClientProxy.battleManager.displayedEnemyPokemon == null
                || ClientProxy.battleManager.displayedEnemyPokemon.length == 0) {
            return Color.GRAY;
        }

        boolean isInverseBattle = ClientProxy.battleManager.rules.hasClause(BattleClauseRegistry.INVERSE_BATTLE);
        // Only index 0 is checked, so when several enemies are displayed the tint reflects just
        // the first.
        PixelmonClientData enemy = ClientProxy.battleManager.displayedEnemyPokemon[0];
        if (enemy == null
                || enemy.getBaseStats() == null
                || enemy.getBaseStats().getTypes() == null) {
            return Color.GRAY;
        }

        double multiplier;
        try {
            // Any runtime error in the effectiveness calculation is turned into gray rather than
            // breaking the button's render.
            multiplier = Element.getTotalEffectiveness(enemy.getBaseStats().getTypes(), attack.getType(), isInverseBattle);
        } catch (RuntimeException ignored) {
            return Color.GRAY;
        }

        if (multiplier == Effectiveness.Max.value) {
            return new Color(255, 170, 0, 200);
        }
        if (multiplier == Effectiveness.Super.value) {
            return new Color(255, 255, 85, 200);
        }
        if (multiplier == Effectiveness.Normal.value) {
            return new Color(255, 255, 255, 200);
        }
        if (multiplier == Effectiveness.Not.value) {
            return new Color(255, 85, 85, 200);
        }
        if (multiplier == Effectiveness.Barely.value) {
            return new Color(170, 0, 0, 200);
        }
        // The checks are exact double comparisons, so a multiplier equal to none of the five
        // listed values gets this dark gray.
        return new Color(85, 85, 85, 200);
    }
}
