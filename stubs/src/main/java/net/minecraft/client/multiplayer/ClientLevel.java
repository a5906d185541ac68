// Stand-in for net.minecraft.client.multiplayer.ClientLevel (host, not rebuilt): the client view of the integrated world, sharing the server level's storage.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_7654_(), true, serverLevel);
    }
}
