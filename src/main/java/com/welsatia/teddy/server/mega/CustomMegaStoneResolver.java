/*
 * Maps item stacks and specification text to catalog definitions, returning null when nothing
 * matches.
 */
package com.welsatia.teddy.server.mega;

import java.util.Locale;

import net.minecraft.item.ItemStack;

public final class CustomMegaStoneResolver {

    private CustomMegaStoneResolver() {
    }

    public static CustomMegaStoneDefinition find(ItemStack itemStack) {
        return CustomMegaStoneCatalog.findById(ItemsAdderItemIdentity.readId(itemStack));
    }

    public static CustomMegaStoneDefinition findBySpecificationId(String value) {
        if (value == null) {
            return null;
        }

        // Trims, lowercases and drops an optional namespace prefix, so " MCBR:Starminite_Stone"
        // resolves like "starminite_stone".
        String id = value.trim().toLowerCase(Locale.ROOT);
        if (id.startsWith(ItemsAdderItemIdentity.NAMESPACE + ":")) {
            id = id.substring(ItemsAdderItemIdentity.NAMESPACE.length() + 1);
        }

        return CustomMegaStoneCatalog.findById(id);
    }

    public static boolean is(ItemStack itemStack, CustomMegaStoneDefinition definition) {
        // Reference comparison is enough because the catalog keeps one definition object per ID.
        return definition != null && find(itemStack) == definition;
    }
}
