// Stand-in for Pixelmon's BattleStats: a battler's stats at level 50, its stages (-6 to +6) and crit stage (0 to 3).
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class BattleStats {
    private static final int MAX_STAGE = 6;
    private static final int MAX_CRIT_STAGE = 3;

    private final PixelmonWrapper pokemon;
    private final int[] stages = new int[6];
    private int critStage;

    public BattleStats(PixelmonWrapper pokemon) {
        this.pokemon = pokemon;
    }

    /** The stats without stages, from the form's base stats at level 50 with full IVs. */
    public int[] getBaseBattleStats() {
        int[] base = pokemon.getForm().getBaseStats();
        int[] stats = new int[6];
        stats[0] = (2 * base[0] + 31) * 50 / 100 + 60;
        for (int i = 1; i < 6; i++) {
            stats[i] = (2 * base[i] + 31) * 50 / 100 + 5;
        }
        return stats;
    }

    public int getStage(BattleStatsType type) {
        return stages[type.getStatIndex()];
    }

    /** The stat after the Pokémon's and the field's stat changes, times its stage multiplier. */
    public int getStatWithMod(BattleStatsType type) {
        int stat = pokemon.getModifiedStats()[type.getStatIndex()];
        int stage = getStage(type);
        return stage >= 0 ? stat * (2 + stage) / 2 : stat * 2 / (2 - stage);
    }

    public boolean statCanBeRaised(BattleStatsType type) {
        return getStage(type) < MAX_STAGE;
    }

    /** Changes the stage within -6..+6, with a message; false when it could not move. */
    public boolean modifyStat(int amount, BattleStatsType type) {
        int index = type.getStatIndex();
        int changed = Math.max(-MAX_STAGE, Math.min(MAX_STAGE, stages[index] + amount));
        String stat = type.name().toLowerCase();
        if (changed == stages[index]) {
            pokemon.bc.sendToAll(amount > 0 ? "pixelmon.effect.statcannotrise" : "pixelmon.effect.statcannotfall",
                    pokemon.getNickname(), stat);
            return false;
        }
        stages[index] = changed;
        pokemon.bc.sendToAll(amount > 0 ? "pixelmon.effect.statrose" : "pixelmon.effect.statfell", pokemon.getNickname(), stat);
        return true;
    }

    public int getCritStage() {
        return critStage;
    }

    /** Raises the crit stage, up to 3; false when it is already at the top. */
    public boolean increaseCritStage(int amount, boolean showMessage) {
        if (critStage >= MAX_CRIT_STAGE) {
            return false;
        }
        critStage = Math.min(MAX_CRIT_STAGE, critStage + amount);
        return true;
    }

    public void clearBattleStats() {
        java.util.Arrays.fill(stages, 0);
        critStage = 0;
    }
}
