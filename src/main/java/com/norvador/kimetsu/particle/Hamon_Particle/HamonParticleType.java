/*
 * Ties HamonParticleOptions to a particle type: command text and network buffers go through
 * HamonParticleOptions.DESERIALIZER, the codec form through HamonParticleOptions.CODEC.
 */
package com.norvador.kimetsu.particle.Hamon_Particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class HamonParticleType extends ParticleType<HamonParticleOptions> {
    public HamonParticleType() {
        super(false, HamonParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<HamonParticleOptions> m_7652_() {
        return HamonParticleOptions.CODEC;
    }
}
