// Stand-in for Pixelmon's EvolutionQueryList: the pending evolution queries.
package com.pixelmonmod.pixelmon.entities.pixelmon.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;

public final class EvolutionQueryList {
    public static final List<EvolutionQuery> queryList = new ArrayList<>();

    private EvolutionQueryList() {
    }

    /** The player's pending query, or null. */
    public static EvolutionQuery get(PlayerEntity player) {
        for (EvolutionQuery query : queryList) {
            if (query.player != null && query.player.func_110124_au().equals(player.func_110124_au())) {
                return query;
            }
        }
        return null;
    }
}
