// Stand-in for net.minecraft.world.entity.SpawnGroupData (host, not rebuilt): data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
