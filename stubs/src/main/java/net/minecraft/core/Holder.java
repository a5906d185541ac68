// Stand-in for net.minecraft.core.Holder (host, not rebuilt): a registry entry's value, with its key when registered.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
