/*
 * Creates the mod's single SimpleChannel, welsatia:main, with protocol version "1"; both version
 * predicates accept any value, so a peer is never rejected over its channel version.
 */
package com.welsatia.teddy.common.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class WelsaTiaNetwork {

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("welsatia", "main"),
            () -> "1",
            ignored -> true,
            ignored -> true
    );

    private WelsaTiaNetwork() {
    }
}
