/*
 * Turns custom Mega Stone item stacks into Pixelmon held items for battle, and back into stacks
 * for clients. Each catalog definition gets one shared CustomMegaStoneItem, built once when the
 * class loads. asHeldItem resolves a stack's definition and returns that shared item.
 * toNetworkStack picks a native Pixelmon stone by the definition's marker and attaches the
 * identity tag.
 */
package com.welsatia.teddy.server.mega;

import com.pixelmonmod.pixelmon.api.registries.PixelmonItems;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class CustomMegaStoneBattleAdapter {

    /**
     * Keyed by identity, which works because the catalog hands out one definition object per ID.
     * The map cannot be changed after it is created.
     */
    private static final Map<CustomMegaStoneDefinition, CustomMegaStoneItem> VIRTUAL_ITEMS = createVirtualItems();

    private CustomMegaStoneBattleAdapter() {
    }

    public static CustomMegaStoneItem asHeldItem(ItemStack itemStack) {
        CustomMegaStoneDefinition definition = CustomMegaStoneResolver.find(itemStack);
        // Null when the stack carries no catalog ID, so plain items are never treated as custom
        // stones.
        return definition == null ? null : VIRTUAL_ITEMS.get(definition);
    }

    // Builds the native Pixelmon mega stone, with the custom identity tag, that clients are sent.
    public static ItemStack toNetworkStack(CustomMegaStoneItem heldItem) {
        if (heldItem == null || heldItem.getDefinition() == null) {
            // A null item, or one without a definition, yields the empty stack rather than null.
            return ItemStack.field_190927_a;
        }

        CustomMegaStoneDefinition definition = heldItem.getDefinition();
        ItemStack stack = new ItemStack(nativeItem(definition.getNativeMarker()));
        // Sets the new stack's tag to the identity compound, so the client sees the native stone
        // carrying the custom ID and its CustomModelData.
        stack.func_77982_d(ItemsAdderItemIdentity.createTag(definition.getItemsAdderId()));
        return stack;
    }

    private static Map<CustomMegaStoneDefinition, CustomMegaStoneItem> createVirtualItems() {
        Map<CustomMegaStoneDefinition, CustomMegaStoneItem> items = new IdentityHashMap<CustomMegaStoneDefinition, CustomMegaStoneItem>();
        for (CustomMegaStoneDefinition definition : CustomMegaStoneCatalog.all()) {
            items.put(definition, new CustomMegaStoneItem(definition));
        }
        return Collections.unmodifiableMap(items);
    }

    private static Item nativeItem(CustomMegaStoneDefinition.NativeMarker marker) {
        switch (marker) {
            case BANETTITE:
                return PixelmonItems.banettite;

            case HOUNDOOMINITE:
                return PixelmonItems.houndoominite;

            case SALAMENCITE:
                return PixelmonItems.salamencite;

            case ABOMASITE:
                return PixelmonItems.abomasite;

            case CHARIZARDITE_X:
                return PixelmonItems.charizardite_x;

            case CHARIZARDITE_Y:
                return PixelmonItems.charizardite_y;

            case SLOWBRONITE:
                return PixelmonItems.slowbronite;

            default:
                // Every marker constant has a case above, so this is reached only by a marker that
                // lacks one.
                throw new IllegalStateException("Unsupported native Mega marker: " + marker);
        }
    }
}
