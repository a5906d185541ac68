// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (host, not rebuilt): base entity renderer (culling, light, render hook).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        double dx = entity.m_20185_() - camX, dy = entity.m_20186_() - camY, dz = entity.m_20189_() - camZ;
        return dx * dx + dy * dy + dz * dz < 64.0 * 64.0 && frustum.isVisible(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public final int getPackedLightCoords(T entity, float partialTick) {
        // Sky light is fixed at 15 in this stub, while Minecraft reads both block and sky light
        // from the level.
        return LightTexture.pack(m_6086_(entity, entity.m_20183_()), 15);
    }

    protected int m_6086_(T entity, BlockPos pos) {
        return 0;
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }
}
