// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    void register(Object target);

    /** Registers a listener for the event type its parameter names. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Delivers the event to each listener of its type, in registration order; true when canceled. */
    boolean post(Event event);
}
