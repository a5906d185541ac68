// Stand-in for net.minecraft.core.particles.ParticleTypes (host, not rebuilt): the vanilla types the mod uses, looked up by id.
package net.minecraft.core.particles;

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
    /**
     * These anonymous types keep the throwing codec getter; Minecraft's block and dust types
     * return a codec.
     */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false, BlockParticleOption.DESERIALIZER) {});
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false, DustParticleOptions.DESERIALIZER) {});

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
    public static ResourceLocation idOf(ParticleType<?> type) {
        return ForgeRegistries.PARTICLE_TYPES.getKey(type);
    }
}
