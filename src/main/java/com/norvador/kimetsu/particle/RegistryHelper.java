/*
 * Looks up the registry name of a particle type, which the option classes write first in their
 * command text (m_5942_).
 */
package com.norvador.kimetsu.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class RegistryHelper {
    public static ResourceLocation getRegistryName(ParticleType<?> type) {
        return ForgeRegistries.PARTICLE_TYPES.getKey(type);
    }
}
