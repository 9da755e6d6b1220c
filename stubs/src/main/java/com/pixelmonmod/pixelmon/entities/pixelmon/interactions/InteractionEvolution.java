// Stand-in for Pixelmon's evolution interaction: an item used on a Pokémon that can start its evolution.
package com.pixelmonmod.pixelmon.entities.pixelmon.interactions;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.items.MilcerySweet;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public class InteractionEvolution {
    /** True when the item was used; a sweet is handed to Milcery. */
    public boolean processInteract(PixelmonEntity pixelmon, PlayerEntity player, Hand hand, ItemStack stack) {
        // Only sweets are handled here; Pixelmon also checks the Pokémon's other item evolutions.
        if (stack.func_77973_b() instanceof MilcerySweet) {
            return ((MilcerySweet) stack.func_77973_b()).interact(pixelmon, stack, player);
        }
        return false;
    }
}
