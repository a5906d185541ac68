// Stand-in for net.minecraftforge.network.simple.SimpleChannel (host, not rebuilt): in-process channel, index byte + encode -> decode -> handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        Codec<M> codec = new Codec<>(index, type, encoder, decoder, handler, direction);
        byIndex.put(index, codec);
        byType.put(type, codec);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Each listed player just triggers one local decode and handler run with a null sender;
        // nothing reaches that player, unlike Forge.
        for (ServerPlayer player : target.players()) deliver(message, target.getDirection(), null);
    }

    public <M> void sendToServer(M message) {
        // Loops back into this channel's own handler rather than the connection, with
        // Minecraft.m_91087_().f_91074_ as sender when it is a ServerPlayer, else null.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().f_91074_ instanceof ServerPlayer sp ? sp : null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> out = (Codec<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);
        receive(buf, direction, sender);
        buf.release();
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> in = (Codec<M>) byIndex.get((int) buf.readUnsignedByte());
        if (in == null) throw new IllegalStateException("Received empty payload on channel " + name);
        M msg = in.decoder.apply(buf);
        if (in.direction.isPresent() && in.direction.get() != direction) {
            System.out.println("network: " + name + " dropped " + in.type.getSimpleName() + " received " + direction + ", registered " + in.direction.get());
            return;
        }
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        in.handler.accept(msg, () -> ctx);
    }
}
