/*
 * Carries a laser particle's color and size and converts them to and from three forms: a
 * named-field codec, a space-separated command string, and a network buffer. The buffer writer
 * m_7711_ and the DESERIALIZER buffer reader use the same float order (x, y, z, size), and the
 * string built by m_5942_ has the layout the string reader expects. The type reported by m_6012_
 * is always ModParticles.LASER, whatever the type field holds.
 */
package com.norvador.kimetsu.particle.Light;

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
import net.minecraft.util.Mth;

import org.joml.Vector3f;

public class LaserParticleOptions implements ParticleOptions {

    protected ParticleType<? extends LaserParticleOptions> type;

    /**
     * Decodes through the two-argument constructor, so codec-built options get their size passed
     * through Mth.m_14036_ and leave the type field null.
     */
    public static final Codec<LaserParticleOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    ExtraCodecs.f_252432_.fieldOf("color").forGetter(o -> o.color),
                    Codec.FLOAT.fieldOf("size").forGetter(o -> o.size)
            ).apply(instance, LaserParticleOptions::new));


    public Vector3f color;
    public float size = 0.25F;
    public LaserParticleOptions(Vector3f color, float size) {
        this.color = color;
        // Only this constructor passes size through Mth.m_14036_ with 0.01 and 4; the constructor
        // taking a ParticleType stores size exactly as given.
        this.size = Mth.m_14036_(size, 0.01F, 4);
    }

    static final Deserializer<LaserParticleOptions> DESERIALIZER = new Deserializer<LaserParticleOptions>() {
        public LaserParticleOptions m_5739_(ParticleType<LaserParticleOptions> particleType, StringReader reader) throws CommandSyntaxException {
            // readVector3f consumes its own leading space before each component, so the argument
            // text looks like " 1.0 0.5 0.2 0.3": three color floats, then one more space and the
            // size.
            Vector3f color = LaserParticleOptions.readVector3f(reader);
            reader.expect(' ');
            float size = reader.readFloat();
            return new LaserParticleOptions(color, size);
        }

        public LaserParticleOptions m_6507_(ParticleType<LaserParticleOptions> particleType, FriendlyByteBuf buffer) {
            // Java evaluates arguments left to right, so the three color floats are read before
            // the size float, matching the write order in m_7711_.
            return new LaserParticleOptions(LaserParticleOptions.readVector3f(buffer), buffer.readFloat());
        }
    };

    public static Vector3f readVector3f(StringReader reader) throws CommandSyntaxException {
        reader.expect(' ');
        float x = reader.readFloat();
        reader.expect(' ');
        float y = reader.readFloat();
        reader.expect(' ');
        float z = reader.readFloat();
        return new Vector3f(x, y, z);
    }

    public static Vector3f readVector3f(FriendlyByteBuf buffer) {
        return new Vector3f(buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
    }

    public LaserParticleOptions(ParticleColor color, float size) {
        this(ModParticles.LASER.get(), new Vector3f(color.getRed(), color.getGreen(), color.getBlue()), size);
    }

    public LaserParticleOptions(ParticleType<? extends LaserParticleOptions> particleTypeData, Vector3f color) {
        this(particleTypeData,color,0.25F);
    }

    public LaserParticleOptions(ParticleType<? extends LaserParticleOptions> particleTypeData, Vector3f color, float size) {
        this.type = particleTypeData;
        this.color = color;
        this.size = size;
    }


    @Override
    public ParticleType<? extends LaserParticleOptions> m_6012_() {
        return ModParticles.LASER.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(color.x());
        buffer.writeFloat(color.y());
        buffer.writeFloat(color.z());
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_() {
        // Each value is preceded by one space, the same layout the string reader expects after the
        // registry name.
        return RegistryHelper.getRegistryName(this.m_6012_()).toString() + " " + color.x() + " " + color.y() + " " + color.z() + " " + size;
    }
}
