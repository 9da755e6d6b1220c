/*
 * registerEarly registers abilities through ModAbilities and does not call ModMoves.
 */
package com.welsatia.teddy.server.registry;

import org.apache.logging.log4j.Logger;

public final class WelsaTiaContent {

    private WelsaTiaContent() {
    }

    public static void registerEarly(Logger logger) {
        ModAbilities.register(logger);
    }
}
