// Stand-in for net.minecraft.core.Registry (host, not rebuilt): a simple ordered map registry of keyed entries.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registering the same id again replaces the entry in this stub, whereas Minecraft's
     * registries refuse a duplicate key.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
        return Optional.ofNullable(byId.get(k.location()));
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        return get(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + k.location()));
    }

    @Nullable
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }
}
