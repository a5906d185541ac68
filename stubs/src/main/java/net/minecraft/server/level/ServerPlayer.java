// Stand-in for net.minecraft.server.level.ServerPlayer (host, not rebuilt): the server's player: connection, server, advancements, messages.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        // Builds its own connection; the real player is given one at login.
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
    }

    public void m_240418_(Component text, boolean overlay) {
        message(overlay ? "actionbar" : "chat", text);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        f_8906_.m_9774_(x, y, z, m_146908_(), m_146909_());
    }
}
