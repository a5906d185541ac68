// Stand-in for net.minecraft.world.phys.Vec2 (host, not rebuilt): a float pair (x rotation, y rotation).
package net.minecraft.world.phys;

public class Vec2 {
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
