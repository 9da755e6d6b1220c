// Stand-in for Pixelmon's HeldItem: an item a Pokémon can hold.
package com.pixelmonmod.pixelmon.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class HeldItem extends Item {
    public HeldItem() {
        super(64);
    }

    /** The stack's item when it is a held item, else null. */
    public static HeldItem getItemHeld(ItemStack stack) {
        Item item = stack == null ? null : stack.func_77973_b();
        return item instanceof HeldItem ? (HeldItem) item : null;
    }

    public String getLocalizedName() {
        return toString();
    }
}
