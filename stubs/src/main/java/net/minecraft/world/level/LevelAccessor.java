// Stand-in for net.minecraft.world.level.LevelAccessor (host, not rebuilt): level access shared by levels and spawn-time views.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelAccessor extends EntityGetter, CollisionGetter {
    Difficulty m_46791_();

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    RandomSource m_213780_();
}
