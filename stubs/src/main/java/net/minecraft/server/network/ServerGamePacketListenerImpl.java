// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (host, not rebuilt): a player's server connection; teleports it.
package net.minecraft.server.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.player = player;
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_7678_(x, y, z, yRot, xRot);
    }
}
