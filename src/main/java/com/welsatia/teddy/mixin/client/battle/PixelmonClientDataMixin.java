/*
 * Swaps the item stack that PixelmonClientData writes to the network in encodeInto when its held
 * item is a CustomMegaStoneItem, sending the stack built by
 * CustomMegaStoneBattleAdapter.toNetworkStack instead. Other held items pass through unchanged.
 */
package com.welsatia.teddy.mixin.client.battle;

import com.welsatia.teddy.server.mega.CustomMegaStoneBattleAdapter;
import com.welsatia.teddy.server.mega.CustomMegaStoneItem;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.items.HeldItem;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = PixelmonClientData.class, remap = false)
public abstract class PixelmonClientDataMixin {

    @ModifyArg(
            method = "encodeInto",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/network/PacketBuffer;func_150788_a(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/network/PacketBuffer;"
            ),
            index = 0,
            remap = false
    )
    private ItemStack pixelmonExtension$encodeCustomMegaStone(ItemStack stack) {
        // The cast reaches the instance's heldItem field; for a custom stone the stack passed in
        // is discarded and the adapter's stack is written.
        PixelmonClientData data = (PixelmonClientData) (Object) this;
        HeldItem heldItem = data.heldItem;

        if (heldItem instanceof CustomMegaStoneItem) {
            return CustomMegaStoneBattleAdapter.toNetworkStack((CustomMegaStoneItem) heldItem);
        }

        return stack;
    }
}
