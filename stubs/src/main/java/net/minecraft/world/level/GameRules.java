// Stand-in for net.minecraft.world.level.GameRules (host, not rebuilt): registered rule keys and one server's rule values.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;

/**
 * Registering a rule maps its key to a type. A second registration of the same key throws. Each
 * instance makes a rule's value from that type the first time the rule is looked up, not all at
 * construction as in the game.
 */
public class GameRules {
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> TYPES.get(k).create());
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Value<?> getRule(String name) {
        for (Key key : TYPES.keySet()) if (key.getId().equals(name)) return m_46170_(key);
        return null;
    }

    public static final class Key<T extends Value<T>> {
        private final String id;

        public Key(String id, Category category) {
            // The category is dropped here, unlike the game's key, which keeps it.
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        public Type(Supplier<T> factory) {
            this.factory = factory;
        }

        public T create() {
            return factory.get();
        }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract void deserialize(String value);

        public abstract String serialize();

        @Override
        public String toString() {
            return serialize();
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        public boolean m_46223_() {
            return value;
        }

        @Override
        public void deserialize(String s) {
            value = Boolean.parseBoolean(s);
        }

        @Override
        public String serialize() {
            return Boolean.toString(value);
        }
    }

    public enum Category {
        PLAYER
    }
}
