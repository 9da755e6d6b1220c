// Stand-in for Pixelmon's BattleStatsType: the stats, with their index in a stat array.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public enum BattleStatsType {
    HP,
    ATTACK,
    DEFENSE,
    SPECIAL_ATTACK,
    SPECIAL_DEFENSE,
    SPEED;

    public int getStatIndex() {
        return ordinal();
    }
}
