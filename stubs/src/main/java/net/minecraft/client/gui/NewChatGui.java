// Stand-in for Minecraft's chat box: keeps each line shown, and prints it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;

public class NewChatGui {
    public final List<String> lines = new ArrayList<>();

    public void func_146227_a(ITextComponent message) {
        lines.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
