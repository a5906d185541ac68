// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal (host, not rebuilt): keeps a valid target within follow range.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = targetMob;
        if (target == null || !f_26135_.canAttack(target)) return false;
        if (f_26135_.m_5647_() != null && f_26135_.m_5647_() == target.m_5647_()) return false;
        double d = getFollowDistance();
        if (f_26135_.m_20238_(target.m_20182_()) > d * d) return false;
        if (mustSee) {
            if (TargetingConditions.hasLineOfSight(f_26135_, target)) unseenTicks = 0;
            else if (++unseenTicks > 60) return false;
        }
        // Drops only creative players; the game tests the invulnerable ability flag instead.
        if (target instanceof Player p && p.m_7500_()) return false;
        f_26135_.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        return f_26135_.m_21051_(Attributes.f_22277_) == null ? 16.0 : f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void stop() {
        f_26135_.m_6710_(null);
        targetMob = null;
    }

    protected boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        // The game's version also rejects targets outside the mob's home restriction and, with
        // mustReach, unreachable ones.
        return target != null && conditions.test(f_26135_, target);
    }
}
