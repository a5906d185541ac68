// Stand-in for EntityType.spawn / the /summon placement (host, not rebuilt): create, place, finalizeSpawn for mobs, add to the level.
package host;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

public class Spawner {
    @Nullable
    public static Entity spawn(EntityType<?> type, ServerLevel level, double x, double y, double z, MobSpawnType reason) {
        Entity e = type.m_20615_(level);
        if (e == null) return null;
        float yaw = reason == MobSpawnType.SPAWN_EGG ? level.f_46441_.m_188501_() * 360.0F - 180.0F : 0.0F;
        e.m_7678_(x, y, z, yaw, 0.0F);
        if (e instanceof LivingEntity le) {
            le.m_5616_(yaw);
            le.m_5618_(yaw);
        }
        if (e instanceof Mob mob) mob.m_6518_(level, level.getCurrentDifficultyAt(e.m_20183_()), reason, null, null);
        return level.m_7967_(e) ? e : null;
    }
}
