// Stand-in for Pixelmon's Mega Evolution choice: the player picks the battler to Mega Evolve or Ultra Burst.
package com.pixelmonmod.pixelmon.client.gui.battles.battleScreens;

import com.pixelmonmod.pixelmon.api.battles.BattleMode;
import com.pixelmonmod.pixelmon.client.ClientProxy;

public final class MegaEvolution {
    private MegaEvolution() {
    }

    /** Confirms the choice already recorded on the battle manager and goes back to the main menu. */
    public static void selectEntity() {
        if (ClientProxy.battleManager != null) {
            ClientProxy.battleManager.setMode(BattleMode.MAIN_MENU);
        }
    }
}
