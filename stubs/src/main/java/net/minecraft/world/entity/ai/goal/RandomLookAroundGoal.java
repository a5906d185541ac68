// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (host, not rebuilt): idle head turns to random directions.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float yaw;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.f_19796_.m_188501_() < 0.02F;
    }

    @Override
    public boolean m_8045_() {
        return lookTime >= 0;
    }

    @Override
    public void m_8056_() {
        yaw = mob.f_19796_.m_188501_() * 360.0F - 180.0F;
        lookTime = 20 + mob.f_19796_.m_188503_(20);
    }

    @Override
    public void tick() {
        lookTime--;
        // Sets the head yaw directly each tick, while the game's goal aims its look control at a
        // point in that direction.
        mob.m_5616_(yaw);
    }
}
