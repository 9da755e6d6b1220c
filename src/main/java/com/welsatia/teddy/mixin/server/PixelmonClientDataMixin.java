/*
 * While battle client data is encoded, the item stack written to the packet buffer is swapped for
 * a network stack built by CustomMegaStoneBattleAdapter when the data's held item is a
 * CustomMegaStoneItem. Otherwise the stack passes through unchanged.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.CustomMegaStoneBattleAdapter;
import com.welsatia.teddy.server.mega.CustomMegaStoneItem;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = PixelmonClientData.class, remap = false)
public abstract class PixelmonClientDataMixin {

    /**
     * Replaces argument 0, the ItemStack, of the buffer write call inside encodeInto.
     */
    @ModifyArg(
            method = "encodeInto",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/network/PacketBuffer;func_150788_a(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/network/PacketBuffer;"),
            index = 0,
            remap = false
    )
    private ItemStack welsaTia$encodeCustomMegaStone(ItemStack stack) {
        PixelmonClientData data = (PixelmonClientData) (Object) this;
        // The choice depends on this object's heldItem field, not on the incoming stack, which is
        // discarded for custom stones.
        if (data.heldItem instanceof CustomMegaStoneItem) {
            return CustomMegaStoneBattleAdapter.toNetworkStack((CustomMegaStoneItem) data.heldItem);
        }
        return stack;
    }
}
