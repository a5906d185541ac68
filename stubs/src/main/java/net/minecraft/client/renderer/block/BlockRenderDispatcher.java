// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (host, not rebuilt): gives a block a cube model drawn solid.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BakedModel m_110910_(BlockState state) {
        return (s, random, data) -> s.m_60795_() ? ChunkRenderTypeSet.of() : ChunkRenderTypeSet.of(RenderType.solid());
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }
}
