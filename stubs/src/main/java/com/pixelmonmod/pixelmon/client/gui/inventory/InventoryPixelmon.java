// Stand-in for Pixelmon's party inventory screen: whether the carried stack may be given to a Pokémon.
package com.pixelmonmod.pixelmon.client.gui.inventory;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.items.HeldItem;

import net.minecraft.client.Minecraft;

public class InventoryPixelmon {
    /** Pixelmon's check: the carried stack is a held item and the Pokémon is no egg. */
    public boolean heldItemQualifies(Pokemon pokemon) {
        Minecraft minecraft = Minecraft.func_71410_x();
        return minecraft.field_71439_g != null && !pokemon.isEgg()
                && HeldItem.getItemHeld(minecraft.field_71439_g.field_71071_by.func_70445_o()) != null;
    }
}
