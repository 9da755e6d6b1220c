/*
 * Disables the Milcery sweet step of the evolution interaction. The call to MilcerySweet.interact
 * inside processInteract is redirected to a method that ignores its arguments and returns false.
 */
package com.welsatia.teddy.mixin.server;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.interactions.InteractionEvolution;
import com.pixelmonmod.pixelmon.items.MilcerySweet;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = InteractionEvolution.class, remap = false)
public abstract class MilceryEvolutionClickMixin {
    // Clicking with a sweet never triggers the Milcery evolution interaction
    @Redirect(
            method = "processInteract",
            at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/items/MilcerySweet;interact(Lcom/pixelmonmod/pixelmon/entities/pixelmon/PixelmonEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/player/PlayerEntity;)Z"),
            remap = false
    )
    private boolean pixelmonExtension$skipMilcerySpin(MilcerySweet sweet, PixelmonEntity pokemon, ItemStack stack, PlayerEntity player) {
        // processInteract sees false as the result of interact. Because the real interact body
        // never runs, none of its effects on the entity, the stack or the player take place.
        return false;
    }
}
