// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (host, not rebuilt): picks the nearest valid entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.Comparator;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval = 10;
    @Nullable
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    /**
     * mustReach is ignored here, while the game keeps it so that targets the mob has no path to
     * are dropped.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().range(getFollowDistance());
    }

    @Override
    public boolean m_8036_() {
        if (f_26135_.f_19796_.m_188503_(randomInterval) != 0) return false;
        double range = getFollowDistance();
        TargetingConditions cond = targetConditions.range(range);
        target = f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().inflate(range, 4.0, range), e -> cond.test(f_26135_, e))
                .stream().min(Comparator.comparingDouble(e -> e.m_20275_(f_26135_.m_20185_(), f_26135_.m_20188_(), f_26135_.m_20189_()))).orElse(null);
        return target != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(target);
        super.m_8056_();
    }
}
