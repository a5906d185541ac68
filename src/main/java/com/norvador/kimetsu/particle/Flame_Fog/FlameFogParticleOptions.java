/*
 * Carries a flame fog particle's colour and size and converts them through a named-field codec,
 * the command text "kimetsu:flame_fog r g b size" and a network buffer. All three forms keep the
 * order r, g, b, size, and m_7711_ writes exactly the floats the DESERIALIZER buffer reader reads.
 */
package com.norvador.kimetsu.particle.Flame_Fog;

import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.ParticleColor;
import com.norvador.kimetsu.particle.RegistryHelper;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.ExtraCodecs;

import org.joml.Vector3f;

/**
 * Every path that builds these options ends in the three-argument constructor, which stores the
 * colour and size as given, with no range check.
 */
public class FlameFogParticleOptions implements ParticleOptions {

    /**
     * Returned by m_6012_ and named first in m_5942_. The shorthand constructors fill it with
     * ModParticles.FLAME_FOG.
     */
    protected ParticleType<? extends FlameFogParticleOptions> type;

    /**
     * apply goes to the (Vector3f, float) constructor, so any value the codec decodes gets the
     * FLAME_FOG type from ModParticles, whatever type it was encoded from.
     */
    public static final Codec<FlameFogParticleOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    ExtraCodecs.f_252432_.fieldOf("color").forGetter(o -> o.color),
                    Codec.FLOAT.fieldOf("size").forGetter(o -> o.size)
            ).apply(instance, FlameFogParticleOptions::new));

    /**
     * Red, green and blue held in x, y and z. The constructor keeps the caller's Vector3f as
     * passed, not a copy.
     */
    public Vector3f color;
    /**
     * Base size. FlameFogParticles scales each puff to between 75% and 125% of it.
     */
    public float size;

    /**
     * Looks up ModParticles.FLAME_FOG when it runs, so it can only be used once that entry is
     * registered.
     */
    public FlameFogParticleOptions(Vector3f color, float size) {
        this(ModParticles.FLAME_FOG.get(), color, size);
    }

    /**
     * Copies the three channels into a new Vector3f; ParticleColor.HELL, for example, gives (1.0,
     * 0.459, 0.1967).
     */
    public FlameFogParticleOptions(ParticleColor color, float size) {
        this(new Vector3f(color.getRed(), color.getGreen(), color.getBlue()), size);
    }

    public FlameFogParticleOptions(ParticleType<? extends FlameFogParticleOptions> particleTypeData, Vector3f color, float size) {
        this.type = particleTypeData;
        this.color = color;
        this.size = size;
    }

    /**
     * Package-private so FlameFogParticleType can pass it to its super constructor. Each reader
     * builds with the type it is handed.
     */
    static final Deserializer<FlameFogParticleOptions> DESERIALIZER = new Deserializer<FlameFogParticleOptions>() {
        @Override
        public FlameFogParticleOptions m_5739_(ParticleType<FlameFogParticleOptions> particleType, StringReader reader) throws CommandSyntaxException {
            // " 0.3 0.6 0.9 4": a space before each of the three colour floats and the size.
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            // A missing space or a token that is not a number makes the reader throw
            // CommandSyntaxException, so the command fails and no default values are filled in.
            float size = reader.readFloat();
            return new FlameFogParticleOptions(particleType, new Vector3f(r, g, b), size);
        }

        @Override
        public FlameFogParticleOptions m_6507_(ParticleType<FlameFogParticleOptions> particleType, FriendlyByteBuf buffer) {
            // Reads in the order m_7711_ writes. Changing either side alone would swap colour
            // channels or put the size into blue.
            float r = buffer.readFloat();
            float g = buffer.readFloat();
            float b = buffer.readFloat();
            float size = buffer.readFloat();
            return new FlameFogParticleOptions(particleType, new Vector3f(r, g, b), size);
        }
    };

    @Override
    public ParticleType<? extends FlameFogParticleOptions> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Colour x, y and z, then size: four floats, 16 bytes per particle.
        buffer.writeFloat(color.x());
        buffer.writeFloat(color.y());
        buffer.writeFloat(color.z());
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_() {
        // For example "kimetsu:flame_fog 0.3 0.6 0.9 4.0", which m_5739_ parses back once the name
        // has been read.
        return RegistryHelper.getRegistryName(this.type) + " " + color.x() + " " + color.y() + " " + color.z() + " " + size;
    }
}
