// Stand-in for Forge's ClientRegistry: keeps the registered key bindings.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public final class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    private ClientRegistry() {
    }

    public static void registerKeyBinding(KeyBinding binding) {
        // Only listed here; Forge adds it to the game settings' key bindings.
        KEY_BINDINGS.add(binding);
    }

    public static List<KeyBinding> getKeyBindings() {
        return KEY_BINDINGS;
    }
}
