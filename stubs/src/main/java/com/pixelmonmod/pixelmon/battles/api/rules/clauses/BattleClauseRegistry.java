// Stand-in for Pixelmon's BattleClauseRegistry: clause ids.
package com.pixelmonmod.pixelmon.battles.api.rules.clauses;

public final class BattleClauseRegistry {
    public static final String INVERSE_BATTLE = "inverse";

    private BattleClauseRegistry() {
    }
}
