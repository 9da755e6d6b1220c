/*
 * Handles a player using a custom mega stone on a Pokemon entity in the world by equipping one
 * item from the main-hand stack. tryEquip returns false only for a player that is not a
 * ServerPlayerEntity, a null argument, or a stack that is not a custom stone. Every other outcome
 * returns true, so the use counts as handled even when nothing changes. On success the entity
 * drops its old held item, the offered stack loses one, and the entity is resynced before a chat
 * message is sent.
 */
package com.welsatia.teddy.server.helditem;

import com.welsatia.teddy.server.mega.CustomMegaStoneDefinition;
import com.welsatia.teddy.server.mega.CustomMegaStoneResolver;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.comm.ChatHandler;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public final class CustomMegaStoneInteraction {

    private CustomMegaStoneInteraction() {
    }

    /**
     * Returns true when the interaction involved a custom mega stone and has been consumed.
     */
    public static boolean tryEquip(PlayerEntity player, PixelmonEntity pixelmon, Hand hand) {
        if (!(player instanceof ServerPlayerEntity) || pixelmon == null || hand == null) {
            return false;
        }

        ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
        ItemStack offered = player.func_184586_b(hand);
        CustomMegaStoneDefinition definition = CustomMegaStoneResolver.find(offered);
        if (definition == null) {
            return false;
        }
        // A custom stone offered from the other hand is handled without effect, so only the
        // main-hand path equips.
        if (hand != Hand.MAIN_HAND) {
            return true;
        }

        LivingEntity owner = pixelmon.getOwner();
        // The entity must pass its own check and have an owner whose func_110124_au value equals
        // the player's; otherwise nothing changes.
        if (!pixelmon.func_70089_S() || owner == null || !owner.func_110124_au().equals(player.func_110124_au())) {
            return true;
        }

        Pokemon pokemon = pixelmon.getPokemon();
        if (pokemon == null) {
            return true;
        }

        ItemStack previous = ItemStackSupport.copyOrEmpty(pokemon.getHeldItem());
        // Offering the stone the Pokemon already holds changes nothing, so no item is dropped or
        // taken.
        if (CustomMegaStoneResolver.is(previous, definition)) {
            return true;
        }

        ItemStack equipped = ItemStackSupport.withCount(offered, 1);
        // If the Pokemon does not end up holding exactly the one-count stone, nothing is taken
        // from the player, and the entity is resynced to show the item it really holds.
        if (!HeldItemTransactionService.commitPokemon(pokemon, equipped)) {
            HeldItemSyncService.syncEntity(serverPlayer, pixelmon);
            return true;
        }
        if (!previous.func_190926_b()) {
            pixelmon.func_70099_a(previous, 1.0F);
        }

        // The name is read before the offered stack is reduced, because a one-item stack is empty
        // after the reduction.
        String displayName = offered.func_200301_q().getString();
        offered.func_190918_g(1);
        player.field_71071_by.func_70296_d();
        HeldItemSyncService.syncEntity(serverPlayer, pixelmon);
        ChatHandler.sendChat(player, "pixelmon.interaction.helditem", pixelmon.getNickname(), displayName);
        return true;
    }
}
