/*
 * Builds the mod's "kimetsu:messages" SimpleChannel, registers packet types on it and provides
 * helpers for sending through it. register() must run before any send helper, because INSTANCE
 * stays null until then. Messages registered on INSTANCE take consecutive ids from id().
 * SMovementPacket and SPushPacket go through WyNetwork.registerPacket instead of this channel. The
 * helpers send either from the server to one player or from the client to the server.
 */
package com.norvador.kimetsu.network;

import com.norvador.kimetsu.network.client.CChangeMainSkillPacket;
import com.norvador.kimetsu.network.client.CSyncSkillActivePacket;
import com.norvador.kimetsu.network.client.CSyncSkillCountPacket;
import com.norvador.kimetsu.network.server.SMovementPacket;
import com.norvador.kimetsu.network.server.SPushPacket;
import com.norvador.kimetsu.network.server.SSyncEntityStatsPacket;
import com.norvador.kimetsu.network.server.SSyncPlayerStatsPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages
{
    /**
     * Set only by register(), and every send helper dereferences it.
     */
    public static SimpleChannel INSTANCE;

    public static final String PROTOCOL_VERSION = "2";
    /**
     * A shared static counter that is never reset, so each registerMessage call in register()
     * takes the next number.
     */
    public static int packetId = 0;
    /**
     * Post-increments, so the first call returns 0 and leaves the counter at 1.
     */
    public static int id()
    {
        return packetId++;
    }

    public static void register()
    {
        // The version supplier returns "1.0" and both acceptance predicates return true, so a
        // remote side with any version string is accepted.
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("kimetsu", "messages"), () -> {return "1.0";},s -> true,s -> true);
        // Ids follow call order: this gets 0, the two stats packets get 1 and 2, and the skill
        // count and active packets get 3 and 4. Both sides must run the same order so the ids pair
        // up, and the Optional direction limits where each message may be received.
        INSTANCE.registerMessage(id(), CChangeMainSkillPacket.class, CChangeMainSkillPacket::encode, CChangeMainSkillPacket::decode, CChangeMainSkillPacket::handle,Optional.of(NetworkDirection.PLAY_TO_SERVER));
        WyNetwork.registerPacket(SMovementPacket.class, SMovementPacket::encode, SMovementPacket::decode, SMovementPacket::handle);
        WyNetwork.registerPacket(SPushPacket.class, SPushPacket::encode, SPushPacket::decode, SPushPacket::handle);
        INSTANCE.registerMessage(id(), SSyncEntityStatsPacket.class, SSyncEntityStatsPacket::encode, SSyncEntityStatsPacket::new, SSyncEntityStatsPacket::handle,Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), SSyncPlayerStatsPacket.class, SSyncPlayerStatsPacket::encode, SSyncPlayerStatsPacket::new, SSyncPlayerStatsPacket::handle,Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), CSyncSkillCountPacket.class, CSyncSkillCountPacket::encode, CSyncSkillCountPacket::decode, CSyncSkillCountPacket::handle,Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), CSyncSkillActivePacket.class, CSyncSkillActivePacket::encode, CSyncSkillActivePacket::decode, CSyncSkillActivePacket::handle,Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        WyNetwork.registerPacket(SMovementPacket.class, SMovementPacket::encode, SMovementPacket::decode, SMovementPacket::handle);

    }

    public static void sendToPlayer(Object msg, ServerPlayer player)
    {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Unlike sendToPlayer, this skips FakePlayer instances, so simulated server-side players never
     * get a send attempt.
     */
    public static void sendToClient(Object msg, ServerPlayer player) {
        if (!(player instanceof FakePlayer)) {
           INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
        }
    }

    public static <MSG> void sendToServer(MSG message)
    {
        INSTANCE.sendToServer(message);
    }
}
