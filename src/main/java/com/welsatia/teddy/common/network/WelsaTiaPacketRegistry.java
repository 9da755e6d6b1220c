/*
 * Registers the mod's packets on WelsaTiaNetwork.CHANNEL, currently the evolution visual packet
 * under discriminator 1. register is synchronized and guarded by a flag, so repeated or concurrent
 * calls register only once.
 */
package com.welsatia.teddy.common.network;

import com.welsatia.teddy.server.evolution.network.EvolutionVisualCompletePacket;

public final class WelsaTiaPacketRegistry {

    private static boolean registered;

    private WelsaTiaPacketRegistry() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }

        WelsaTiaNetwork.CHANNEL.registerMessage(
                1,
                EvolutionVisualCompletePacket.class,
                EvolutionVisualCompletePacket::encode,
                EvolutionVisualCompletePacket::decode,
                EvolutionVisualCompletePacket::handle
        );

        // Set only after registerMessage returns, so an exception leaves the flag false and a
        // later call tries again.
        registered = true;
    }
}
