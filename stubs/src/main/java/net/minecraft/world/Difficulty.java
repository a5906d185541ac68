// Stand-in for net.minecraft.world.Difficulty (host, not rebuilt): the world difficulty levels.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, NORMAL, HARD;
}
