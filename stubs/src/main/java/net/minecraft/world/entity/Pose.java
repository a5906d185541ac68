// Stand-in for net.minecraft.world.entity.Pose (host, not rebuilt): body pose used for dimensions.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING
}
