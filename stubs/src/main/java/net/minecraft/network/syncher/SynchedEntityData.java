// Stand-in for net.minecraft.network.syncher.SynchedEntityData (host, not rebuilt): per-entity synced values; a change calls the entity's m_7350_.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /**
     * Ids are never capped, unlike the game, which throws once a class chain defines an id above
     * 254.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        synchronized (NEXT_ID) {
            id = NEXT_ID.computeIfAbsent(clazz, SynchedEntityData::firstFreeId);
            NEXT_ID.put(clazz, id + 1);
        }
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int firstFreeId(Class<?> clazz) {
        for (Class<?> c = clazz.getSuperclass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Integer n = NEXT_ID.get(c);
            if (n != null) return n;
        }
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + " on " + entity.getClass().getName());
        values.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown data accessor " + key + " on " + entity.getClass().getName());
        return (T) values.get(key.getId());
    }

    /**
     * A change only notifies the entity; the game also marks the value dirty so it is sent to
     * clients.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(m_135370_(key), value)) {
            values.put(key.getId(), value);
            entity.m_7350_(key);
        }
    }
}
