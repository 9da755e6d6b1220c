// Stand-in for Forge's SimpleChannel: packets by discriminator; a packet sent to the server goes through
// its bytes to its handler, with the server player matching the client player as sender.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, Integer> indexByType = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public Map<Integer, Class<?>> getMessageTypes() {
        Map<Integer, Class<?>> types = new LinkedHashMap<>();
        byIndex.forEach((index, message) -> types.put(index, message.type));
        return types;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder,
            Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Discriminator " + index + " is taken on " + name);
        }
        byIndex.put(index, new Message<>(type, encoder, decoder, handler));
        indexByType.put(type, index);
    }

    /** Encodes the message with its discriminator, then decodes and handles it on the server side. */
    public <M> void sendToServer(M message) {
        Integer index = indexByType.get(message.getClass());
        if (index == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.writeByte(index);
        encode(byIndex.get(index), message, buffer);
        // Delivery happens at once in this JVM, with no connection, so the handler has run before
        // sendToServer returns.
        deliverToServer(buffer, findServerPlayer());
    }

    /** Reads the discriminator and hands the decoded message to its handler. */
    public void deliverToServer(PacketBuffer buffer, ServerPlayerEntity sender) {
        Message<?> message = byIndex.get((int) buffer.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        message.handle(buffer, context);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> message, Object value, PacketBuffer buffer) {
        message.encoder.accept((M) value, buffer);
    }

    /**
     * Stands in for the connection: the sender is the server's player with the client player's
     * UUID, or null when there is no server, client or client player, where Forge takes the sender
     * from the network connection.
     */
    private static ServerPlayerEntity findServerPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft client = Minecraft.func_71410_x();
        if (server == null || client == null || client.field_71439_g == null) {
            return null;
        }
        return server.getPlayerList().getPlayerByUUID(client.field_71439_g.func_110124_au());
    }

    private static final class Message<M> {
        private final Class<M> type;
        private final BiConsumer<M, PacketBuffer> encoder;
        private final Function<PacketBuffer, M> decoder;
        private final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private Message(Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }

        private void handle(PacketBuffer buffer, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
