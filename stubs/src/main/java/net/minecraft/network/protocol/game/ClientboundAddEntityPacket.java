// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket (host, not rebuilt): entity spawn packet with an extra int.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id, data;
    private final UUID uuid;
    private final double x, y, z;
    private final float xRot, yRot;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity, 0);
    }

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
        this.data = data;
    }

    public ClientboundAddEntityPacket(FriendlyByteBuf buf) {
        this.id = buf.readVarInt();
        this.uuid = buf.readUUID();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.xRot = buf.readFloat();
        this.yRot = buf.readFloat();
        this.data = buf.readVarInt();
    }

    /**
     * Unlike the vanilla packet, this stub sends no entity type, velocity or head rotation, and
     * writes angles as floats, not packed bytes.
     */
    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeUUID(uuid);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(xRot);
        buf.writeFloat(yRot);
        buf.writeVarInt(data);
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double m_131500_() {
        return x;
    }

    public double m_131501_() {
        return y;
    }

    public double m_131502_() {
        return z;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public int m_131509_() {
        return data;
    }
}
