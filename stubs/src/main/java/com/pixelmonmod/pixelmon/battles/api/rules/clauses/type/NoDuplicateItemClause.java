// Stand-in for Pixelmon's No Duplicate Item clause: no two Pokémon of a team may hold the same item.
package com.pixelmonmod.pixelmon.battles.api.rules.clauses.type;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.item.Item;

public class NoDuplicateItemClause {
    public boolean validateTeam(List<Pokemon> team) {
        Set<Item> seen = new HashSet<>();
        for (Pokemon pokemon : team) {
            if (!pokemon.getHeldItem().func_190926_b() && !seen.add(pokemon.getHeldItem().func_77973_b())) {
                return false;
            }
        }
        return true;
    }
}
