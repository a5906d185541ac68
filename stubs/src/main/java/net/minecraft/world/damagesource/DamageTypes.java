// Stand-in for net.minecraft.world.damagesource.DamageTypes (host, not rebuilt): vanilla damage-type keys, their built-in values and which bypass armour.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    /**
     * Holds only the types declared below, a small part of the vanilla set.
     */
    public static final Map<ResourceKey<DamageType>, DamageType> VANILLA = new LinkedHashMap<>();
    public static final ResourceKey<DamageType> f_268433_ = key("generic", "generic", 0.0F);
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall", "inWall", 0.0F);
    public static final ResourceKey<DamageType> f_268631_ = key("in_fire", "inFire", 0.1F);
    public static final ResourceKey<DamageType> FALL = key("fall", "fall", 0.0F);
    public static final ResourceKey<DamageType> THROWN = key("thrown", "thrown", 0.1F);
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack", "mob", 0.1F);
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player", 0.1F);
    public static final ResourceKey<DamageType> WITHER = key("wither", "wither", 0.0F);
    public static final ResourceKey<DamageType> MAGIC = key("magic", "magic", 0.0F);
    /** Those of these in the host's tag minecraft:bypasses_armor (the mod's resources tag no damage type). */
    public static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(f_268433_, f_268612_, FALL, WITHER, MAGIC);

    private static ResourceKey<DamageType> key(String path, String msgId, float exhaustion) {
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(path));
        VANILLA.put(k, new DamageType(msgId, exhaustion));
        return k;
    }
}
