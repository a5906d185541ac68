// Stand-in for net.minecraft.network.protocol.Packet (host, not rebuilt): a packet that writes itself into a buffer.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    void write(FriendlyByteBuf buf);
}
