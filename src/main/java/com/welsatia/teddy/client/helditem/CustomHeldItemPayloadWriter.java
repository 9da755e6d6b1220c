package com.welsatia.teddy.client.helditem;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

public final class CustomHeldItemPayloadWriter {
    private CustomHeldItemPayloadWriter() {
    }

    public static void append(PacketBuffer buffer, ClientPlayerEntity player) {
        // Only players in creative mode send the payload; any missing piece writes nothing at all,
        // not even the false marker.
        if (buffer == null || player == null || player.field_71075_bZ == null || player.field_71071_by == null
                || !player.field_71075_bZ.field_75098_d) {
            return;
        }

        ItemStack carried = player.field_71071_by.func_70445_o();
        if (!ItemsAdderHeldItemPolicy.isAllowed(carried)) {
            return;
        }

        // A true marker precedes the stack so the reader can tell a stack follows.
        buffer.writeBoolean(true);
        buffer.func_150788_a(carried);
    }
}
