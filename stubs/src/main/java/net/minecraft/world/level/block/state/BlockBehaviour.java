// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (host, not rebuilt): block properties and the state base class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block properties are reduced to solid, liquid, sound type and hardness, all read by each state
 * from its owning block. Solid blocks are full cubes, others have no shape, and only the one air
 * block counts as air and is drawn invisible.
 */
public abstract class BlockBehaviour {
    protected final boolean solid, liquid;
    protected final SoundType soundType;
    protected final float destroyTime;

    protected BlockBehaviour(boolean solid, boolean liquid, SoundType soundType, float destroyTime) {
        this.solid = solid;
        this.liquid = liquid;
        this.soundType = soundType;
        this.destroyTime = destroyTime;
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        public Block getBlock() {
            return owner;
        }

        public boolean m_60795_() {
            return owner == Blocks.f_50016_;
        }

        public boolean isLiquid() {
            return owner.liquid;
        }

        public boolean m_280296_() {
            return owner.solid;
        }

        public boolean m_60815_() {
            return owner.solid;
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.solid ? Shapes.block() : Shapes.empty();
        }

        public float m_60800_(BlockGetter level, BlockPos pos) {
            return owner.destroyTime;
        }

        public SoundType m_60827_() {
            return owner.soundType;
        }

        public RenderShape m_60799_() {
            return m_60795_() ? RenderShape.INVISIBLE : RenderShape.MODEL;
        }
    }
}
