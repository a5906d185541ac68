// Stand-in for net.minecraft.world.entity.monster.Monster (host, not rebuilt): hostile mob base with the darkness spawn check.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_19850_ = true;
    }

    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        // Sky light here is 15 or 0 by height alone; the game also weighs block light, daylight
        // and thunder.
        int skyLight = pos.m_123342_() >= level.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos).m_123342_() ? 15 : 0;
        if (skyLight > random.m_188503_(32)) return false;
        return skyLight <= random.m_188503_(8);
    }
}
