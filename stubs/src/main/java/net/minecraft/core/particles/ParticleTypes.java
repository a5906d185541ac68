// Stand-in for net.minecraft.core.particles.ParticleTypes (host, not rebuilt): the vanilla types the mod uses, looked up by id.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    private static final List<ParticleType<?>> VANILLA = new ArrayList<>();
    public static final SimpleParticleType f_123747_ = register("flash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType(false));
    public static final SimpleParticleType f_123771_ = register("witch", new SimpleParticleType(false));
    public static final SimpleParticleType f_123778_ = register("campfire_signal_smoke", new SimpleParticleType(true));
    public static final SimpleParticleType f_123795_ = register("bubble", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(true));
    public static final SimpleParticleType f_123815_ = register("firework", new SimpleParticleType(false));
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false, BlockParticleOption.DESERIALIZER) {
        @Override
        public Codec<BlockParticleOption> m_7652_() {
            return BlockParticleOption.codec(this);
        }
    });
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false, DustParticleOptions.DESERIALIZER) {
        @Override
        public Codec<DustParticleOptions> m_7652_() {
            return DustParticleOptions.CODEC;
        }
    });

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        VANILLA.add(type);
        return type;
    }

    public static List<ParticleType<?>> vanilla() {
        return Collections.unmodifiableList(VANILLA);
    }

    // Vanilla types are in ForgeRegistries.PARTICLE_TYPES once this class is loaded; these lookups make sure it is.
    @Nullable
    public static ParticleType<?> byId(ResourceLocation id) {
        return ForgeRegistries.PARTICLE_TYPES.getValue(id);
    }

    @Nullable
    public static ResourceLocation idOf(ParticleType<?> type) {
        return ForgeRegistries.PARTICLE_TYPES.getKey(type);
    }

    // Parses /particle text ("kimetsu:flame_fog 0.3 0.6 0.9 4"): the id, then the type's deserializer reads the rest.
    public static ParticleOptions parse(String text) throws CommandSyntaxException {
        StringReader reader = new StringReader(text);
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String name = text.substring(0, reader.getCursor());
        ResourceLocation id = ResourceLocation.tryParse(name);
        ParticleType<?> type = id == null ? null : byId(id);
        if (type == null) throw new CommandSyntaxException("Unknown particle: " + name, text, 0);
        return read(type, reader);
    }

    private static <T extends ParticleOptions> T read(ParticleType<T> type, StringReader reader) throws CommandSyntaxException {
        return type.m_123743_().m_5739_(type, reader);
    }
}
