/*
 * Carries the two angles and the size a VoiceParticle is spawned with, and converts them to and
 * from three forms. CODEC is a record with fields yrot, xrot and size. DESERIALIZER reads a
 * space-separated command string that m_5942_ writes. m_7711_ writes a network buffer that
 * DESERIALIZER reads back. Every form keeps the order yrot, xrot, size.
 */
package com.norvador.kimetsu.particle.Voice;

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

public class VoiceParticleOptions implements ParticleOptions {
    /**
     * Set by every constructor; m_6012_ returns it and m_5942_ writes its registry name first.
     */
    protected ParticleType<? extends VoiceParticleOptions> type;
    /**
     * Decoding goes through the three-float constructor, so the type always comes from
     * ModParticles.VOICE and never from the encoded data.
     */
    public static final Codec<VoiceParticleOptions> CODEC = RecordCodecBuilder.create((param) ->
    {
        return param.group(
                Codec.FLOAT.fieldOf("yrot").forGetter((object) -> {
                    return object.yrot;
                }),
                Codec.FLOAT.fieldOf("xrot").forGetter((object) -> {
                    return object.xrot;
                }),
                Codec.FLOAT.fieldOf("size").forGetter((object) -> {
                    return object.size;
                })
        ).apply(param, (yrot, xrot, size) -> new VoiceParticleOptions(yrot, xrot, size));
    });



    /**
     * Both constructors overwrite this and the two angle defaults below.
     */
    public float size = 0.25F;

    public float yrot = 0;

    public float xrot = 0;

    public VoiceParticleOptions(float yrot, float xrot, float size) {
        // The registry entry is a ParticleType<VoiceParticleOptions>, so it passes as
        // ParticleType<? extends VoiceParticleOptions> as it is.
        this(ModParticles.VOICE.get(), yrot, xrot, size);
    }


    public VoiceParticleOptions(ParticleType<? extends VoiceParticleOptions> particleTypeData, float yrot, float xrot, float size) {
        this.type = particleTypeData;
        this.size = size;
        this.xrot = xrot;
        this.yrot = yrot;
    }


    static final ParticleOptions.Deserializer<VoiceParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<VoiceParticleOptions>() {
        @Override
        public VoiceParticleOptions m_5739_(ParticleType<VoiceParticleOptions> particleType, StringReader reader) throws CommandSyntaxException {
            // Each value must come after exactly one space, so input like " 90 0 0.5" parses. A
            // missing or non-numeric value makes readFloat throw CommandSyntaxException.
            reader.expect(' ');
            float yrot = reader.readFloat();
            reader.expect(' ');
            float xrot = reader.readFloat();
            reader.expect(' ');
            float size = reader.readFloat();
            return new VoiceParticleOptions(particleType, yrot, xrot, size);
        }

        @Override
        public VoiceParticleOptions m_6507_(ParticleType<VoiceParticleOptions> particleType, FriendlyByteBuf buffer) {
            // The read order must match m_7711_, which writes yrot, xrot, size.
            float yrot = buffer.readFloat();
            float xrot = buffer.readFloat();
            float size = buffer.readFloat();
            return new VoiceParticleOptions(particleType, yrot, xrot, size);
        }
    };

    public ParticleType<? extends VoiceParticleOptions> m_6012_() {
        return this.type;
    }

    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.yrot);
        buffer.writeFloat(this.xrot);
        buffer.writeFloat(this.size);
    }
    public String m_5942_() {
        // %.2f rounds each value to two decimals, so a size of 0.125 is written as 0.13 and does
        // not survive a string round trip exactly.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f", RegistryHelper.getRegistryName(this.type), yrot, xrot, size);
    }
}
