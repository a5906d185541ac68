/*
 * Draws a GeckoLib-animated Ab_Tokage through TokageModel and, after the model, a chain of thin
 * textured boxes joining consecutive points of the entity's trail. m_7392_ lets the superclass
 * draw the model first. Then, only when m_19749_() is non-null, it walks a reversed copy of
 * getTrail() and hands each neighbouring pair to renderLink, together with the entity's
 * tick-interpolated position. renderLink moves the two points into coordinates relative to that
 * position, orients a box along the segment and emits its 24 vertices through the vertex helper
 * with the shared TEXTURE. preRender separately turns the model by the entity's blended yaw and
 * pitch, using a different axis and offset set when the projectile type is "Summon".
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * T must be both an Ab_Tokage, which supplies getTrail and getProjectileType, and a GeoEntity,
 * which GeoEntityRenderer requires.
 */
public class TokageRenderer<T extends Ab_Tokage & GeoEntity> extends GeoEntityRenderer<T>
{
    public TokageRenderer(EntityRendererProvider.Context renderManager)
    {
        // Each renderer builds its own TokageModel, and the superclass uses that one model for
        // every entity this renderer draws.
        super(renderManager,new TokageModel<>());
    }

    @Override
    public int getPackedOverlay(T animatable, float u, float partialTick)
    {
        // The same overlay constant is returned for every animatable and tick, and the trail
        // vertices use it too, so the overlay never changes with the entity's state.
        return OverlayTexture.f_118083_;
    }

    @Override
    protected int m_6086_(T animatable, BlockPos pos) {
        // Returns 15 for every entity and position, ignoring both arguments.
        return 15;
    }

    /**
     * Shared by all instances; renderLink builds the trail's render type from it through
     * getTexture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("kimetsu","textures/entity/tokage.png");


    public static ResourceLocation getTexture()
    {
        return TEXTURE;
    }


    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The model is drawn first, and the trail below is emitted afterwards into the same buffer
        // source with the same poseStack.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        Entity owner = entity.m_19749_();

        // When m_19749_() returns null, no trail is drawn at all, whatever getTrail() holds.
        if (owner != null) {
            // Copying into a new ArrayList lets the reverse below run without reordering the
            // entity's own list; a trail of n points yields n-1 links, so fewer than two points
            // draw nothing.
            List<Vec3> trailList = new ArrayList<>(entity.getTrail());
            Collections.reverse(trailList);

            Vec3 prev = null;
            // Computed once per frame and reused for every link, so all segments share one origin.
            Vec3 entityInterpolatedPos = getInterpolatedEntityPosition(entity, partialTick);

            for (Vec3 pos : trailList) {
                if (prev != null) {
                    // prev is passed as nowPos and pos as oldPos, so each box starts at the
                    // current element and reaches back toward the one before it in the reversed
                    // list.
                    renderLink(entity, partialTick, poseStack, bufferSource, packedLight,
                            prev, pos, entityInterpolatedPos);
                }
                prev = pos;
            }
        }
    }

    // エンティティの補間された位置を毎回計算
    private static <T extends Entity> Vec3 getInterpolatedEntityPosition(T entity, float partialTicks) {
        // Each axis is blended linearly by partialTicks from the f_19790_/f_19791_/f_19792_ field
        // to the current coordinate; for example, partialTicks 0.25 with 10 and 14 gives 11.
        double x = Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_());
        double y = Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_());
        double z = Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_());
        return new Vec3(x, y, z);
    }


    @Override
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ)
    {
        // 軌跡が画面外に伸びても消えないよう常に描画する
        return true;
    }

    /**
     * Draws one segment as a box with a 0.3 by 0.3 cross section whose length equals the distance
     * between the two points, running from oldPos toward nowPos. Both the early return and the
     * normal path pop once, so the caller's stack is balanced across the whole loop.
     */
    public void renderLink(T entity, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int lightIn, Vec3 nowPos, Vec3 oldPos, Vec3 entityInterpolatedPos)
    {
        // 各セグメントのポーズスタックを保存して後で復元
        matrixStackIn.m_85836_();

        // 全ての計算を相対座標系で行う（精度を保つため）
        Vec3 relNow = nowPos.m_82546_(entityInterpolatedPos);
        // Both ends subtract the same origin, so diff below is unaffected; only the translation
        // depends on that origin matching where the pose stack is centred.
        Vec3 relOld = oldPos.m_82546_(entityInterpolatedPos);

        // 相対座標系でベクトル計算
        Vec3 diff = relNow.m_82546_(relOld);
        // distance becomes the box length, and normalising diff below divides by it.
        float distance = (float)diff.m_82553_();

        // 非常に短い距離ではレンダリングをスキップ
        if (distance < 0.001f) {
            // Pop before returning so the push above stays balanced even when nothing is drawn,
            // for example when two trail points are identical.
            matrixStackIn.m_85849_();
            return;
        }

        // 元の位置に移動（相対座標系で）
        matrixStackIn.m_85837_(relOld.f_82479_, relOld.f_82480_, relOld.f_82481_);

        // 正規化された方向ベクトルを計算
        Vec3 normalizedDir = diff.m_82541_();

        // 相対座標系でベクトルの向きを計算
        float pitch = (float)Math.acos(Math.max(-1.0, Math.min(1.0, normalizedDir.f_82480_))); // Y成分から角度を計算 (-1)～(1)に範囲を制限(acosの定義域)
        // yaw is measured in the XZ plane from +X toward +Z, while pitch is 0 for a segment
        // pointing straight up and π for one pointing straight down.
        float yaw = (float)Math.atan2(normalizedDir.f_82481_, normalizedDir.f_82479_); // XZ平面上の角度

        // 回転を適用（Y軸->水平、X軸->縦）
        matrixStackIn.m_252781_(Axis.f_252436_.m_252961_((float) (Math.PI / 2) - yaw)); // Y軸周りの回転(水平回転)
        // The Y turn by π/2 − yaw is multiplied in before this X turn by pitch, so each vertex is
        // tilted about X first and then turned about Y. Tracing a direction of (1,0,0): yaw is 0
        // and pitch is π/2; the X turn sends +Y to +Z and the Y turn of π/2 sends +Z to +X, so the
        // box axis lands on the segment. Both angles are in radians, coming from acos and atan2.
        matrixStackIn.m_252781_(Axis.f_252529_.m_252961_(pitch)); // X軸周りの回転(垂直回転)


        // 四角形の幅と高さ
        float width = 0.3f;
        float height = 0.3f;
        // The box runs along local +Y over the true segment length, so after the rotations its far
        // end sits on nowPos.
        float length = distance;

        // 色の設定
        int r = 255;
        // All three channels stay at 255 and alpha is fixed at 255 in the vertex helper, so every
        // segment uses the same untinted colour.
        int g = 255;
        int b = 255;

        // 長方形の頂点を作成（長さをdistanceに設定）
        // 中心を基準とした縦横の半分
        float halfWidth = width * 0.5f;
        // The cross section is centred on the local Y axis, so X and Z each span −0.15 to 0.15 and
        // the segment's line runs through the middle of the box.
        float halfHeight = height * 0.5f;

        // 頂点座標の定義（開始点を原点(0,0,0)として設定）
        // 開始端
        float x1 = -halfWidth, y1 = 0, z1 = -halfHeight;
        float x2 = halfWidth, y2 = 0, z2 = -halfHeight;
        float x3 = halfWidth, y3 = 0, z3 = halfHeight;
        float x4 = -halfWidth, y4 = 0, z4 = halfHeight;

        // 終端（方向ベクトルの長さだけ離れた位置）
        float x5 = -halfWidth, y5 = length, z5 = -halfHeight;
        // The far corners repeat the start corners at y = length, so the box is a straight prism
        // with no taper.
        float x6 = halfWidth, y6 = length, z6 = -halfHeight;
        float x7 = halfWidth, y7 = length, z7 = halfHeight;
        float x8 = -halfWidth, y8 = length, z8 = halfHeight;


        // The buffer is fetched for each segment. The two matrices are read after the translate
        // and the rotations, so they carry this segment's placement into every vertex.
        VertexConsumer vertexBuilder = bufferIn.m_6299_(RenderType.m_110458_(getTexture()));
        Matrix4f matrix4f = matrixStackIn.m_85850_().m_252922_();
        Matrix3f normalMatrix = matrixStackIn.m_85850_().m_252943_();

        // 直方体を描画（6面/24個の頂点）
        // 前面
        vertex(vertexBuilder, matrix4f, normalMatrix, x1, y1, z1, r, g, b, 0, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x4, y4, z4, r, g, b, 0, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x3, y3, z3, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x2, y2, z2, r, g, b, 1, 0, lightIn);

        // 背面
        vertex(vertexBuilder, matrix4f, normalMatrix, x5, y5, z5, r, g, b, 0, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x6, y6, z6, r, g, b, 1, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x7, y7, z7, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x8, y8, z8, r, g, b, 0, 1, lightIn);

        // 左面
        vertex(vertexBuilder, matrix4f, normalMatrix, x4, y4, z4, r, g, b, 0, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x8, y8, z8, r, g, b, 0, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x7, y7, z7, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x3, y3, z3, r, g, b, 1, 0, lightIn);

        // 右面
        vertex(vertexBuilder, matrix4f, normalMatrix, x2, y2, z2, r, g, b, 0, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x6, y6, z6, r, g, b, 0, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x5, y5, z5, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x1, y1, z1, r, g, b, 1, 0, lightIn);

        // 上面
        vertex(vertexBuilder, matrix4f, normalMatrix, x2, y2, z2, r, g, b, 0, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x3, y3, z3, r, g, b, 1, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x7, y7, z7, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x6, y6, z6, r, g, b, 0, 1, lightIn);

        // 下面
        vertex(vertexBuilder, matrix4f, normalMatrix, x1, y1, z1, r, g, b, 1, 0, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x5, y5, z5, r, g, b, 1, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x8, y8, z8, r, g, b, 0, 1, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x4, y4, z4, r, g, b, 0, 0, lightIn);

        // ポーズスタックを復元
        matrixStackIn.m_85849_();
    }

    // 頂点データを追加するヘルパーメソッド
    private static void vertex(VertexConsumer builder, Matrix4f matrix, Matrix3f normalMatrix,
                               float x, float y, float z, int r, int g, int b,
                               float u, float v, int packedLight) {
        // Each call writes the position through the pose matrix, the given colour with alpha 255,
        // the u/v pair, the overlay constant shared with getPackedOverlay, the packed light, and
        // the local normal (0,1,0) through normalMatrix, then closes the vertex; every face
        // therefore carries the same normal.
        builder.m_252986_(matrix, x, y, z)
                .m_6122_(r, g, b, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normalMatrix, 0, 1, 0)
                .m_5752_();
    }

    // trailListのポイント間を補間する
    private static Vec3 interpolateTrailPoint(Vec3 prevPos, Vec3 currentPos, float partialTicks) {
        return new Vec3(
                Mth.m_14139_(partialTicks, prevPos.f_82479_, currentPos.f_82479_),
                Mth.m_14139_(partialTicks, prevPos.f_82480_, currentPos.f_82480_),
                Mth.m_14139_(partialTicks, prevPos.f_82481_, currentPos.f_82481_)
        );
    }

    @Override
    public void preRender(PoseStack stack, T entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // The rotations are applied to the stack before super.preRender, so they affect the model
        // drawn afterwards. Only an exact, case-sensitive match with "Summon" takes the else
        // branch; every other type string takes this one.
        if(!entity.getProjectileType().equals("Summon"))
        {
            //水平回転
            stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())-90f));

            //縦回転
            stack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())-180f));
        }
        else
        {
            // The Summon branch turns by the negated blended yaw with no offset, then about the
            // same X axis renderLink uses, by the blended pitch. These angles are in degrees, like
            // the −90 and −180 offsets in the other branch.
            stack.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));

            stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
        }
        // Called last so the superclass receives the stack with the rotations above already
        // applied.
        super.preRender(stack, entity,model,bufferSource,buffer, isReRender, partialTick,packedLight, packedOverlay, red, green, blue, alpha);
    }
}
