// Stand-in for Pixelmon's per-player data: the Mega item each player wears.
package com.pixelmonmod.pixelmon.listener;

import com.pixelmonmod.pixelmon.enums.EnumMegaItem;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.PlayerEntity;

/**
 * Keeps each player's Mega item in a static map by UUID; a player never set reads as None.
 */
public final class EntityPlayerExtension {
    private static final Map<UUID, EnumMegaItem> MEGA_ITEMS = new ConcurrentHashMap<>();

    private EntityPlayerExtension() {
    }

    public static EnumMegaItem getPlayerMegaItem(PlayerEntity player) {
        return MEGA_ITEMS.getOrDefault(player.func_110124_au(), EnumMegaItem.None);
    }

    public static void updatePlayerMegaItem(PlayerEntity player, EnumMegaItem item) {
        MEGA_ITEMS.put(player.func_110124_au(), item);
    }
}
