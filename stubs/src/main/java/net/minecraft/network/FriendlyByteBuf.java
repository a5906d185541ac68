// Stand-in for net.minecraft.network.FriendlyByteBuf (host, not rebuilt): a netty ByteBuf view adding varints, strings, UUIDs, NBT, ids.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        writeByte(v);
        return this;
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Only the encoded byte count is checked; the game's buffer also rejects strings longer
        // than 32767 characters.
        if (bytes.length > 32767 * 3) throw new RuntimeException("String too big (was " + bytes.length + " bytes encoded)");
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int len = readVarInt();
        // No upper bound apart from the readable bytes is checked, while the game's buffer rejects
        // lengths beyond its maximum string size.
        if (len < 0 || len > readableBytes()) throw new RuntimeException("Bad string length " + len);
        String s = toString(readerIndex(), len, StandardCharsets.UTF_8);
        skipBytes(len);
        return s;
    }

    public FriendlyByteBuf writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(this))) {
            if (tag == null) {
                out.writeByte(0);
            } else {
                out.writeByte(Tag.TAG_COMPOUND);
                out.writeUTF("");
                tag.write(out);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag m_130260_() {
        try {
            // No size quota applies, unlike the game's buffer, which limits the bytes an NBT read
            // may take and fails beyond that limit.
            DataInputStream in = new DataInputStream(new ByteBufInputStream(this));
            byte id = in.readByte();
            if (id == 0) return null;
            in.readUTF();
            return (CompoundTag) Tag.read(id, in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
