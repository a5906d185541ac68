// Stand-in for net.minecraft.world.level.block.RenderShape (host, not rebuilt): how a block state is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
