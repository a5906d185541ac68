// Stand-in for net.minecraft.data.worldgen.BootstapContext (host, not rebuilt): registers entries while a registry is bootstrapped.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public interface BootstapContext<T> {
    Holder.Reference<T> m_255272_(ResourceKey<T> key, T value);
}
