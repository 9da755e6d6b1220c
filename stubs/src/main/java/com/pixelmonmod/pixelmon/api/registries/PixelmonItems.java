// Stand-in for Pixelmon's item registry: the Mega Stones the mod uses as markers.
package com.pixelmonmod.pixelmon.api.registries;

import com.pixelmonmod.pixelmon.items.MilcerySweet;
import com.pixelmonmod.pixelmon.items.heldItems.MegaStoneItem;

import net.minecraft.item.Item;

public final class PixelmonItems {
    public static final Item banettite = stone("banettite", "mega");
    public static final Item houndoominite = stone("houndoominite", "mega");
    public static final Item salamencite = stone("salamencite", "mega");
    public static final Item abomasite = stone("abomasite", "mega");
    public static final Item charizardite_x = stone("charizardite_x", "megax");
    public static final Item charizardite_y = stone("charizardite_y", "megay");
    public static final Item slowbronite = stone("slowbronite", "mega");
    public static final Item strawberry_sweet = new MilcerySweet().setRegistryName("pixelmon", "strawberry_sweet");

    private PixelmonItems() {
    }

    private static Item stone(String name, String form) {
        return new MegaStoneItem(form).setRegistryName("pixelmon", name);
    }
}
