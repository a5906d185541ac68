/*
 * Binds the punch options' string and buffer DESERIALIZER, with the constructor flag false, and
 * returns PunchParticleOptions.CODEC for codec-based encoding.
 */
package com.norvador.kimetsu.particle.Punch_Particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class PunchParticleType extends ParticleType<PunchParticleOptions>
{

    public PunchParticleType()
    {
        super(false, PunchParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<PunchParticleOptions> m_7652_()
    {
        return PunchParticleOptions.CODEC;
    }
}
