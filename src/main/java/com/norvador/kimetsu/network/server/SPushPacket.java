/*
 * Lets the server change an entity's motion on the client. It carries an entity id, a vector and a
 * moveType string that picks how the vector is applied. Fields go on the wire as x, y, z, id,
 * moveType, and decode reads them in the same order. handle acts only on client-bound arrival and
 * hands the work to ClientHandler, whose client-only method sits in a nested class.
 */
package com.norvador.kimetsu.network.server;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SPushPacket {
    private int entityId;
    private double x;
    private double y;
    private double z;
    private String moveType;

    /**
     * Used only by decode, which fills every field.
     */
    public SPushPacket() {
    }

    public SPushPacket(int entityId, double x, double y, double z,String moveType) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.entityId = entityId;
        this.moveType = moveType;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeInt(entityId);
        buffer.m_130070_(moveType);
    }

    public static SPushPacket decode(FriendlyByteBuf buffer) {
        SPushPacket msg = new SPushPacket();
        msg.x = buffer.readDouble();
        msg.y = buffer.readDouble();
        msg.z = buffer.readDouble();
        msg.entityId = buffer.readInt();
        msg.moveType = buffer.m_130277_();
        return msg;
    }

    public static void handle(SPushPacket message, Supplier<NetworkEvent.Context> ctx) {
        // A packet arriving in any other direction is dropped but still marked handled.
        if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            ctx.get().enqueueWork(() -> ClientHandler.handle(message));
        }
        ctx.get().setPacketHandled(true);
    }

    public static class ClientHandler {
        @OnlyIn(Dist.CLIENT)
        public static void handle(SPushPacket message) {
            Entity player = Minecraft.m_91087_().f_91073_.m_6815_(message.entityId);
            if (player != null && player instanceof LivingEntity) {
                    // "subtract", "add" and "multiply" each combine the vector with the current
                    // m_20184_ value through m_82492_, m_82520_ or m_82542_ before passing it to
                    // m_20256_. Any other string passes the vector unchanged. Matching is exact
                    // and case-sensitive.
                    if(message.moveType.equals("subtract")){
                        player.m_20256_(player.m_20184_().m_82492_(message.x,message.y,message.z));
                    }else if(message.moveType.equals("add")){
                        player.m_20256_(player.m_20184_().m_82520_(message.x,message.y,message.z));
                    }else if(message.moveType.equals("multiply")){
                        player.m_20256_(player.m_20184_().m_82542_(message.x,message.y,message.z));
                    }else{
                        player.m_20256_(new Vec3(message.x,message.y,message.z));
                    }
            }
        }
    }

}
