/*
 * Declares the mod's particle types as deferred entries in the particle type registry under the
 * "kimetsu" namespace. Each RegistryObject resolves only after REGISTRY has been attached to the
 * mod event bus and the registry event has fired, so calling get() earlier fails. The entries
 * built from the custom *ParticleType classes carry their own option classes as payload. The
 * SimpleParticleType entries carry no extra data and differ only in their boolean flag.
 */
package com.norvador.kimetsu.init;

import com.norvador.kimetsu.particle.Flame_Cube.FlameCubeParticleOptions;
import com.norvador.kimetsu.particle.Flame_Cube.FlameCubeParticleType;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleType;
import com.norvador.kimetsu.particle.Hamon_Particle.HamonParticleOptions;
import com.norvador.kimetsu.particle.Hamon_Particle.HamonParticleType;
import com.norvador.kimetsu.particle.Light.LaserParticleOptions;
import com.norvador.kimetsu.particle.Light.LaserParticleType;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleType;
import com.norvador.kimetsu.particle.Voice.VoiceParticleOptions;
import com.norvador.kimetsu.particle.Voice.VoiceParticleType;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleType;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles
{
    /**
     * Every name passed to register below becomes kimetsu:<name>, so names must stay unique within
     * this register. Registering the same name twice fails when the register is built.
     */
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "kimetsu");
    /**
     * Passing the constructor reference, rather than an instance, means each type is created only
     * when Forge runs the registry event, not when this class loads.
     */
    public static final RegistryObject<ParticleType<FlameCubeParticleOptions>> FLAME_CUBE = REGISTRY.register("flame_cube", FlameCubeParticleType::new);
    public static final RegistryObject<ParticleType<FlameFogParticleOptions>> FLAME_FOG = REGISTRY.register("flame_fog", FlameFogParticleType::new);
    public static final RegistryObject<ParticleType<PunchParticleOptions>> PUNCH = REGISTRY.register("punch", PunchParticleType::new);
    public static final RegistryObject<ParticleType<VoiceParticleOptions>> VOICE = REGISTRY.register("voice", VoiceParticleType::new);
    public static final RegistryObject<ParticleType<HamonParticleOptions>> HAMON = REGISTRY.register("hamon", HamonParticleType::new);
    public static final RegistryObject<ParticleType<LaserParticleOptions>> LASER = REGISTRY.register("laser", LaserParticleType::new);

    public static final RegistryObject<ParticleType<ZangekiParticleOptions>> ZANGEKI = REGISTRY.register("zangeki", ZangekiParticleType::new);

    /**
     * The true flag marks the type as overriding the client's particle limiter. Such particles are
     * still spawned when they are far from the camera or when the particle setting would thin them
     * out.
     */
    public static final RegistryObject<SimpleParticleType> CHO = REGISTRY.register("cho",
            () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> MAGMA = REGISTRY.register("magma_particle",
            () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BOMB = REGISTRY.register("bomb",
            () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> MIST = REGISTRY.register("mist_particles",
            () -> new SimpleParticleType(true));

    /**
     * BLOOD, THUNDER, WATER and THUNDER2 pass false, so they stay subject to the normal distance
     * culling and particle-amount setting. Flipping a flag changes how many of them players see,
     * not how they look.
     */
    public static final RegistryObject<SimpleParticleType> BLOOD = REGISTRY.register("blood_particle",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> GLASS = REGISTRY.register("glass_particle",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> THUNDER = REGISTRY.register("thunder_particles",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> WATER = REGISTRY.register("water_particle",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> THUNDER2 = REGISTRY.register("thunder2",
            () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> MOON = REGISTRY.register("moon",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> SMALLSMOKE = REGISTRY.register("small_smoke",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> BREATH_FIRE = REGISTRY.register("breath_fire",
            () -> new SimpleParticleType(true));

}
