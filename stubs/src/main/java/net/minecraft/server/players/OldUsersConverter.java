// Stand-in for net.minecraft.server.players.OldUsersConverter (host, not rebuilt): turns a stored owner (UUID text or name) into a UUID.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class OldUsersConverter {
    private OldUsersConverter() {
    }

    @Nullable
    public static UUID m_11083_(MinecraftServer server, String name) {
        if (name == null || name.isEmpty()) return null;
        try {
            return UUID.fromString(name);
        } catch (IllegalArgumentException ignored) {
        }
        // Vanilla asks the profile cache and gives null in online mode. This stub matches online
        // players' names, then derives an offline UUID.
        for (ServerPlayer p : server.getPlayerList()) {
            if (p.m_7755_().getString().equals(name)) return p.m_20148_();
        }
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
