/*
 * Reads a ParticleColor back from the compound ParticleColor.serialize() writes, as the flame cube
 * options do when they decode a network buffer.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.nbt.CompoundTag;

public class ParticleColorRegistry {
    public static ParticleColor from(CompoundTag tag) {
        return new ParticleColor(tag.m_128457_("r"), tag.m_128457_("g"), tag.m_128457_("b"));
    }
}
