// Stand-in for NeoForge: the registered payload types. Every payload crosses the "wire": it is encoded
// into a ByteBuf through its registered stream codec and decoded back before a handler sees it.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public record Registration(StreamCodec<? super ByteBuf, ?> codec, IPayloadHandler<?> serverHandler, String version, String direction) {}

    public static final Map<CustomPacketPayload.Type<?>, Registration> PAYLOADS = new LinkedHashMap<>();

    /** Set by the client half of the host: delivers a payload (already decoded) to the given player's client. */
    public static BiConsumer<ServerPlayer, CustomPacketPayload> toClient = (player, payload) -> { };

    private NetworkRegistry() {}

    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super ByteBuf, ?> codec,
                         IPayloadHandler<?> handler, String version, String direction) {
        if (PAYLOADS.putIfAbsent(type, new Registration(codec, handler, version, direction)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T roundTrip(T payload) {
        Registration registration = PAYLOADS.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        StreamCodec<ByteBuf, T> codec = (StreamCodec<ByteBuf, T>) registration.codec();
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    @SuppressWarnings("unchecked")
    public static void receiveOnServer(ServerPlayer sender, CustomPacketPayload payload) {
        CustomPacketPayload decoded = roundTrip(payload);
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) PAYLOADS.get(payload.type()).serverHandler();
        if (handler == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not handled on the server");
        }
        handler.handle(decoded, context(sender));
    }

    /**
     * The payload is delivered at once through toClient on the calling thread, while NeoForge
     * sends it over the player's connection and handles it later on the client.
     */
    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        toClient.accept(player, roundTrip(payload));
    }

    public static IPayloadContext context(Player player) {
        return () -> player;
    }
}
