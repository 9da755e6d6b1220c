/*
 * Draws battle GUI pieces against a hand-built ClientBattleManager and reads the tints and modes
 * they record. Move-button tints follow the move's effectiveness on the first displayed enemy:
 * they change under the inverse clause, turn grey when the enemy's data is missing and stay white
 * for a move with no PP. The level-up test shows each frame clearing the level-up list and leaving
 * the level-up mode. The data helper builds client battler data from a dex number, name and types,
 * with a nickname that differs from the species name.
 */
package com.welsatia.teddy.client.battle;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.battles.BattleMode;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClauseRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.ScreenHelper;
import com.pixelmonmod.pixelmon.client.gui.battles.BattleScreen;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.client.gui.battles.battleScreens.ChooseAttack;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.client.pixelmon.PixelmonHelper;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

class BattleScreenTest {

    @Test
    void moveButtonsTakeTheColourOfTheirEffectivenessOnTheFirstEnemyShown() {
        ModStart.client();
        // The shared manager is replaced for drawing and put back in finally, so later tests see
        // the original.
        ClientBattleManager previous = ClientProxy.battleManager;
        ClientBattleManager battle = new ClientBattleManager();
        battle.rules = new BattleRules();
        // Grav Apple (Grass) is four times as strong on Water and Ground, a quarter as strong when inverse.
        battle.displayedEnemyPokemon = new PixelmonClientData[]{data(195, "Quagsire", Element.WATER, Element.GROUND),
                data(598, "Ferrothorn", Element.GRASS, Element.STEEL)};
        Attack gravApple = new Attack(AttackRegistry.getAttackBase("Grav Apple").get());
        try {
            ClientProxy.battleManager = battle;
            // The expected tint for four-times effectiveness; only the first enemy counts,
            // although Ferrothorn would resist the move.
            assertArrayEquals(new float[]{1.0F, 170 / 255F, 0.0F, 200 / 255F}, draw(gravApple));
            battle.rules.clauses.add(BattleClauseRegistry.INVERSE_BATTLE);
            // With the inverse clause the same move scores a quarter, and the tint changes.
            assertArrayEquals(new float[]{170 / 255F, 0.0F, 0.0F, 200 / 255F}, draw(gravApple));
            // Grey when the enemy's data is missing; an unusable move keeps the default white.
            battle.displayedEnemyPokemon[0].form = "unknown";
            // An unknown form makes the enemy's data unavailable, which gives opaque grey.
            assertArrayEquals(new float[]{128 / 255F, 128 / 255F, 128 / 255F, 1.0F}, draw(gravApple));
            gravApple.pp = 0;
            // With no PP the button stays white even though the enemy data is still missing, so
            // being unusable is checked before the grey case.
            assertArrayEquals(new float[]{1.0F, 1.0F, 1.0F, 1.0F}, draw(gravApple));
        } finally {
            ClientProxy.battleManager = previous;
        }
    }

    @Test
    void eachFrameDropsLevelUpsAndLeavesTheLevelUpMode() {
        ModStart.client();
        ClientBattleManager battle = new ClientBattleManager();
        BattleScreen screen = new BattleScreen(battle);
        // CHOOSE_ATTACK is set first so LEVEL_UP has a mode to return to.
        battle.setMode(BattleMode.CHOOSE_ATTACK);
        battle.setMode(BattleMode.LEVEL_UP);
        battle.levelUpList.add("Quagsire grew to level 30");
        // Draws one frame; it must empty the level-up list and leave LEVEL_UP.
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        assertTrue(battle.levelUpList.isEmpty());
        // With no other mode to go back to, the main menu.
        battle.setMode(BattleMode.LEVEL_UP);
        // Setting LEVEL_UP twice makes the previous mode LEVEL_UP itself, so the frame falls back
        // to the main menu.
        battle.setMode(BattleMode.LEVEL_UP);
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        // framesDrawn records the mode left after each frame: CHOOSE_ATTACK after the first and
        // MAIN_MENU after the second.
        assertEquals(Arrays.asList(BattleMode.CHOOSE_ATTACK, BattleMode.MAIN_MENU), screen.framesDrawn);
    }

    @Test
    void removeNicknamesGivesEachBattlerItsSpeciesName() {
        PixelmonClientData eevee = data(133, "Eevee", Element.NORMAL);
        PixelmonClientData ditto = data(132, "Ditto", Element.NORMAL);
        // The null in the middle must be skipped without failing the other two battlers.
        PixelmonHelper.removeNicknames(eevee, null, ditto);
        assertEquals(eevee.species.getLocalizedName(), eevee.nickname);
        assertEquals(ditto.species.getLocalizedName(), ditto.nickname);
    }

    private static PixelmonClientData data(int dex, String name, Element... types) {
        // The nickname is "Nick " plus the name, so a nickname replaced by the species name is
        // easy to tell apart.
        return new PixelmonClientData(UUID.randomUUID(), new Species(dex, name, new Stats("", Arrays.asList(types))), "",
                "Nick " + name, ItemStack.field_190927_a);
    }

    private static float[] draw(Attack attack) {
        // Renders one move button, then reads the last tint recorded, which belongs to that
        // button.
        new ChooseAttack.MoveButton(0, 0, attack).func_230431_b_(new MatrixStack(), 0, 0, 0.0F);
        return ScreenHelper.DRAWN_TINTS.get(ScreenHelper.DRAWN_TINTS.size() - 1);
    }
}
