/*
 * Ships an entity's IEntityData capability to the client as a CompoundTag, where deserializeNBT
 * loads it into that entity's capability. The buffer constructor acts as the decoder, registered
 * as SSyncEntityStatsPacket::new. It reads the tag first and then the id, the same order encode
 * writes them.
 */
package com.norvador.kimetsu.network.server;

import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SSyncEntityStatsPacket {
    private int entityId;
    private CompoundTag data;

    public SSyncEntityStatsPacket() {}
    public SSyncEntityStatsPacket(FriendlyByteBuf buf) {
        this.data = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(this.data);
        buf.writeInt(this.entityId);
    }

    /**
     * The constructor the server uses when sending, taking the entity id and the serialized
     * capability tag.
     */
    public SSyncEntityStatsPacket(int id, CompoundTag data) {
        this.data = data;
        this.entityId = id;
    }

    public static void handle(final SSyncEntityStatsPacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The id is resolved and cast to Player, and if no entity is found the queued task
            // returns without changes.
            Player playerEntity = (Player)Minecraft.m_91087_().f_91073_.m_6815_(message.entityId);
            if (playerEntity == null) {
                return;
            }
            else {
                IEntityData cap = CapabilityRegistry.get(playerEntity);
                // A null capability is skipped, so the client data stays as it was.
                if (cap != null) cap.deserializeNBT(message.data);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
