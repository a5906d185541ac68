/*
 * Carries the angles, size, direction flag and R, G, B tint used to spawn a ZangekiParticle. It
 * converts them between a seven-field CODEC record, a space-separated command string and a network
 * buffer. All three forms use the same order: yrot, xrot, size, right, R, G, B. Every decoding
 * path ends in the seven-argument constructor, so size always passes through Mth.m_14036_ with
 * bounds 0.01 and 4, while the tint channels are stored as given.
 */
package com.norvador.kimetsu.particle.Zangeki_Particle;

import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.RegistryHelper;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;

public class ZangekiParticleOptions implements ParticleOptions {
    protected ParticleType<? extends ZangekiParticleOptions> type;
    /**
     * Field names are case-sensitive, so encoded data uses uppercase R, G and B next to lowercase
     * yrot, xrot and size.
     */
    public static final Codec<ZangekiParticleOptions> CODEC = RecordCodecBuilder.create((param) -> {
        return param.group(Codec.FLOAT.fieldOf("yrot").forGetter((object) -> {
            return object.yrot;
        }), Codec.FLOAT.fieldOf("xrot").forGetter((object) -> {
            return object.xrot;
        }), Codec.FLOAT.fieldOf("size").forGetter((object) -> {
            return object.size;
        }), Codec.BOOL.fieldOf("right").forGetter((object) -> {
            return object.right;
        }), Codec.FLOAT.fieldOf("R").forGetter((object) -> {
            return object.R;
        }), Codec.FLOAT.fieldOf("G").forGetter((object) -> {
            return object.G;
        }), Codec.FLOAT.fieldOf("B").forGetter((object) -> {
            return object.B;
        })).apply(param, (yrot, xrot, size, right, R, G, B) ->
        {
            return new ZangekiParticleOptions(yrot, xrot, size, right, R, G, B);
        });
    });


    public float yrot;
    public float xrot;
    /**
     * Both constructors overwrite these defaults.
     */
    public float size = 0.25F;
    public boolean right = true;

    public float R;
    public float G;
    public float B;


    public ZangekiParticleOptions(float yrot, float xrot, float size, boolean right, float R, float G, float B) {
        this.yrot = yrot;
        this.xrot = xrot;
        this.size = Mth.m_14036_(size, 0.01F, 4F);
        this.right = right;
        this.R = R;
        this.G = G;
        this.B = B;
    }
    /**
     * A shorter form that fixes the tint at 1, 1, 1; size is handled exactly as in the
     * seven-argument constructor.
     */
    public ZangekiParticleOptions(float yrot, float xrot, float size, boolean right) {
        this.yrot = yrot;
        this.xrot = xrot;
        this.size = Mth.m_14036_(size, 0.01F, 4F);
        this.right = right;
        this.R = 1f;
        this.G = 1f;
        this.B = 1f;
    }


    static final ParticleOptions.Deserializer<ZangekiParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<ZangekiParticleOptions>() {
        @Override
        public ZangekiParticleOptions m_5739_(ParticleType<ZangekiParticleOptions> particleType, StringReader reader) throws CommandSyntaxException {
            // Expects one space before each of the seven values, so a string like " 0 0 1 true 1
            // 0.5 0.5" parses, with the flag written as the word true or false.
            reader.expect(' ');
            float yrot = reader.readFloat();
            reader.expect(' ');
            float xrot = reader.readFloat();
            reader.expect(' ');
            float size = reader.readFloat();
            reader.expect(' ');
            boolean right = reader.readBoolean();
            reader.expect(' ');
            float R = reader.readFloat();
            reader.expect(' ');
            float G = reader.readFloat();
            reader.expect(' ');
            float B = reader.readFloat();

            return new ZangekiParticleOptions(yrot, xrot, size, right, R, G, B);
        }

        @Override
        public ZangekiParticleOptions m_6507_(ParticleType<ZangekiParticleOptions> particleType, FriendlyByteBuf buffer) {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // m_7711_ writes them: three floats, a boolean, then three floats.
            return new ZangekiParticleOptions(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
        }
    };





    public ParticleType<? extends ZangekiParticleOptions> m_6012_() {
        // Returns ModParticles.ZANGEKI for every instance, and m_5942_ uses it for the leading
        // name.
        return ModParticles.ZANGEKI.get();
    }

    /**
     * This write order is what m_6507_ above relies on when it reads the buffer back.
     */
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.yrot);
        buffer.writeFloat(this.xrot);
        buffer.writeFloat(this.size);
        buffer.writeBoolean(this.right);
        buffer.writeFloat(this.R);
        buffer.writeFloat(this.G);
        buffer.writeFloat(this.B);
    }

    public String m_5942_() {
        // Plain concatenation prints each float with Java's default float formatting rather than
        // VoiceParticleOptions' two-decimal format, in the order the string reader expects.
        return RegistryHelper.getRegistryName(this.m_6012_()).toString() + " " + yrot + " " + xrot + " " + size + " " + right + " " + R + " " + G + " " + B;
    }
}
