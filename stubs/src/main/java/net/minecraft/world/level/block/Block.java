// Stand-in for net.minecraft.world.level.block.Block (host, not rebuilt): a block kind with its single default state and state ids.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block kind with a single default state. A state's id is its position in the registration list in
 * Blocks, and an unknown id or state maps to air, id 0.
 */
public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(boolean solid, boolean liquid, SoundType soundType, float destroyTime) {
        super(solid, liquid, soundType, destroyTime);
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public static BlockState m_49803_(int id) {
        return id >= 0 && id < Blocks.BY_ID.size() ? Blocks.BY_ID.get(id) : Blocks.f_50016_.m_49966_();
    }

    public static int m_49956_(BlockState state) {
        int id = state == null ? -1 : Blocks.BY_ID.indexOf(state);
        return Math.max(id, 0);
    }

    @Override
    public String toString() {
        return "Block{" + Blocks.REGISTRY.getKey(this) + "}";
    }
}
