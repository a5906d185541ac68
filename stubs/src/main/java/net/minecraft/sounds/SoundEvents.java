// Stand-in for net.minecraft.sounds.SoundEvents (host, not rebuilt): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = of("entity.blaze.shoot");
    public static final SoundEvent f_11913_ = of("entity.generic.explode");
    public static final SoundEvent f_11915_ = of("entity.generic.hurt");
    public static final SoundEvent f_11917_ = of("entity.generic.splash");
    public static final SoundEvent f_11918_ = of("entity.generic.swim");
    public static final SoundEvent f_11983_ = of("block.glass.break");
    public static final SoundEvent f_11986_ = of("block.glass.place");
    public static final SoundEvent f_12230_ = of("entity.phantom.flap");
    public static final SoundEvent f_12293_ = of("entity.puffer_fish.flop");
    public static final SoundEvent f_12317_ = of("entity.player.attack.sweep");
    public static final SoundEvent f_12528_ = of("entity.tropical_fish.flop");
    public static final SoundEvent f_12599_ = of("entity.zombie.attack_wooden_door");
    public static final SoundEvent f_144243_ = of("block.amethyst_block.chime");

    private SoundEvents() {
    }

    /**
     * These events are plain objects that are never put into the sound registry, as vanilla's are.
     */
    private static SoundEvent of(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }
}
