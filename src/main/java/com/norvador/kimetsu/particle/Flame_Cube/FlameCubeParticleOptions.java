/*
 * Holds a ParticleType, a ParticleColor and a float size for one particle, and converts them to
 * and from codec data, command text and network buffers. CODEC covers all four numbers. m_7711_
 * and m_5942_ emit the colour and then the size, which DESERIALIZER reads back in that order.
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
        packetBuffer.writeFloat(this.size);
    }
    
    static final Deserializer<FlameCubeParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public FlameCubeParticleOptions m_5739_(ParticleType<FlameCubeParticleOptions> type, StringReader reader) throws CommandSyntaxException {
            // The command form needs exactly one space before the colour token and one before the
            // size; reader.expect throws CommandSyntaxException when either is absent. The colour
            // token is read with readString and parsed by ParticleColor.fromString.
            reader.expect(' ');
            ParticleColor color = ParticleColor.fromString(reader.readString());
            reader.expect(' ');
            return new FlameCubeParticleOptions(type, color, reader.readFloat());
        }
        
        @Override
        public FlameCubeParticleOptions m_6507_(ParticleType<FlameCubeParticleOptions> type, FriendlyByteBuf buffer) {
            // The colour is rebuilt from the string read by m_130260_ through
            // ParticleColorRegistry.from, then the size float follows, as m_7711_ writes them.
            return new FlameCubeParticleOptions(type, ParticleColorRegistry.from(buffer.m_130260_()), buffer.readFloat());
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public String m_5942_() {
        // Produces the registry name of type, a space, the serialized colour, a space and the size.
        // This is the layout DESERIALIZER's string path reads.
        return RegistryHelper.getRegistryName(this.type).toString() + " \"" + this.color.serialize() + "\" " + this.size;
    }
    
}
