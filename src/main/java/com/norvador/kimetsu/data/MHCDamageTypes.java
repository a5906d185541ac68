/*
 * Declares the mod's damage-type resource keys, each built by register under the "kimetsu"
 * namespace in the Registries.f_268580_ registry, plus a helper that wraps the vanilla
 * DamageTypes.f_268631_ type in a DamageSource. The keys only name entries, and
 * ModDamageTypes.bootstrap supplies the DamageType value for each one.
 */
package com.norvador.kimetsu.data;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;

public class MHCDamageTypes {
	public static final ResourceKey<DamageType> DAGEKI = register("dageki");
	public static final ResourceKey<DamageType> DECAY = register("decay");
	public static final ResourceKey<DamageType> PROJECTILE = register("projectile");
	public static final ResourceKey<DamageType> POISON = register("poison");
	public static final ResourceKey<DamageType> AIR = register("air");
	public static final ResourceKey<DamageType> ZANGEKI = register("zangeki");
	public static final ResourceKey<DamageType> NOGUARD = register("noguard");
	public static final ResourceKey<DamageType> FIRE = register("fire");
	public static final ResourceKey<DamageType> FUJI_POISON = register("fuji_poison");

	/**
	 * The type is looked up through directSource's level and registry access, so directSource must
	 * not be null. indirectSource may be null and is handed to the DamageSource constructor as
	 * given.
	 */
	public static DamageSource inFire(Entity directSource, @Nullable Entity indirectSource) {
        return new DamageSource(directSource.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268631_), directSource, indirectSource);
    }

	/**
	 * Builds a key such as kimetsu:dageki but creates no entry, so a key added here also needs a
	 * matching line in ModDamageTypes.bootstrap.
	 */
	public static ResourceKey<DamageType> register(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("kimetsu", name));
	}
}
