// Stand-in for net.minecraft.client.renderer.block.ModelBlockRenderer (host, not rebuilt): emits the six faces of a block cube through the pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
    // Corner indices (bit 0 = x, bit 1 = y, bit 2 = z) of each face, and its normal.
    static final int[][] FACES = {{0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}, {0, 1, 3, 2}, {4, 6, 7, 5}};
    static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};

    public void tesselateBlock(Level level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
            VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay,
            ModelData modelData, RenderType renderType) {
        if (state.m_60795_()) return;
        // This stub ignores the model, level, position, seed, random and model data and draws a
        // white unit cube at fixed light, while Minecraft draws the baked model's quads lit from
        // the level.
        cube(poseStack, consumer, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, LightTexture.pack(0, 15), packedOverlay);
    }

    public static void cube(PoseStack poseStack, VertexConsumer consumer, float x0, float y0, float z0, float x1,
            float y1, float z1, float r, float g, float b, float a, int light, int overlay) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int f = 0; f < 6; f++) {
            for (int i = 0; i < 4; i++) {
                int c = FACES[f][i];
                consumer.m_252986_(pose, (c & 1) == 0 ? x0 : x1, (c & 2) == 0 ? y0 : y1, (c & 4) == 0 ? z0 : z1)
                        .m_85950_(r, g, b, a).m_7421_(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0).m_86008_(overlay)
                        .m_85969_(light).m_252939_(normal, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).m_5752_();
            }
        }
    }
}
