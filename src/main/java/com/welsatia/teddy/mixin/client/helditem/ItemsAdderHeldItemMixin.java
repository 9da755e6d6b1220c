/*
 * Widens Pixelmon's held-item check in its inventory screen. Before heldItemQualifies runs, the
 * hook reads the stack from func_70445_o on the local player's inventory. If
 * ItemsAdderHeldItemPolicy.isAllowed accepts that stack, the result is forced to true and the
 * original check is skipped. Otherwise the original method decides.
 */
package com.welsatia.teddy.mixin.client.helditem;

import com.welsatia.teddy.client.helditem.ItemsAdderHeldItemPolicy;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.gui.inventory.InventoryPixelmon;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InventoryPixelmon.class, remap = false)
public abstract class ItemsAdderHeldItemMixin {
    @Inject(method = "heldItemQualifies", at = @At("HEAD"), cancellable = true, remap = false)
    private void welsaTia$allowItemsAdderHeldItem(Pokemon pokemon,
            CallbackInfoReturnable<Boolean> callback) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Without a local player there is no stack to inspect, so Pixelmon's own check runs
        // untouched.
        if (minecraft.field_71439_g == null) {
            return;
        }

        ItemStack carried = minecraft.field_71439_g.field_71071_by.func_70445_o();
        if (ItemsAdderHeldItemPolicy.isAllowed(carried)) {
            callback.setReturnValue(true);
        }
    }
}
