// Stand-in for net.minecraft.world.level.block.SoundType (host, not rebuilt): break and step sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Derives only break and step event ids from one name, for example "stone" gives
 * block.stone.break. There are no place, hit or fall sounds and no volume or pitch.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType SAND = new SoundType("sand");
    public static final SoundType EMPTY = new SoundType("empty");
    private final SoundEvent breakSound, stepSound;

    public SoundType(String name) {
        this.breakSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".break"));
        this.stepSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".step"));
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent getStepSound() {
        return stepSound;
    }
}
