// Stand-in for Forge's Mixin platform agent: reports the side (client or server) to Mixin.
package net.minecraftforge.fml.loading;

import java.util.Collection;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class MixinPlatformAgentStandIn extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() {}
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }

    /** "CLIENT" unless -Dwelsatia.side=server; the config's client list applies only on CLIENT. */
    @Override
    public String getSideName() {
        return "server".equalsIgnoreCase(System.getProperty("welsatia.side")) ? "SERVER" : "CLIENT";
    }
}
