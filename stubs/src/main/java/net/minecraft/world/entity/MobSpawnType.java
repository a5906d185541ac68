// Stand-in for net.minecraft.world.entity.MobSpawnType (host, not rebuilt): why a mob is being spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, SPAWN_EGG, COMMAND
}
