/*
 * Decodes a held item from a packet buffer. A leading boolean flag controls whether an ItemStack
 * is read, and the stack is kept only when CustomMegaStoneResolver.find returns non-null for it.
 */
package com.welsatia.teddy.server.network;

import com.welsatia.teddy.server.mega.CustomMegaStoneResolver;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

public final class CustomHeldItemPayload {

    private CustomHeldItemPayload() {
    }

    public static ItemStack read(PacketBuffer buffer) {
        // A null buffer, an exhausted buffer, a false flag, or a flag with nothing after it all
        // return the fallback stack without reading further.
        if (buffer == null || buffer.readableBytes() <= 0 || !buffer.readBoolean() || buffer.readableBytes() <= 0) {
            return ItemStack.field_190927_a;
        }

        ItemStack received = buffer.func_150791_c();
        return CustomMegaStoneResolver.find(received) == null ? ItemStack.field_190927_a : received.func_77946_l();
    }
}
