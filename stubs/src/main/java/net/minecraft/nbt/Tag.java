// Stand-in for net.minecraft.nbt.Tag (host, not rebuilt): an NBT element with its type id, copy and binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8,
            TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    void write(DataOutput out) throws IOException;

    default String getAsString() {
        return toString();
    }

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return NumericTag.of(id, in.readByte());
            case TAG_SHORT: return NumericTag.of(id, in.readShort());
            case TAG_INT: return NumericTag.of(id, in.readInt());
            case TAG_LONG: return NumericTag.of(id, in.readLong());
            case TAG_FLOAT: return NumericTag.of(id, in.readFloat());
            case TAG_DOUBLE: return NumericTag.of(id, in.readDouble());
            case TAG_STRING: return StringTag.valueOf(in.readUTF());
            case TAG_LIST: return ListTag.read(in);
            case TAG_COMPOUND: return CompoundTag.read(in);
            case TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            // Byte arrays (id 7) and long arrays (id 12) fall through to here and fail, while the
            // game's NBT reader supports both.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
