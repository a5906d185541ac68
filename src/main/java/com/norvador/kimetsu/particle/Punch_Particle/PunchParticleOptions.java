/*
 * Holds a punch particle's yaw, pitch, color and size, and converts them through a named-field
 * codec, a space-separated string and a network buffer. All three forms use the same field order,
 * yrot, xrot, r, g, b, size, and the buffer writer m_7711_ must match the DESERIALIZER buffer
 * reader float for float. Unlike the laser options, m_6012_ returns the stored type, so whichever
 * constructor set it decides the reported type.
 */
package com.norvador.kimetsu.particle.Punch_Particle;

import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.RegistryHelper;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

public class PunchParticleOptions implements ParticleOptions
{

    protected ParticleType<? extends PunchParticleOptions> type;
    /**
     * Decodes through the six-float constructor, so codec-built options always carry
     * ModParticles.PUNCH as their type.
     */
    public static final Codec<PunchParticleOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("yrot").forGetter(d -> d.yrot),
                    Codec.FLOAT.fieldOf("xrot").forGetter(d -> d.xrot),
                    Codec.FLOAT.fieldOf("r").forGetter(d->d.r),
                    Codec.FLOAT.fieldOf("g").forGetter(d->d.g),
                    Codec.FLOAT.fieldOf("b").forGetter(d->d.b),
                    Codec.FLOAT.fieldOf("size").forGetter(d -> d.size)

            ).apply(instance, (yrot, xrot, r, g, b, size) ->
                    new PunchParticleOptions(yrot, xrot, r, g, b, size)
            )
    );
    public float size = 0.25F;
    public float yrot = 0f, xrot = 0f;
    public float r=0f, g=0f, b=0f;

    /**
     * Defaults the color to 1, 1, 1 for callers that give only angles and size.
     */
    public PunchParticleOptions(float yrot, float xrot, float size)
    {
        this(ModParticles.PUNCH.get(), yrot, xrot,1,1,1,size);
    }
    public PunchParticleOptions(float yrot, float xrot, float r, float g, float b, float size)
    {
        this(ModParticles.PUNCH.get(), yrot, xrot,r,g,b,size);
    }

    public PunchParticleOptions(ParticleType<? extends PunchParticleOptions> particleTypeData, float yrot, float xrot, float r, float g, float b, float size)
    {
        this.type = particleTypeData;
        this.size = size;
        this.xrot = xrot;
        this.yrot = yrot;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    static final Deserializer<PunchParticleOptions> DESERIALIZER = new Deserializer<PunchParticleOptions>()
    {
        // Expects a space before each of the six floats, matching the output of m_5942_, such as "
        // 45.00 10.00 1.00 0.50 0.50 1.00" after the name.
        public PunchParticleOptions m_5739_(ParticleType<PunchParticleOptions> particleType, StringReader reader) throws CommandSyntaxException
        {
            reader.expect(' ');
            float yrot = reader.readFloat();
            reader.expect(' ');
            float xrot = reader.readFloat();
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            float size = reader.readFloat();
            return new PunchParticleOptions(particleType, yrot, xrot, r,g,b, size);
        }

        @Override
        public PunchParticleOptions m_6507_(ParticleType<PunchParticleOptions> particleType, FriendlyByteBuf buffer)
        {
            float yrot = buffer.readFloat();
            float xrot = buffer.readFloat();
            float r = buffer.readFloat();
            float g = buffer.readFloat();
            float b = buffer.readFloat();
            float size = buffer.readFloat();
            // Keeps the particleType passed in, so the decoded options report the same type they
            // were read for.
            return new PunchParticleOptions(particleType, yrot,xrot,r,g,b, size);
        }
    };


    @Override
    public ParticleType<? extends PunchParticleOptions> m_6012_()
    {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer)
    {
        buffer.writeFloat(yrot);
        buffer.writeFloat(xrot);
        buffer.writeFloat(r);
        buffer.writeFloat(g);
        buffer.writeFloat(b);
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_()
    {
        // Values are rounded to two decimals, so 45.678 prints as 45.68 and reading this string
        // back yields slightly different values than the object held.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f %.2f %.2f", RegistryHelper.getRegistryName(this.type), yrot, xrot, r, g, b, size);
    }
}
