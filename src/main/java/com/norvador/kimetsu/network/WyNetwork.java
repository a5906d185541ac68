/*
 * A channel of its own, kimetsu:wynetwork, for the server-to-client motion packets (SMovementPacket,
 * SPushPacket). Packets take consecutive ids from its own counter; registering a class again is
 * skipped, since the channel keeps one codec per class. sendTo sends a message to one player's
 * client; a FakePlayer has none and is skipped.
 */
package com.norvador.kimetsu.network;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class WyNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("kimetsu", "wynetwork"), () -> "1.0", s -> true, s -> true);

    private static int packetId = 0;
    private static final Set<Class<?>> registered = new HashSet<>();

    public static <MSG> void registerPacket(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (registered.add(type)) {
            CHANNEL.registerMessage(packetId++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        }
    }

    public static void sendTo(Object msg, Player player) {
        if (player instanceof ServerPlayer serverPlayer && !(player instanceof FakePlayer)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), msg);
        }
    }
}
