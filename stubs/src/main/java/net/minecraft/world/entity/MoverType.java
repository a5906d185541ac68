// Stand-in for net.minecraft.world.entity.MoverType (host, not rebuilt): what caused a move.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
