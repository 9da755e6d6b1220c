package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.helditem.CustomMegaStoneInteraction;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PixelmonEntity.class, remap = false)
public abstract class PixelmonEntityInteractionMixin {

    /**
     * A click with a custom mega stone counts as handled, equipped or not, and Pixelmon's own
     * interaction never runs.
     */
    @Inject(method = "func_233661_c_", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$equipItemsAdderMegaStone(PlayerEntity player, Hand hand, CallbackInfoReturnable<ActionResultType> callback) {
        PixelmonEntity pixelmon = (PixelmonEntity) (Object) this;
        // Without a custom mega stone, the normal Pixelmon interaction continues.
        if (CustomMegaStoneInteraction.tryEquip(player, pixelmon, hand)) {
            callback.setReturnValue(ActionResultType.SUCCESS);
        }
    }
}
