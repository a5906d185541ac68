// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (host, not rebuilt): the kind of one synced value (client and server share the entity, so nothing is written).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
