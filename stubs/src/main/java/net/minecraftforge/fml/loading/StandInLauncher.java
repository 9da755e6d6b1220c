// Stand-in for Forge's mod loading: sets the side, creates the client, constructs the @Mod class, registers the
// hosts' items, fires the setup events (running the work they enqueue) and prints what the mod registered.
package net.minecraftforge.fml.loading;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbilityRegistry;
import com.pixelmonmod.pixelmon.api.registries.PixelmonItems;
import com.pixelmonmod.pixelmon.battles.attacks.EffectBase;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Items;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import org.spongepowered.asm.mixin.MixinEnvironment;

/** Usage: StandInLauncher <@Mod class> [client|server]; run under the MixinAgent. */
public final class StandInLauncher {
    private static Object mod;

    private StandInLauncher() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        if (args.length < 1) {
            System.err.println("Usage: StandInLauncher <mod class> [client|server]");
            System.exit(2);
        }
        boolean server = args.length > 1 && "server".equalsIgnoreCase(args[1]);
        start(args[0], server ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        printRegistered();
    }

    /**
     * Loads the mod once per JVM; a later call must ask for the same side, and so must Mixin, which takes the
     * side from the command at boot (MixinPlatformAgentStandIn), so the config's client mixins apply only on the client.
     */
    public static synchronized Object start(String modClass, Dist dist) throws ReflectiveOperationException {
        if (mod != null) {
            if (FMLEnvironment.dist != dist) {
                throw new IllegalStateException("The mod already runs as " + FMLEnvironment.dist);
            }
            return mod;
        }
        MixinEnvironment.Side side = MixinEnvironment.getCurrentEnvironment().getSide();
        if (side != (dist.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER)) {
            throw new IllegalStateException("Mixin runs as " + side + ", not " + dist);
        }
        FMLEnvironment.dist = dist;
        // A server is set on both sides before any setup runs, so getCurrentServer is not null
        // during loading, unlike Forge, where it gives null until a server starts.
        ServerLifecycleHooks.setCurrentServer(new MinecraftServer());
        if (dist.isClient()) {
            new Minecraft(new File("run").getAbsoluteFile());
        }
        Class<?> type = Class.forName(modClass);
        ModLoadingContext.get().setActiveModId(type.getAnnotation(Mod.class).value());
        mod = type.getDeclaredConstructor().newInstance();
        // Forge's registry events: the hosts' items exist before any setup, world or packet.
        for (Class<?> items : new Class<?>[]{Items.class, PixelmonItems.class}) {
            // Only the item holders' class initialization runs here; no registry event is posted
            // on the mod bus.
            Class.forName(items.getName(), true, items.getClassLoader());
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        dispatch(modBus, new FMLCommonSetupEvent());
        if (dist.isClient()) {
            dispatch(modBus, new FMLClientSetupEvent(Minecraft::func_71410_x));
        }
        return mod;
    }

    /**
     * Listeners run one after another on this thread, and the enqueued work runs right after them,
     * where Forge dispatches these events to mods in parallel and runs the work later on the main
     * thread.
     */
    private static void dispatch(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    public static void printRegistered() {
        System.out.println("Side: " + FMLEnvironment.dist);
        AbilityRegistry.getAbilities().forEach((name, type) -> System.out.println("Ability: " + name + " (" + type.getName() + ")"));
        AttackRegistry.getSources().forEach((name, source) -> {
            if (!source.getNamespace().equals(ModLoadingContext.get().getActiveModId())) {
                return;
            }
            StringBuilder effects = new StringBuilder();
            for (EffectBase effect : AttackRegistry.getAttackBase(name).get().getEffects()) {
                effects.append(effects.length() == 0 ? "" : ", ").append(effect.getClass().getName());
            }
            System.out.println("Move: " + name + " from " + source + " [" + effects + "]");
        });
        NetworkRegistry.getChannels().forEach((name, channel) -> channel.getMessageTypes().forEach((index, type) ->
                System.out.println("Packet: " + name + " #" + index + " " + type.getName())));
        for (KeyBinding binding : ClientRegistry.getKeyBindings()) {
            System.out.println("Key binding: " + binding.getKeyDescription() + " (key " + binding.getKeyCode() + ", " + binding.getKeyCategory() + ")");
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            System.out.println("Config: " + config.getFileName() + " " + config.getSpec().getValues().keySet());
        }
    }
}
