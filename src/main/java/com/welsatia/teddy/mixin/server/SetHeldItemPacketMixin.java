/*
 * Extends the set-held-item packet with a full item stack and lets custom handling take over on
 * the server. Decoding resets the extra stack at its head, then reads it from the buffer at its
 * tail, after Pixelmon's fields. handlePacket later passes the shadowed position, Pokémon id and
 * item, together with that stack, to CustomHeldItemPacketHandler. It cancels Pixelmon's handling
 * only when the handler returns true.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.helditem.CustomHeldItemPacketHandler;
import com.welsatia.teddy.server.network.CustomHeldItemPayload;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.comm.packetHandlers.SetHeldItemPacket;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SetHeldItemPacket.class, remap = false)
public abstract class SetHeldItemPacketMixin {
    /**
     * An extra stack kept on each packet instance. It starts at the same default the
     * head-of-decode reset uses.
     */
    @Unique private ItemStack pixelmonExtension$transferredStack = ItemStack.field_190927_a;
    /**
     * Filled by Pixelmon's own decode and only read here, in handlePacket.
     */
    @Shadow private StoragePosition position;
    @Shadow private UUID pokemon;
    @Shadow private Item item;

    @Inject(method = "decode", at = @At("HEAD"), remap = false)
    private void pixelmonExtension$resetTransferredStack(PacketBuffer buffer, CallbackInfo callback) {
        // If decode throws before its tail, the field keeps this default rather than any earlier
        // value.
        pixelmonExtension$transferredStack = ItemStack.field_190927_a;
    }

    // The full stack is appended after Pixelmon's own packet data
    @Inject(method = "decode", at = @At("TAIL"), remap = false)
    private void pixelmonExtension$readTransferredStack(PacketBuffer buffer, CallbackInfo callback) {
        // This read consumes bytes only after every Pixelmon field, so the payload must come last
        // in the buffer.
        pixelmonExtension$transferredStack = CustomHeldItemPayload.read(buffer);
    }

    @Inject(method = "handlePacket", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$handleCustomHeldItem(NetworkEvent.Context context, CallbackInfo callback) {
        // The sending player is passed to the handler without any null check here.
        ServerPlayerEntity player = context.getSender();
        if (CustomHeldItemPacketHandler.handle(player, this.position, this.pokemon, this.item, this.pixelmonExtension$transferredStack)) {
            // Cancelling skips Pixelmon's own handling; when handle returns false the packet is
            // processed normally.
            callback.cancel();
        }
    }
}
