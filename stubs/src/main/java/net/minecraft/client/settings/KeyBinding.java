// Stand-in for Minecraft's KeyBinding, with Forge's conflict context and modifier: a named key in a category.
package net.minecraft.client.settings;

import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyBinding {
    private final String description;
    private final InputMappings.Type type;
    private final int keyCode;
    private final String category;

    public KeyBinding(String description, KeyConflictContext conflictContext, KeyModifier modifier,
            InputMappings.Type type, int keyCode, String category) {
        this.description = description;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getKeyDescription() {
        return description;
    }

    public String getKeyCategory() {
        return category;
    }

    public int getKeyCode() {
        return keyCode;
    }

    /** True when the key code (or, for scan-code bindings, the scan code) is this binding's. */
    public boolean func_197976_a(int keysym, int scanCode) {
        // A mouse binding matches by keysym here; Minecraft's match accepts only keyboard
        // bindings.
        return type == InputMappings.Type.SCANCODE ? scanCode == keyCode : keysym == keyCode;
    }
}
