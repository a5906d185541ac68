// Stand-in for net.minecraft.core.particles.ParticleType (host, not rebuilt): a registry entry pairing a deserializer and a codec.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.deserializer = deserializer;
    }

    public ParticleOptions.Deserializer<T> m_123743_() {
        return deserializer;
    }

    // The mod's types override it; the stand-in's own have no codec, as nothing here reads one.
    public Codec<T> m_7652_() {
        throw new UnsupportedOperationException("no codec for " + this);
    }

    @Override
    public String toString() {
        return String.valueOf(ParticleTypes.idOf(this));
    }
}
