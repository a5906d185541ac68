/*
 * Renders the Ab_Obi entity's GeckoLib model, turned by its blended yaw and pitch. Whenever
 * m_19749_ is not null, it also draws a ribbon through the points in getTrail using the daki_obi
 * texture. m_7392_ feeds each neighbouring pair of trail points to renderLink. renderLink offsets
 * the pair by the entity's interpolated position, turns the pose toward the next point and emits
 * two crossed quads.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;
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

public class ObiRenderer<T extends Ab_Obi & GeoEntity> extends GeoEntityRenderer<T> {
    public ObiRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ObiModel<>());
    }

    /**
     * Yaw goes on the stack before pitch, so the pitch turn happens in the already-yawed frame.
     * Each angle is blended by partialTick and shifted 180 degrees, and both must precede
     * super.preRender to affect the model.
     */
    @Override
    public void preRender(PoseStack stack, T entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())-180));
        stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())-180));
        super.preRender(stack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        return OverlayTexture.f_118083_;
    }

    @Override
    protected int m_6086_(T animatable, BlockPos pos) {return 15;}




    private static final ResourceLocation TEXTURE = new ResourceLocation("kimetsu", "textures/entity/daki_obi.png");


    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        Entity owner = entity.m_19749_();
        if (owner != null) {
            // Reversing a fresh copy leaves the entity's own trail untouched. Walking it with prev
            // gives n-1 links for n points, so an empty or single-point trail draws nothing.
            List<Vec3> trailList = new ArrayList<>(entity.getTrail());
            Collections.reverse(trailList);
            Vec3 prev = null;
            // Computed once per frame so every link shares the same origin.
            Vec3 entityInterpolatedPos = getInterpolatedEntityPosition(entity, partialTick);
            for (Vec3 pos : trailList) {
                if (prev != null) {
                    renderLink(entity, partialTick, poseStack, bufferSource, packedLight, prev,pos, entityInterpolatedPos);
                }
                prev = pos;
            }
        }
    }


    private static <T extends Entity> Vec3 getInterpolatedEntityPosition(T entity, float partialTicks) {
        double x = Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_());
        double y = Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_());
        double z = Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_());
        return new Vec3(x, y, z);
    }


    /**
     * Always passes whatever the frustum and camera position, so the ribbon does not vanish when
     * the entity's box leaves the view.
     */
    @Override
    public boolean m_5523_(T animatable, Frustum cullingFrustum, double camX, double camY, double camZ) {
        return true; // 距離関係なく常に描画
    }



    /**
     * One link is drawn from oldPos toward nowPos (the caller passes prev as nowPos). The push at
     * the top is matched by a pop on both exits.
     */
    public void renderLink(T entity, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn,  int lightIn, Vec3 nowPos, Vec3 oldPos, Vec3 entityInterpolatedPos) {
        matrixStackIn.m_85836_();

        // 補間したEntity位置からの相対座標にする
        Vec3 relNow = nowPos.m_82546_(entityInterpolatedPos);
        Vec3 relOld = oldPos.m_82546_(entityInterpolatedPos);

        Vec3 diff = relNow.m_82546_(relOld);
        float distance = (float) diff.m_82553_();

        // Links shorter than 0.001 are dropped because diff cannot be normalized into a direction.
        // The pose must still be popped before returning.
        if (distance < 0.001f) {
            matrixStackIn.m_85849_();
            return;
        }

        matrixStackIn.m_85837_(relOld.f_82479_, relOld.f_82480_, relOld.f_82481_);

        Vec3 normalizedDir = diff.m_82541_();
        // acos of the clamped y component measures the angle from +Y: y of 1 gives 0 and y of 0
        // gives π/2. Without the clamp, a rounded y of 1.0000001 would give NaN.
        float pitch = (float) Math.acos(Math.max(-1.0, Math.min(1.0, normalizedDir.f_82480_)));
        float yaw = (float) Math.atan2(normalizedDir.f_82481_, normalizedDir.f_82479_);

        // Together with the pitch turn, this maps local +Y onto (sin pitch·cos yaw, cos pitch, sin
        // pitch·sin yaw), which equals normalizedDir. The quads can therefore be built along y
        // alone.
        matrixStackIn.m_252781_(Axis.f_252436_.m_252961_((float) (Math.PI / 2) - yaw));
        matrixStackIn.m_252781_(Axis.f_252529_.m_252961_(pitch));

        float angle = -1f;
        int r = 255; int g = 255; int b = 255;
        float x1 = 0.0f; float z1 = 0.2f;
        float x2 = 0.0f; float z2 = -0.2f;
        // Because the two angles are π apart, (x4, z4) mirrors (x3, z3) through the centre line,
        // giving a second 0.4-wide quad that crosses the first.
        float x3 = Mth.m_14031_(angle + (float)(Math.PI / 2)) * 0.2f;
        float z3 = Mth.m_14089_(angle + (float)(Math.PI / 2)) * 0.2f;
        float x4 = Mth.m_14031_(angle + (float)(3 * Math.PI / 2)) * 0.2f;
        float z4 = Mth.m_14089_(angle + (float)(3 * Math.PI / 2)) * 0.2f;
        float yStart = 0.0f; float yEnd = distance; float uvLength = 0.75f; float yEnd2 = distance + uvLength;
        // The u range keeps the strip to the middle half of the texture width, and v spans the
        // full texture on every link whatever its length.
        float uMin = 0.25f; float uMax = 0.75f; float vMin = 0.0f; float vMax = 1.0f;
        VertexConsumer vertexBuilder = bufferIn.m_6299_(RenderType.m_110458_(getTexture()));

        PoseStack.Pose matrixEntry = matrixStackIn.m_85850_();
        Matrix4f matrix4f = matrixEntry.m_252922_();
        Matrix3f normalMatrix = matrixEntry.m_252943_();

// ----------- 四角形の頂点設定（一本化） ----------
        vertex(vertexBuilder, matrix4f, normalMatrix, x1, yEnd, z1, r, g, b, uMax, vMax, lightIn); // 右上
        vertex(vertexBuilder, matrix4f, normalMatrix, x1, yStart, z1, r, g, b, uMax, vMin, lightIn); // 左上
        vertex(vertexBuilder, matrix4f, normalMatrix, x2, yStart, z2, r, g, b, uMin, vMin, lightIn); // 左下
        vertex(vertexBuilder, matrix4f, normalMatrix, x2, yEnd, z2, r, g, b, uMin, vMax, lightIn);   // 右下

// ----------- 交差する二枚目の四角形 ----------
        vertex(vertexBuilder, matrix4f, normalMatrix, x3, distance, z3, r, g, b, uMax, vMax, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x3, 0.0f, z3, r, g, b, uMax, vMin, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x4, 0.0f, z4, r, g, b, uMin, vMin, lightIn);
        vertex(vertexBuilder, matrix4f, normalMatrix, x4, distance, z4, r, g, b, uMin, vMax, lightIn);

        // Undoes the translate and both rotations before the next link is drawn.
        matrixStackIn.m_85849_();
    }

    /**
     * Writes a white vertex with alpha 255, the fixed overlay constant and the given light. The
     * (0, 1, 0) normal is transformed by normalMatrix, and m_5752_ ends the vertex.
     */
    private static void vertex(VertexConsumer builder, Matrix4f matrix, Matrix3f normalMatrix,
                               float x, float y, float z, int r, int g, int b, float u, float v, int packedLight) {
        builder.m_252986_(matrix, x, y, z)
                .m_6122_(r, g, b, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normalMatrix, 0, 1, 0)
                .m_5752_();
        // エフェクトは法線考えない
    }

    private static Vec3 interpolateTrailPoint(Vec3 prevPos,  Vec3 currentPos, float partialTicks) {
        // 線形補間を使って2点間の位置を計算
        double x = Mth.m_14139_(partialTicks, prevPos.f_82479_, currentPos.f_82479_);
        double y = Mth.m_14139_(partialTicks, prevPos.f_82480_, currentPos.f_82480_);
        double z = Mth.m_14139_(partialTicks, prevPos.f_82481_, currentPos.f_82481_);
        return new Vec3(x, y, z);
    }


    public static ResourceLocation getTexture() {return TEXTURE;}


}
