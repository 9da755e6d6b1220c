// Stand-in for Pixelmon's BattleRules: the clauses in force.
package com.pixelmonmod.pixelmon.battles.api.rules;

import java.util.LinkedHashSet;
import java.util.Set;

public class BattleRules {
    public final Set<String> clauses = new LinkedHashSet<>();

    public boolean hasClause(String clause) {
        return clauses.contains(clause);
    }
}
