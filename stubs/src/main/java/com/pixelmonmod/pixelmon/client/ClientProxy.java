// Stand-in for Pixelmon's client proxy: the battle manager and the evolution camera.
package com.pixelmonmod.pixelmon.client;

import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;

import net.minecraft.entity.Entity;

public final class ClientProxy {
    public static ClientBattleManager battleManager = new ClientBattleManager();
    /** The camera entity Pixelmon watches an evolution from, or null. */
    public static Entity camera;

    private ClientProxy() {
    }
}
