// Stand-in for net.minecraft.client.resources.model.BakedModel (host, not rebuilt): a block's baked model; Forge's render-type query.
package net.minecraft.client.resources.model;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data);
}
