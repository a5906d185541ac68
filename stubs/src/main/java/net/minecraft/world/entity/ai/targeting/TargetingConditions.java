// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions (host, not rebuilt): who may be targeted (range, sight, allies).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = forCombat();
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true, testInvisible = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        checkLineOfSight = false;
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        testInvisible = false;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) {
            return !isCombat || target.canBeSeenAsEnemy() && target.m_9236_().m_46791_() != Difficulty.PEACEFUL;
        }
        if (isCombat && (!attacker.canAttack(target) || allied(attacker, target))) return false;
        if (range > 0) {
            // Only the effect matters here, with a fixed 0.07 factor; the game scales invisibility
            // by worn armour and counts sneaking and heads.
            double visibility = testInvisible && target.m_21023_(MobEffects.f_19609_) ? 0.07 : 1.0;
            double d = Math.max(range * visibility, 2.0);
            if (attacker.m_20238_(target.m_20182_()) > d * d) return false;
        }
        return !checkLineOfSight || !(attacker instanceof Mob) || hasLineOfSight(attacker, target);
    }

    private static boolean allied(LivingEntity a, LivingEntity b) {
        // Only a shared team counts as allied here; the game asks the attacker's isAlliedTo, which
        // entities can override.
        return a.m_5647_() != null && a.m_5647_().isAlliedTo(b.m_5647_());
    }

    public static boolean hasLineOfSight(LivingEntity from, LivingEntity to) {
        Vec3 a = new Vec3(from.m_20185_(), from.m_20188_(), from.m_20189_());
        Vec3 b = new Vec3(to.m_20185_(), to.m_20188_(), to.m_20189_());
        return from.m_9236_().m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)).m_6662_() == HitResult.Type.MISS;
    }
}
