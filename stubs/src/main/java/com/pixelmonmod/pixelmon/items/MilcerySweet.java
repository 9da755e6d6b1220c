// Stand-in for Pixelmon's MilcerySweet: using one on Milcery spins it, which starts its evolution.
package com.pixelmonmod.pixelmon.items;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class MilcerySweet extends Item {
    /** Spins a Milcery: true and the entity marked spun; anything else is not handled. */
    public boolean interact(PixelmonEntity pixelmon, ItemStack stack, PlayerEntity player) {
        if (pixelmon.getPokemon() == null || !"Milcery".equalsIgnoreCase(pixelmon.getPokemon().getSpecies().getName())) {
            return false;
        }
        pixelmon.spun = true;
        return true;
    }
}
