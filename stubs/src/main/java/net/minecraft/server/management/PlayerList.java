// Stand-in for Minecraft's PlayerList: the players logged in to the server.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerList {
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public List<ServerPlayerEntity> getPlayers() {
        return players;
    }

    public ServerPlayerEntity getPlayerByUUID(UUID id) {
        for (ServerPlayerEntity player : players) {
            if (player.func_110124_au().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
