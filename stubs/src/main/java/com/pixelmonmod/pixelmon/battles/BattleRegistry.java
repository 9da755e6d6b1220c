// Stand-in for Pixelmon's BattleRegistry: which players are in which battle.
package com.pixelmonmod.pixelmon.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.PlayerEntity;

public final class BattleRegistry {
    private static final Map<UUID, BattleController> BATTLES = new ConcurrentHashMap<>();

    private BattleRegistry() {
    }

    public static BattleController getBattle(PlayerEntity player) {
        return player == null ? null : BATTLES.get(player.func_110124_au());
    }

    public static void registerBattle(PlayerEntity player, BattleController battle) {
        BATTLES.put(player.func_110124_au(), battle);
    }

    public static void deRegisterBattle(PlayerEntity player) {
        BATTLES.remove(player.func_110124_au());
    }
}
