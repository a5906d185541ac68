/*
 * Binds the laser options' string and buffer DESERIALIZER, with the constructor flag false, and
 * supplies LaserParticleOptions.CODEC for codec-based encoding.
 */
package com.norvador.kimetsu.particle.Light;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class LaserParticleType extends ParticleType<LaserParticleOptions> {

    public LaserParticleType() {
        super(false, LaserParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<LaserParticleOptions> m_7652_() {
        return LaserParticleOptions.CODEC;
    }
}
