/*
 * Gives every key declared in MHCDamageTypes its DamageType value through the bootstrap context's
 * m_255272_ call, with one call per key.
 */
package com.norvador.kimetsu.data;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
	public static void bootstrap(BootstapContext<DamageType> ctx) {
		// All nine types share the same 0.1 float, and each message id repeats its key's path, so
		// "dageki" pairs with kimetsu:dageki.
		ctx.m_255272_(MHCDamageTypes.DAGEKI, new DamageType("dageki", 0.1f));
		ctx.m_255272_(MHCDamageTypes.DECAY, new DamageType("decay", 0.1f));
		ctx.m_255272_(MHCDamageTypes.PROJECTILE, new DamageType("projectile", 0.1f));
		ctx.m_255272_(MHCDamageTypes.POISON, new DamageType("poison", 0.1f));
		ctx.m_255272_(MHCDamageTypes.AIR, new DamageType("air", 0.1f));
		ctx.m_255272_(MHCDamageTypes.ZANGEKI, new DamageType("zangeki", 0.1f));
		ctx.m_255272_(MHCDamageTypes.NOGUARD, new DamageType("noguard", 0.1f));
		ctx.m_255272_(MHCDamageTypes.FIRE, new DamageType("fire", 0.1f));
		ctx.m_255272_(MHCDamageTypes.FUJI_POISON, new DamageType("fuji_poison", 0.1f));
	}
}
