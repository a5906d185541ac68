/*
 * A particle type for FlameCubeParticleOptions: it hands false and DESERIALIZER to the parent
 * constructor and exposes FlameCubeParticleOptions.CODEC through m_7652_.
 */
package com.norvador.kimetsu.particle.Flame_Cube;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class FlameCubeParticleType extends ParticleType<FlameCubeParticleOptions> {

    public FlameCubeParticleType() {
        super(false,FlameCubeParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<FlameCubeParticleOptions> m_7652_() {
        return FlameCubeParticleOptions.CODEC;
    }
}
