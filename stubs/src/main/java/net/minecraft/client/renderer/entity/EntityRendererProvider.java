// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (host, not rebuilt): renderer factory and its construction context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher = new BlockRenderDispatcher();

        public BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }
    }
}
