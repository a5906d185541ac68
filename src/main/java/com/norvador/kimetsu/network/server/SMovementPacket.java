/*
 * Lets the server set an entity's motion on the client. It carries the entity id and the new
 * motion; fields go on the wire as x, y, z, id, and decode reads them in the same order. handle
 * acts only on client-bound arrival.
 */
package com.norvador.kimetsu.network.server;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SMovementPacket {
    private int entityId;
    private double x;
    private double y;
    private double z;

    public SMovementPacket() {
    }

    public SMovementPacket(int entityId, double x, double y, double z) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeInt(entityId);
    }

    public static SMovementPacket decode(FriendlyByteBuf buffer) {
        SMovementPacket msg = new SMovementPacket();
        msg.x = buffer.readDouble();
        msg.y = buffer.readDouble();
        msg.z = buffer.readDouble();
        msg.entityId = buffer.readInt();
        return msg;
    }

    public static void handle(SMovementPacket message, Supplier<NetworkEvent.Context> ctx) {
        if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            ctx.get().enqueueWork(() -> ClientHandler.handle(message));
        }
        ctx.get().setPacketHandled(true);
    }

    public static class ClientHandler {
        @OnlyIn(Dist.CLIENT)
        public static void handle(SMovementPacket message) {
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(message.entityId);
            if (entity != null) {
                entity.m_20256_(new Vec3(message.x, message.y, message.z));
            }
        }
    }
}
