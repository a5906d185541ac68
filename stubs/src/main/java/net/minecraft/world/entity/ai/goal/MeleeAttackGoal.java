// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal (host, not rebuilt): walk straight at the target and hit it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private long lastCanUseCheck = -20L;
    private int ticksUntilNextAttack, ticksUntilNextPathRecalc;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        long now = mob.m_9236_().getGameTime();
        if (now - lastCanUseCheck < 20L) return false;
        lastCanUseCheck = now;
        LivingEntity target = mob.m_5448_();
        // Any live target is enough here, whereas the game's goal also needs a path to the target
        // or the target within reach.
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (!followingTargetEvenIfNotSeen && mob.isMoveDone()) return false;
        return !(target instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    @Override
    public void m_8056_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) mob.moveTo(target.m_20185_(), target.m_20186_(), target.m_20189_(), speedModifier);
        ticksUntilNextPathRecalc = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        LivingEntity target = mob.m_5448_();
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) mob.m_6710_(null);
        mob.stopMoving();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.lookAt(target, 30.0F);
        if (--ticksUntilNextPathRecalc <= 0) {
            // The goal repaths every 4 to 10 ticks whatever the sight or distance, whereas the
            // game's goal needs sight unless following unseen and waits longer for far targets.
            ticksUntilNextPathRecalc = 4 + mob.f_19796_.m_188503_(7);
            mob.moveTo(target.m_20185_(), target.m_20186_(), target.m_20189_(), speedModifier);
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (mob.m_20238_(target.m_20182_()) <= mob.getMeleeAttackRangeSqr(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
        }
    }
}
