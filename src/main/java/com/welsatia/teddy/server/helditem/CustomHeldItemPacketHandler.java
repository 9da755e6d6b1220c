/*
 * Decides whether a held-item packet for a stored Pokemon involves a custom mega stone and, if so,
 * applies the change here instead of through normal handling. handle finds the storage and Pokemon
 * and normalizes the held, carried and transferred stacks. It returns false, so normal handling
 * runs, when none of them resolves to a custom stone; the transferred stack only counts when the
 * flag that selects handleCreative is set. Otherwise it resyncs the slot unchanged or hands off to
 * handleCreative or handleSurvival, which commit through HeldItemTransactionService and always
 * return true.
 */
package com.welsatia.teddy.server.helditem;

import com.welsatia.teddy.server.mega.CustomMegaStoneResolver;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

public final class CustomHeldItemPacketHandler {

    private CustomHeldItemPacketHandler() {
    }

    /**
     * Returns false when the packet is not a custom held item operation and should be handled normally.
     */
    public static boolean handle(
            ServerPlayerEntity player,
            StoragePosition position,
            UUID pokemonId,
            Item packetItem,
            ItemStack transferredStack) {
        // Missing input returns true, so the packet is dropped without any change or resync, and
        // normal handling never sees it.
        if (player == null || position == null || pokemonId == null) {
            return true;
        }

        PokemonStorage storage = StorageProxy.getStorage(player, position);
        if (storage == null) {
            return true;
        }

        // A position and id that do not validate return false, which passes the packet on to
        // normal handling rather than dropping it.
        if (!storage.validate(position, pokemonId)) {
            return false;
        }

        Pokemon target = storage.get(position);
        if (target == null) {
            return true;
        }

        ItemStack previous = ItemStackSupport.normalize(target.getHeldItem());
        ItemStack carried = ItemStackSupport.normalize(player.field_71071_by.func_70445_o());
        ItemStack transferred = ItemStackSupport.normalize(transferredStack);
        // The held and carried stacks are read from the server, while the transferred stack comes
        // from the packet. That is why the transferred stack only makes this a custom operation
        // under the flag tested below.
        boolean serverStateIsCustom = CustomMegaStoneResolver.find(previous) != null
                || CustomMegaStoneResolver.find(carried) != null;
        boolean creativePayloadIsCustom = CustomMegaStoneResolver.find(transferred) != null;
        boolean customOperation = serverStateIsCustom
                || (player.field_71075_bZ.field_75098_d && creativePayloadIsCustom);
        if (!customOperation) {
            return false;
        }

        // Eggs, and players for whom BattleRegistry finds a battle, get no change; the slot is
        // resynced from server state and the packet is dropped.
        if (target.isEgg() || BattleRegistry.getBattle(player) != null) {
            HeldItemSyncService.syncSlot(player, storage, position, target);
            return true;
        }

        if (player.field_71075_bZ.field_75098_d) {
            return handleCreative(player, storage, position, target, packetItem, transferred, creativePayloadIsCustom);
        }
        return handleSurvival(player, storage, position, target, previous, carried);
    }

    /**
     * Picks the desired held stack in this order: the custom transferred stack at count 1 if
     * packetItem matches its item, then a custom carried stack of packetItem's item at count 1,
     * then a new one-count stack of packetItem. It is empty when packetItem is null or
     * Items.field_190931_a. The carried stack is committed back as a copy of itself and nothing is
     * returned, so this path neither takes nor gives items.
     */
    private static boolean handleCreative(ServerPlayerEntity player, PokemonStorage storage, StoragePosition position,
            Pokemon target, Item packetItem, ItemStack transferred, boolean creativePayloadIsCustom) {
        ItemStack carried = ItemStackSupport.normalize(player.field_71071_by.func_70445_o());
        ItemStack desired;
        if (creativePayloadIsCustom) {
            // A custom payload whose item differs from packetItem, or a null packetItem, is not
            // committed; only a resync happens.
            if (packetItem == null || packetItem != transferred.func_77973_b()) {
                HeldItemSyncService.syncSlot(player, storage, position, target);
                return true;
            }
            desired = ItemStackSupport.withCount(transferred, 1);
        } else if (packetItem != null && packetItem == carried.func_77973_b()
                && CustomMegaStoneResolver.find(carried) != null) {
            desired = ItemStackSupport.withCount(carried, 1);
        } else {
            desired = packetItem == null || packetItem == Items.field_190931_a
                    ? ItemStack.field_190927_a : new ItemStack(packetItem, 1);
        }
        HeldItemTransactionService.commitSlot(player, storage, position, target, desired,
                player.field_71071_by.func_70445_o(), ItemStack.field_190927_a);
        return true;
    }

    /**
     * HeldItemTransfer.plan turns the held and carried stacks into new held, carried and returned
     * stacks. A rejected plan, for example a merge past the stack limit, only resyncs the slot.
     */
    private static boolean handleSurvival(ServerPlayerEntity player, PokemonStorage storage, StoragePosition position,
            Pokemon target, ItemStack previous, ItemStack carried) {
        HeldItemTransfer.Result transfer = HeldItemTransfer.plan(previous, carried);
        if (!transfer.isAccepted()) {
            HeldItemSyncService.syncSlot(player, storage, position, target);
            return true;
        }
        HeldItemTransactionService.commitSlot(player, storage, position, target, transfer.getHeld(),
                transfer.getCarried(), transfer.getReturned());
        return true;
    }
}
