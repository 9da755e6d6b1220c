// Stand-in for Pixelmon's StorageProxy: each player's party; PC boxes are not stood in.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.ServerPlayerEntity;

public final class StorageProxy {
    private static final Map<UUID, PlayerPartyStorage> PARTIES = new ConcurrentHashMap<>();

    private StorageProxy() {
    }

    public static PlayerPartyStorage getParty(ServerPlayerEntity player) {
        return PARTIES.computeIfAbsent(player.func_110124_au(), PlayerPartyStorage::new);
    }

    /** The party for party positions; null for a box position. */
    public static PokemonStorage getStorage(ServerPlayerEntity player, StoragePosition position) {
        return position.isInParty() ? getParty(player) : null;
    }
}
