// Stand-in for Forge's ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player, controller or connection here, unlike Forge's event.
     */
    public static class LoggedOutEvent extends ClientPlayerNetworkEvent {
    }
}
