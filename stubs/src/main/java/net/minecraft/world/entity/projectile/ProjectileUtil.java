// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (host, not rebuilt): block and entity hit test along this tick's motion.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Level level = projectile.m_9236_();
        Vec3 move = projectile.m_20184_(), from = projectile.m_20182_();
        Vec3 to = from.m_82549_(move);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        AABB area = projectile.m_20191_().expandTowards(move).m_82400_(1.0);
        Entity found = null;
        double best = Double.MAX_VALUE;
        for (Entity e : level.m_6443_(Entity.class, area, e -> e != projectile && canHit.test(e))) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).clip(from, to);
            if (at.isPresent()) {
                double d = from.distanceToSqr(at.get());
                if (d < best) {
                    best = d;
                    found = e;
                }
            }
        }
        return found != null ? new EntityHitResult(found) : hit;
    }
}
