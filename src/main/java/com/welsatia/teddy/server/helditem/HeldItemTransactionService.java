/*
 * Applies a planned held-item change. commitPokemon sets the desired stack on the Pokemon and
 * checks the result by count, item and tag. commitSlot builds on it to also set the carried stack,
 * give back any returned stack and resync. The Pokemon is written first, so if it refuses or
 * alters the item, the player's stacks are never touched.
 */
package com.welsatia.teddy.server.helditem;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

final class HeldItemTransactionService {

    private HeldItemTransactionService() {
    }

    /**
     * Sets the held item and reports whether the Pokemon actually accepted it.
     */
    static boolean commitPokemon(Pokemon target, ItemStack desiredHeld) {
        // The value set is copyOrEmpty's result, not desiredHeld itself. The read-back catches a
        // refused or altered item: an empty held item after a non-empty request returns false.
        target.setHeldItem(ItemStackSupport.copyOrEmpty(desiredHeld));
        return ItemStackSupport.sameStack(target.getHeldItem(), desiredHeld);
    }

    static boolean commitSlot(ServerPlayerEntity player, PokemonStorage storage, StoragePosition position, Pokemon target,
            ItemStack desiredHeld, ItemStack desiredCarried, ItemStack returned) {
        // On rejection only a resync happens, and the carried and returned stacks are not applied,
        // so no item is created or lost.
        if (!commitPokemon(target, desiredHeld)) {
            HeldItemSyncService.syncSlot(player, storage, position, target);
            return false;
        }

        player.field_71071_by.func_70437_b(ItemStackSupport.copyOrEmpty(desiredCarried));
        returnToInventoryOrDrop(player, ItemStackSupport.copyOrEmpty(returned));
        player.field_71071_by.func_70296_d();
        HeldItemSyncService.syncSlot(player, storage, position, target);
        return true;
    }

    /**
     * The stack given here is copyOrEmpty's result. The inventory add can therefore reduce it by
     * the amount stored without affecting any other stack, and the drop below acts on what is
     * left.
     */
    private static void returnToInventoryOrDrop(ServerPlayerEntity player, ItemStack stack) {
        if (stack.func_190926_b()) {
            return;
        }
        player.field_71071_by.func_70441_a(stack);
        // Whatever did not fit into the inventory is dropped
        if (!stack.func_190926_b()) {
            player.func_71019_a(stack, false);
        }
    }
}
