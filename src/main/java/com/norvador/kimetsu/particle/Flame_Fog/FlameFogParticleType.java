/*
 * Ties FlameFogParticleOptions to a particle type: command text and network buffers go through
 * FlameFogParticleOptions.DESERIALIZER, the codec form through FlameFogParticleOptions.CODEC.
 */
package com.norvador.kimetsu.particle.Flame_Fog;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class FlameFogParticleType extends ParticleType<FlameFogParticleOptions> {

    public FlameFogParticleType() {
        super(false, FlameFogParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<FlameFogParticleOptions> m_7652_() {
        return FlameFogParticleOptions.CODEC;
    }
}
