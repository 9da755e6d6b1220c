/*
 * Sends server-side held-item state back to the client after a change or a refused change. Both
 * methods first call the same method on the player's field_71070_bA and then send an
 * EnumUpdateType.HeldItem update. syncSlot sends it through the storage listener for a stored
 * position, and syncEntity sends it through the PixelmonEntity itself.
 */
package com.welsatia.teddy.server.helditem;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.entity.player.ServerPlayerEntity;

final class HeldItemSyncService {

    private HeldItemSyncService() {
    }

    static void syncSlot(ServerPlayerEntity player, PokemonStorage storage, StoragePosition position, Pokemon target) {
        player.field_71070_bA.func_75142_b();
        storage.notifyListener(player, position, target, EnumUpdateType.HeldItem);
    }

    static void syncEntity(ServerPlayerEntity player, PixelmonEntity pixelmon) {
        player.field_71070_bA.func_75142_b();
        pixelmon.update(EnumUpdateType.HeldItem);
    }
}
