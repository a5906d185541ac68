/*
 * Carries the two angles and the size a HamonParticle (a water ripple) is spawned with, and
 * converts them through a codec with fields yrot, xrot and size, the command text
 * "kimetsu:hamon yrot xrot size" and a network buffer. Every form keeps the order yrot, xrot, size.
 */
package com.norvador.kimetsu.particle.Hamon_Particle;

import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.RegistryHelper;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Every path that builds these options ends in the four-argument constructor. It keeps both angles
 * in degrees as given, with no range check, and HamonParticle converts them to radians when
 * drawing.
 */
public class HamonParticleOptions implements ParticleOptions {

    /**
     * Returned by m_6012_ and named first in m_5942_. The three-float constructor fills it with
     * ModParticles.HAMON.
     */
    protected ParticleType<? extends HamonParticleOptions> type;

    /**
     * apply goes to the three-float constructor, so any value the codec decodes gets the HAMON
     * type from ModParticles.
     */
    public static final Codec<HamonParticleOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("yrot").forGetter(o -> o.yrot),
                    Codec.FLOAT.fieldOf("xrot").forGetter(o -> o.xrot),
                    Codec.FLOAT.fieldOf("size").forGetter(o -> o.size)
            ).apply(instance, HamonParticleOptions::new));

    /**
     * Yaw in degrees. HamonParticle turns the ripple about the vertical axis by its negative.
     */
    public float yrot;
    /**
     * Pitch in degrees, applied about the x axis when HamonParticle builds the ripple's rotation.
     */
    public float xrot;
    /**
     * The starting quad size and hit box side. The ripple grows from it by a factor of 1.1 each
     * tick.
     */
    public float size;

    /**
     * Looks up ModParticles.HAMON when it runs, so it can only be used once that entry is
     * registered.
     */
    public HamonParticleOptions(float yrot, float xrot, float size) {
        this(ModParticles.HAMON.get(), yrot, xrot, size);
    }

    public HamonParticleOptions(ParticleType<? extends HamonParticleOptions> particleTypeData, float yrot, float xrot, float size) {
        this.type = particleTypeData;
        this.yrot = yrot;
        this.xrot = xrot;
        this.size = size;
    }

    /**
     * Package-private so HamonParticleType can pass it to its super constructor. Both readers
     * build with the type they are handed.
     */
    static final ParticleOptions.Deserializer<HamonParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<HamonParticleOptions>() {
        @Override
        public HamonParticleOptions m_5739_(ParticleType<HamonParticleOptions> particleType, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            float yrot = reader.readFloat();
            reader.expect(' ');
            float xrot = reader.readFloat();
            reader.expect(' ');
            // For example, " 90 -45 2" after the name gives yrot 90, xrot -45 and size 2. A
            // missing space or a non-number throws CommandSyntaxException.
            float size = reader.readFloat();
            return new HamonParticleOptions(particleType, yrot, xrot, size);
        }

        @Override
        public HamonParticleOptions m_6507_(ParticleType<HamonParticleOptions> particleType, FriendlyByteBuf buffer) {
            // Reads in the order m_7711_ writes. Changing either side alone would swap the yaw and
            // pitch.
            float yrot = buffer.readFloat();
            float xrot = buffer.readFloat();
            float size = buffer.readFloat();
            return new HamonParticleOptions(particleType, yrot, xrot, size);
        }
    };

    @Override
    public ParticleType<? extends HamonParticleOptions> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Three floats, 12 bytes, in the order m_6507_ reads them.
        buffer.writeFloat(this.yrot);
        buffer.writeFloat(this.xrot);
        buffer.writeFloat(this.size);
    }

    @Override
    public String m_5942_() {
        // For example "kimetsu:hamon 90.0 -45.0 2.0", which m_5739_ parses back once the name has
        // been read.
        return RegistryHelper.getRegistryName(this.type) + " " + yrot + " " + xrot + " " + size;
    }
}
