// Stand-in for Pixelmon's BattleMode: what the client battle screen shows.
package com.pixelmonmod.pixelmon.api.battles;

public enum BattleMode {
    WAITING,
    MAIN_MENU,
    CHOOSE_ATTACK,
    CHOOSE_POKEMON,
    MEGA_EVOLUTION,
    LEVEL_UP
}
