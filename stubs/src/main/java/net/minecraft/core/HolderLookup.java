// Stand-in for net.minecraft.core.HolderLookup (host, not rebuilt): a HolderGetter over one registry (Registry is one).
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
}
