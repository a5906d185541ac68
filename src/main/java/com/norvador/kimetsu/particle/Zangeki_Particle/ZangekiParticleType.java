/*
 * Ties ZangekiParticleOptions to a particle type: command strings use
 * ZangekiParticleOptions.DESERIALIZER and the codec form uses ZangekiParticleOptions.CODEC.
 */
package com.norvador.kimetsu.particle.Zangeki_Particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class ZangekiParticleType extends ParticleType<ZangekiParticleOptions> {
    public ZangekiParticleType() {
        super(false, ZangekiParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<ZangekiParticleOptions> m_7652_() {
        return ZangekiParticleOptions.CODEC;
    }
}
