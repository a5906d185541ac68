/*
 * Supplies client-side factories for the mod's custom particle types when Forge asks for particle
 * providers. The class subscribes on the mod bus for the client distribution only, so a dedicated
 * server never runs it. For each particle type held in ModParticles, registerParticles pairs the
 * resolved type with a provider method that receives that type's sprite set.
 */
package com.norvador.kimetsu.init;

import com.norvador.kimetsu.particle.BloodParticles;
import com.norvador.kimetsu.particle.BombParticles;
import com.norvador.kimetsu.particle.BreathFireParticles;
import com.norvador.kimetsu.particle.ChoParticles;
import com.norvador.kimetsu.particle.Flame_Cube.FlameCubeParticles;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticles;
import com.norvador.kimetsu.particle.GlassParticles;
import com.norvador.kimetsu.particle.Hamon_Particle.HamonParticle;
import com.norvador.kimetsu.particle.Light.LaserParticles;
import com.norvador.kimetsu.particle.MagmaParticles;
import com.norvador.kimetsu.particle.MistParticles;
import com.norvador.kimetsu.particle.MoonParticles;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticle;
import com.norvador.kimetsu.particle.SmallSmokeParticles;
import com.norvador.kimetsu.particle.Thunder2Particles;
import com.norvador.kimetsu.particle.ThunderParticles;
import com.norvador.kimetsu.particle.Voice.VoiceParticle;
import com.norvador.kimetsu.particle.WaterParticles;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModParticle
{
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event)
    {
        // Each .get() needs the ModParticles entry to be registered already. A type that is left
        // out of this method has no provider registered for it here.
        event.registerSpriteSet(ModParticles.CHO.get(), ChoParticles::provider);
        event.registerSpriteSet(ModParticles.LASER.get(), LaserParticles::provider);
        event.registerSpriteSet(ModParticles.MAGMA.get(), MagmaParticles::provider);

        // The calls are independent of one another, so the grouping and order here have no effect
        // on the result.
        event.registerSpriteSet(ModParticles.FLAME_CUBE.get(), FlameCubeParticles::provider);
        event.registerSpriteSet(ModParticles.FLAME_FOG.get(), FlameFogParticles::provider);

        event.registerSpriteSet(ModParticles.PUNCH.get(), PunchParticle::provider);
        event.registerSpriteSet(ModParticles.HAMON.get(), HamonParticle::provider);
        event.registerSpriteSet(ModParticles.ZANGEKI.get(), ZangekiParticle::provider);
        event.registerSpriteSet(ModParticles.VOICE.get(), VoiceParticle::provider);


        event.registerSpriteSet(ModParticles.BOMB.get(), BombParticles::provider);
        event.registerSpriteSet(ModParticles.BLOOD.get(), BloodParticles::provider);
        event.registerSpriteSet(ModParticles.WATER.get(), WaterParticles::provider);
        event.registerSpriteSet(ModParticles.GLASS.get(), GlassParticles::provider);
        event.registerSpriteSet(ModParticles.MIST.get(), MistParticles::provider);
        event.registerSpriteSet(ModParticles.MOON.get(), MoonParticles::provider);
        event.registerSpriteSet(ModParticles.THUNDER.get(), ThunderParticles::provider);
        event.registerSpriteSet(ModParticles.THUNDER2.get(), Thunder2Particles::provider);
        event.registerSpriteSet(ModParticles.BREATH_FIRE.get(), BreathFireParticles::provider);

        // A new particle type needs both its entry in ModParticles and a matching
        // registerSpriteSet line in this method.
        event.registerSpriteSet(ModParticles.SMALLSMOKE.get(), SmallSmokeParticles::provider);
    }
}
