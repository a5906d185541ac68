// Stand-in for net.minecraft.world.entity.MobCategory (host, not rebuilt): spawn/despawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(128), MISC(128);

    private final int despawnDistance;

    MobCategory(int despawnDistance) {
        this.despawnDistance = despawnDistance;
    }

    public int getDespawnDistance() {
        return despawnDistance;
    }

    public int getNoDespawnDistance() {
        return 32;
    }
}
