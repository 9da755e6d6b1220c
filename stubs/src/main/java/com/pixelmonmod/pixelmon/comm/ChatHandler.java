// Stand-in for Pixelmon's ChatHandler: sends a translated line to a player.
package com.pixelmonmod.pixelmon.comm;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.text.TranslationTextComponent;

public final class ChatHandler {
    private ChatHandler() {
    }

    public static void sendChat(PlayerEntity player, String key, Object... args) {
        if (player != null) {
            player.sendMessage(new TranslationTextComponent(key, args), Util.NIL_UUID);
        }
    }
}
