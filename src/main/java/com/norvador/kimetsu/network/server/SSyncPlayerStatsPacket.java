/*
 * Ships a player's IPlayerData capability to the client as a CompoundTag, where deserializeNBT
 * overwrites that player's capability data. The buffer constructor serves as the decoder through
 * SSyncPlayerStatsPacket::new and reads the tag, then the int id, in the same order encode writes
 * them.
 */
package com.norvador.kimetsu.network.server;

import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IPlayerData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SSyncPlayerStatsPacket {
    private int entityId;
    private CompoundTag data;

    public SSyncPlayerStatsPacket() {}
    public SSyncPlayerStatsPacket(FriendlyByteBuf buf) {
        this.data = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(this.data);
        buf.writeInt(this.entityId);
    }

    /**
     * The constructor the server uses when sending, pairing the player's entity id with the
     * serialized capability tag.
     */
    public SSyncPlayerStatsPacket(int id, CompoundTag data) {
        this.data = data;
        this.entityId = id;
    }

    public static void handle(final SSyncPlayerStatsPacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The client resolves the id and casts it to Player. When nothing matches, the task
            // ends without touching any capability.
            Player playerEntity = (Player)Minecraft.m_91087_().f_91073_.m_6815_(message.entityId);
            if (playerEntity == null) {
                return;
            }
            else {
                // Uses playerget, not get, so the IPlayerData capability is loaded rather than
                // IEntityData. A null result is ignored.
                IPlayerData playerCap = CapabilityRegistry.playerget(playerEntity);
                if (playerCap != null) playerCap.deserializeNBT(message.data);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
