/*
 * Draws a FallingBlock as a scaled copy of its block state through the vanilla block renderer,
 * then lets GeckoLib draw its model too. While the entity is airborne it spins on all three axes
 * at rates set per entity and stores the angles on the entity. Once grounded it reuses those
 * stored angles, so the last airborne pose stays frozen. Nothing is drawn unless the block state
 * uses the MODEL render shape.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.FallingBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FallingEntityRenderer extends GeoEntityRenderer<FallingBlock> {

    private final BlockRenderDispatcher dispatcher;

    public FallingEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FallingEntityModel());
        this.dispatcher = renderManager.m_234597_();
    }

    @Override
    public void m_7392_(FallingBlock animatable, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource bufferSource, int packedLight) {

        // scale comes from the entity itself and is applied only inside the push/pop pair, so it
        // affects the block model alone.
        float scale = animatable.m_6134_();

        BlockState blockstate = animatable.getBlockState();
        if (blockstate.m_60799_() == RenderShape.MODEL) {
            Level level = animatable.m_9236_();

            // 空中に浮いている場合の回転処理
            if (!animatable.m_20096_()) { // 空中にある場合
                float time = animatable.f_19797_ + partialTick;

                // エンティティごとの固有の回転値を計算
                float rotX = (time * animatable.getXVec()) % 360f;
                float rotY = (time * animatable.getYVec()) % 360f;
                float rotZ = (time * animatable.getZVec()) % 360f;

                // 各軸に対して回転を適用
                stack.m_252781_(Axis.f_252529_.m_252977_(rotX));  // X軸の回転
                stack.m_252781_(Axis.f_252436_.m_252977_(rotY));  // Y軸の回転
                stack.m_252781_(Axis.f_252403_.m_252977_(rotZ));  // Z軸の回転

                // The angles are saved on every airborne frame so the grounded branch can reuse
                // them; before the first airborne frame it gets whatever values the entity already
                // holds.
                animatable.setSavedRotation(rotX, rotY, rotZ);
            } else {
                // 地面に接触したときの回転を固定
                stack.m_252781_(Axis.f_252529_.m_252977_(animatable.getSavedRotX()));
                stack.m_252781_(Axis.f_252436_.m_252977_(animatable.getSavedRotY()));
                stack.m_252781_(Axis.f_252403_.m_252977_(animatable.getSavedRotZ()));
            }
            // The reference compare skips drawing while the block at the entity's position is this
            // same state, and the GeckoLib layer is skipped as well, because super is called only
            // inside this branch.
            if (blockstate != level.m_8055_(animatable.m_20183_())&&blockstate.m_60799_() != RenderShape.INVISIBLE) {
                stack.m_85836_();
                stack.m_85841_(scale, scale, scale);
                BlockPos blockpos = BlockPos.m_274561_(animatable.m_20185_(), animatable.m_20191_().f_82292_, animatable.m_20189_());


                // Shifting by half a block after scaling centres the 0-to-1 block model on the
                // entity horizontally, and the offset is scaled along with it.
                stack.m_85837_(-0.5D, 0.0D, -0.5D);
                BakedModel model = this.dispatcher.m_110910_(blockstate);
                // The render-type query and the tessellation both use m_60726_ at getStartPos, so
                // the same value drives both on every frame.
                for (RenderType renderType : model.getRenderTypes(blockstate, RandomSource.m_216335_(blockstate.m_60726_(animatable.getStartPos())), ModelData.EMPTY)) {
                    this.dispatcher.m_110937_().tesselateBlock(level, model, blockstate, blockpos, stack, bufferSource.m_6299_(renderType), false, RandomSource.m_216327_(), blockstate.m_60726_(animatable.getStartPos()), OverlayTexture.f_118083_, ModelData.EMPTY, renderType);
                }
                stack.m_85849_();
                super.m_7392_(animatable, entityYaw, partialTick, stack, bufferSource, packedLight);
            }
        }
    }



}
