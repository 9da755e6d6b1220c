/*
 * Extends SetHeldItemPacket encoding on the client. After the packet has written its own fields,
 * CustomHeldItemPayloadWriter.append adds further data to the same buffer, placing it after them.
 */
package com.welsatia.teddy.mixin.client.helditem;

import com.welsatia.teddy.client.helditem.CustomHeldItemPayloadWriter;
import com.pixelmonmod.pixelmon.comm.packetHandlers.SetHeldItemPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SetHeldItemPacket.class, remap = false)
public abstract class ItemsAdderHeldItemPacketMixin {
    @Inject(method = "encode", at = @At("TAIL"), remap = false)
    private void welsaTia$appendItemsAdderStack(final PacketBuffer buffer, final CallbackInfo callback) {
        final Minecraft minecraft = Minecraft.func_71410_x();
        // Passes null for the player when either the Minecraft instance or field_71439_g is null,
        // leaving that case to append.
        CustomHeldItemPayloadWriter.append(buffer, minecraft == null ? null : minecraft.field_71439_g);
    }
}
