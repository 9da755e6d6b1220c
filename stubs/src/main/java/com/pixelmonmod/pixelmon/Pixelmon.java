// Stand-in for Pixelmon's main class: its event bus.
package com.pixelmonmod.pixelmon;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Pixelmon {
    public static final IEventBus EVENT_BUS = new EventBus();

    private Pixelmon() {
    }
}
