// Stand-in for net.minecraftforge.common.util.NonNullConsumer (host, not rebuilt): consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
