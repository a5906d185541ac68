// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (host, not rebuilt): wander to a random dry spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // A flat one-in-120 roll; the game's stroll goal also skips mobs idle too long and picks
        // spots with its land position finder.
        if (mob.f_19796_.m_188503_(120) != 0) return false;
        for (int i = 0; i < 10; i++) {
            int x = (int) Math.floor(mob.m_20185_()) + mob.f_19796_.m_216339_(-10, 11);
            int z = (int) Math.floor(mob.m_20189_()) + mob.f_19796_.m_216339_(-10, 11);
            BlockPos top = mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
            if (mob.m_9236_().m_8055_(top.m_7495_()).isLiquid()) continue;
            wantedX = x + 0.5;
            wantedY = top.m_123342_();
            wantedZ = z + 0.5;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !mob.isMoveDone();
    }

    @Override
    public void m_8056_() {
        mob.moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.stopMoving();
    }
}
