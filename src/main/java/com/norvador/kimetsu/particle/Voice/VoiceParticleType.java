/*
 * Ties VoiceParticleOptions to a particle type: command-string parsing uses
 * VoiceParticleOptions.DESERIALIZER and the codec form uses VoiceParticleOptions.CODEC.
 */
package com.norvador.kimetsu.particle.Voice;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;

public class VoiceParticleType extends ParticleType<VoiceParticleOptions> {
    public VoiceParticleType() {
        super(false, VoiceParticleOptions.DESERIALIZER);
    }

    @Override
    public Codec<VoiceParticleOptions> m_7652_() {
        return VoiceParticleOptions.CODEC;
    }
}
