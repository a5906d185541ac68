// Stand-in for net.minecraft.world.level.CollisionGetter (host, not rebuilt): block and entity collision tests.
package net.minecraft.world.level;

import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    boolean m_45772_(AABB box);
}
