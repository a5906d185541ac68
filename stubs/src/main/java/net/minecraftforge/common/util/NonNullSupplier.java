// Stand-in for net.minecraftforge.common.util.NonNullSupplier (host, not rebuilt): supplier of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
