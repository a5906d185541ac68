/*
 * Holds a ParticleType, a ParticleColor and a float size for one particle, and converts them to
 * and from codec data, command text and network buffers. CODEC covers all four numbers. m_7711_
 * and m_5942_ emit only the colour, so instances rebuilt by DESERIALIZER get size 0.25f.
 */
package com.norvador.kimetsu.particle.Flame_Cube;

import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.ParticleColor;
import com.norvador.kimetsu.particle.ParticleColorRegistry;
import com.norvador.kimetsu.particle.RegistryHelper;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

public class FlameCubeParticleOptions implements ParticleOptions{
	protected ParticleType<? extends FlameCubeParticleOptions> type;
    
    /**
     * Encoding reads the three components back out of the stored ParticleColor. Decoding goes
     * through the float constructor, which always binds the result to ModParticles.FLAME_CUBE.
     */
    public static final Codec<FlameCubeParticleOptions> CODEC = RecordCodecBuilder.create(instance -> 
        instance.group(
                Codec.FLOAT.fieldOf("r").forGetter(d->d.color.getRed()),
                Codec.FLOAT.fieldOf("g").forGetter(d->d.color.getGreen()),
                Codec.FLOAT.fieldOf("b").forGetter(d->d.color.getBlue()),
                Codec.FLOAT.fieldOf("size").forGetter(d->d.size)
        ).apply(instance,((red,green,blue,size)->new FlameCubeParticleOptions(red, green, blue,size))));

    
    public FlameCubeParticleOptions(float r, float g, float b,float size) {
        this(ModParticles.FLAME_CUBE.get(), new ParticleColor(r, g, b),size);
        
    }
    
    /**
     * Integer components are divided by 255f, so 255 maps to 1.0 and 128 to about 0.502.
     */
    public FlameCubeParticleOptions(int r, int g, int b,float size) {
        this(ModParticles.FLAME_CUBE.get(), new ParticleColor(r / 255f, g / 255f, b / 255f),size);
    }

    public FlameCubeParticleOptions(ParticleColor color,float size) {
        this(ModParticles.FLAME_CUBE.get(), color,size);
    }
    
    public ParticleColor color;
    
    /**
     * This initializer is always overwritten, because every constructor ends in the three-argument
     * one that assigns size.
     */
    public float size=0.25f;
    
    /**
     * Both DESERIALIZER paths use this constructor, which fills in size 0.25f.
     */
    public FlameCubeParticleOptions(ParticleType<? extends FlameCubeParticleOptions> particleTypeData, ParticleColor color) {
        this(particleTypeData, color,0.25f);
    }
    
    public FlameCubeParticleOptions(ParticleType<? extends FlameCubeParticleOptions> particleTypeData, ParticleColor color,float size) {
        this.type = particleTypeData;
        this.color = color;
        this.size=size;
    }

    @Override
    public ParticleType<? extends FlameCubeParticleOptions> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf packetBuffer) {
        packetBuffer.m_130079_(this.color.serialize());
    }
    
    static final Deserializer<FlameCubeParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public FlameCubeParticleOptions m_5739_(ParticleType<FlameCubeParticleOptions> type, StringReader reader) throws CommandSyntaxException {
            // The command form needs exactly one space before the colour token; reader.expect
            // throws CommandSyntaxException when it is absent. The token after it is read with
            // readString and parsed by ParticleColor.fromString.
            reader.expect(' ');
            return new FlameCubeParticleOptions(type, ParticleColor.fromString(reader.readString()));
        }
        
        @Override
        public FlameCubeParticleOptions m_6507_(ParticleType<FlameCubeParticleOptions> type, FriendlyByteBuf buffer) {
            // The colour is rebuilt from the string read by m_130260_ through
            // ParticleColorRegistry.from, the counterpart of what m_7711_ writes.
            return new FlameCubeParticleOptions(type, ParticleColorRegistry.from(buffer.m_130260_()));
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public String m_5942_() {
        // Produces the registry name of type, a space, then the serialized colour. This is the
        // layout DESERIALIZER's string path reads: it expects the space, then a colour token.
        return RegistryHelper.getRegistryName(this.type).toString() + " \"" + this.color.serialize() + "\"";
    }
    
}
