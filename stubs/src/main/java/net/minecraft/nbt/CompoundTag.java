// Stand-in for net.minecraft.nbt.CompoundTag (host, not rebuilt): typed NBT map with defaults for absent keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order here, so write and toString follow the order of puts; the
     * game's CompoundTag keeps its entries in a plain hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.getId();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        byte id = getTagType(key);
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private void putNumber(String key, int id, Number n) {
        tags.put(key, NumericTag.of(id, n));
    }

    private NumericTag number(String key) {
        return contains(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : NumericTag.of(TAG_INT, 0);
    }

    public void putByte(String key, byte v) {
        putNumber(key, TAG_BYTE, v);
    }

    public void m_128379_(String key, boolean v) {
        putByte(key, (byte) (v ? 1 : 0));
    }

    public void m_128405_(String key, int v) {
        putNumber(key, TAG_INT, v);
    }

    public void m_128350_(String key, float v) {
        putNumber(key, TAG_FLOAT, v);
    }

    public void m_128347_(String key, double v) {
        putNumber(key, TAG_DOUBLE, v);
    }

    public void m_128359_(String key, String v) {
        tags.put(key, StringTag.valueOf(v));
    }

    public void putIntArray(String key, int[] v) {
        tags.put(key, new IntArrayTag(v));
    }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public byte getByte(String key) {
        return number(key).getAsByte();
    }

    public boolean m_128471_(String key) {
        return getByte(key) != 0;
    }

    public int m_128451_(String key) {
        return number(key).getAsInt();
    }

    public float m_128457_(String key) {
        return number(key).getAsFloat();
    }

    public double m_128459_(String key) {
        return number(key).getAsDouble();
    }

    public String m_128461_(String key) {
        return contains(key, TAG_STRING) ? tags.get(key).getAsString() : "";
    }

    public int[] getIntArray(String key) {
        return contains(key, TAG_INT_ARRAY) ? ((IntArrayTag) tags.get(key)).getAsIntArray() : new int[0];
    }

    public boolean m_128403_(String key) {
        return getIntArray(key).length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return contains(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (contains(key, TAG_LIST)) {
            ListTag l = (ListTag) tags.get(key);
            if (l.isEmpty() || l.getElementType() == elementType) return l;
        }
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * No nesting depth limit or byte quota is checked while reading, unlike the game's NBT reader,
     * which rejects input that is nested too deep or too large.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(id, in));
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
