// Stand-in for net.minecraft.world.level.ClipContext (host, not rebuilt): settings of a block ray cast.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps only the endpoints and the fluid mode, unlike the game, which also uses the block mode and
 * the entity.
 */
public class ClipContext {
    private final Vec3 from, to;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Fluid fluid() {
        return fluid;
    }

    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE
    }
}
