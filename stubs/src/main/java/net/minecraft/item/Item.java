// Stand-in for Minecraft's Item: a registry name and a stack limit, with the item registry.
package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new LinkedHashMap<>();

    private final int maxStackSize;
    private ResourceLocation registryName;

    public Item() {
        this(64);
    }

    public Item(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    /** Names the item and registers it under that name. */
    public Item setRegistryName(String namespace, String path) {
        // Naming also registers the item here, whereas in Forge setting the name only names it and
        // registering is a separate step.
        registryName = new ResourceLocation(namespace, path);
        REGISTRY.put(registryName, this);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public static Item byName(ResourceLocation name) {
        return REGISTRY.get(name);
    }

    public int getItemStackLimit(ItemStack stack) {
        return maxStackSize;
    }

    public String getTranslationKey() {
        return registryName == null ? "item.unnamed" : "item." + registryName.getNamespace() + "." + registryName.func_110623_a();
    }

    @Override
    public String toString() {
        return registryName == null ? getClass().getSimpleName() : registryName.func_110623_a();
    }
}
