// Stand-in for net.minecraft.world.level.ServerLevelAccessor (host, not rebuilt): server-side level access given at spawn time.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
