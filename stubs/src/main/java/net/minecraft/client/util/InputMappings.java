// Stand-in for Minecraft's InputMappings.
package net.minecraft.client.util;

public class InputMappings {
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
