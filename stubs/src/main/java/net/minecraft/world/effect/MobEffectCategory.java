// Stand-in for net.minecraft.world.effect.MobEffectCategory (host, not rebuilt): beneficial, harmful or neutral.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
