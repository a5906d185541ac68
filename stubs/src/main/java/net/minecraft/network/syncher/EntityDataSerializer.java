// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (host, not rebuilt): writes and reads one synced value.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void write(FriendlyByteBuf buf, T value);

    T read(FriendlyByteBuf buf);

    static <T> EntityDataSerializer<T> simple(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        return new EntityDataSerializer<>() {
            public void write(FriendlyByteBuf buf, T value) {
                writer.accept(buf, value);
            }

            public T read(FriendlyByteBuf buf) {
                return reader.apply(buf);
            }
        };
    }
}
