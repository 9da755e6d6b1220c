/*
 * Adds a custom mega stone id to each PixelmonClientData and exposes it through
 * CustomMegaClientDataAccess. Each decodeFrom call first clears the id, then captures it from the
 * stack passed to HeldItem.getItemHeld, so an id from an earlier decode never survives into a
 * later one.
 */
package com.welsatia.teddy.mixin.client.battle;

import com.welsatia.teddy.client.battle.CustomMegaClientDataAccess;
import com.welsatia.teddy.client.battle.CustomMegaStoneClientPolicy;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PixelmonClientData.class, remap = false)
public abstract class CustomMegaClientDataMixin implements CustomMegaClientDataAccess {

    @Unique
    private String welsaTia$customMegaStoneId;

    @Inject(method = "decodeFrom", at = @At("HEAD"), remap = false)
    private void welsaTia$clearCustomMegaStone(CallbackInfo callback) {
        // The same instance can be decoded again, so without this reset a decode that never
        // reaches getItemHeld would keep the previous stone id.
        welsaTia$customMegaStoneId = null;
    }

    @ModifyArg(
            method = "decodeFrom",
            at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/items/HeldItem;getItemHeld(Lnet/minecraft/item/ItemStack;)Lcom/pixelmonmod/pixelmon/items/HeldItem;"),
            index = 0,
            remap = false
    )
    private ItemStack welsaTia$captureCustomMegaStone(ItemStack stack) {
        // The stack is only read and is returned as it came, so the held-item lookup in decodeFrom
        // runs on the same argument.
        welsaTia$customMegaStoneId = CustomMegaStoneClientPolicy.readItemsAdderId(stack);
        return stack;
    }

    @Override
    @Unique
    public String welsaTia$getCustomMegaStoneId() {
        return welsaTia$customMegaStoneId;
    }
}
