// Stand-in for net.minecraft.world.entity.HumanoidArm (host, not rebuilt): left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT
}
