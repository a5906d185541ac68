// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (host, not rebuilt): the value serializers the mod syncs.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple(FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130277_);
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple(
            (b, p) -> b.writeInt(p.m_123341_()).writeInt(p.m_123342_()).writeInt(p.m_123343_()),
            b -> new BlockPos(b.readInt(), b.readInt(), b.readInt()));
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple(
            (b, o) -> {
                b.writeBoolean(o.isPresent());
                o.ifPresent(b::writeUUID);
            },
            b -> b.readBoolean() ? Optional.of(b.readUUID()) : Optional.empty());
}
