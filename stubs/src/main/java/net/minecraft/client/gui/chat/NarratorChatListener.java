// Stand-in for Minecraft's narrator: keeps what it was asked to say.
package net.minecraft.client.gui.chat;

import java.util.ArrayList;
import java.util.List;

public class NarratorChatListener {
    public static final NarratorChatListener field_193643_a = new NarratorChatListener();

    public final List<String> said = new ArrayList<>();

    public void func_216864_a(String message) {
        said.add(message);
    }
}
