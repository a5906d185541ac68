// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent (host, not rebuilt): natural-spawn rules per type, kept for checks.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
        REPLACE
    }

    public record Placement(SpawnPlacements.Type place, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<?> predicate) {
    }

    private static final Map<EntityType<?>, Placement> PLACEMENTS = new HashMap<>();

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type place, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation op) {
        // The operation is ignored, so each call replaces the rule; Forge also offers AND and OR,
        // which combine predicates.
        PLACEMENTS.put(type, new Placement(place, heightmap, predicate));
    }

    public static Placement placement(EntityType<?> type) {
        return PLACEMENTS.get(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Placement p = PLACEMENTS.get(type);
        return p == null || ((SpawnPlacements.SpawnPredicate) p.predicate).test(type, level, reason, pos, random);
    }
}
