// Stand-in for Forge's Mixin platform agent: reports the side (client or server) to Mixin.
package net.minecraftforge.fml.loading;

import java.util.Collection;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class MixinPlatformAgentStandIn extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() {}
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }

    /**
     * The side the JVM's command starts StandInLauncher with, as Forge takes it from the launch target at boot:
     * "SERVER" for its `server` argument, else "CLIENT". The config's client list applies only on CLIENT.
     */
    @Override
    public String getSideName() {
        String[] command = System.getProperty("sun.java.command", "").split(" ");
        // Word 2 is the side; any other main class gives CLIENT.
        boolean server = command.length > 2 && command[0].equals(StandInLauncher.class.getName()) && "server".equalsIgnoreCase(command[2]);
        return server ? "SERVER" : "CLIENT";
    }
}
