/*
 * Renders Ab_Himejima projectiles with GeckoLib and draws a textured chain from the projectile to
 * the entity returned by m_19749_(). preRender turns the model using the entity's two rotation
 * pairs before GeckoLib draws it. m_7392_ then calls renderLink, which aims the pose at the target
 * and emits two crossed quads as long as the gap between the two entities. The projectile type
 * picks the chain texture the same way the model picks its texture, and m_5523_ returns true
 * whatever Frustum is passed.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Himejima_NichirintoRenderer<T extends Ab_Himejima & GeoEntity> extends GeoEntityRenderer<T> {

    public Himejima_NichirintoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Himejima_NichirintoModel<>());
    }

    @Override
    public void preRender(PoseStack stack, T entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Each angle is the Mth.m_14179_ result over partialTick and the two rotation values,
        // minus 180, applied on Y and then X before the inherited transforms.
        stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick,entity.f_19859_,entity.m_146908_())-180));
        stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick,entity.f_19860_,entity.m_146909_())-180));
        super.preRender(stack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    private static final ResourceLocation TEXTURE = new ResourceLocation("kimetsu", "textures/entity/chain.png");
    private static final ResourceLocation TEXTURE_2 = new ResourceLocation("kimetsu", "textures/entity/chain_2.png");


    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        Entity chainTarget = entity.m_19749_();
        // Without a target only the projectile is drawn; the chain is added after the model.
        if (chainTarget != null) {
            renderLink(entity, partialTick, poseStack, bufferSource, packedLight, chainTarget);
        }
    }


    public boolean m_5523_(T animatable, Frustum cullingFrustum, double camX, double camY, double camZ) {
        return true;
    }

    public void renderLink(T entity, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int lightIn, Entity chainTarget) {
        // The chain start is raised by 0.4 of the projectile's m_20192_ value, both in the pose
        // translation and in entityPos, so the measured vector starts where drawing starts.
        float entityHeightOffset = entity.m_20192_() * 0.4F;
        matrixStackIn.m_85836_();
        matrixStackIn.m_85837_(0.0D, entityHeightOffset, 0.0D);
        // The target end sits half of the target's m_20192_ value above its interpolated position.
        Vec3 targetPos = getEntityPosition(chainTarget, chainTarget.m_20192_()*0.5d, partialTicks);
        Vec3 entityPos = getEntityPosition(entity, entityHeightOffset, partialTicks);

        Vec3 diff = targetPos.m_82546_(entityPos);
        float distance = (float) diff.m_82553_();  // Distance between entity and chain target
        diff = diff.m_82541_();  // Normalize the vector (make it a unit vector)

        // pitch is the angle between the unit direction and +Y, and yaw is its angle in the X-Z
        // plane: a target straight above gives diff (0,1,0) and pitch 0, so the quads stay
        // upright, while a level target along +X gives pitch pi/2 and yaw 0.
        float pitch = (float) Math.acos(diff.f_82480_);  // Calculate pitch
        float yaw = (float) Math.atan2(diff.f_82481_, diff.f_82479_);  // Calculate yaw

        // Apply rotation transformations
        matrixStackIn.m_252781_(Axis.f_252436_.m_252961_((((float)Math.PI / 2F) - yaw)));  // Y-axis rotation
        matrixStackIn.m_252781_(Axis.f_252529_.m_252961_(pitch));  // X-axis rotation

        // time is fixed at -1, so the second quad's corner points x3 to z4 are the same on every
        // frame and the chain does not twist.
        float time = -1;
        int r = 255, g = 255, b = 255;  // Color components (white)
        // The first quad spans z from -0.2 to 0.2 at x = 0; the second uses the points built from
        // time + pi/2 and time + 1.5 * pi, which lie opposite each other, so the two quads cross
        // along the chain's axis.
        float x1 = 0.0F;
        float z1 = 0.2F;
        float x2 = 0.0F;
        float z2 = -0.2F;
        float x3 = Mth.m_14031_(time + ((float)Math.PI / 2F)) * 0.2F;
        float z3 = Mth.m_14089_(time + ((float)Math.PI / 2F)) * 0.2F;
        float x4 = Mth.m_14031_(time + ((float)Math.PI * 1.5F)) * 0.2F;
        float z4 = Mth.m_14089_(time + ((float)Math.PI * 1.5F)) * 0.2F;
        float y1 = 0.0F;
        // V runs from 0 to distance on the first quad and from 0.75 to distance + 0.75 on the
        // second, so the texture advances one unit per block of length and the second quad's
        // pattern is offset by 0.75.
        float y2 = distance + y1;  // Use the correct distance for the cylinder's length
        float y3 = 0.75F;
        float y4 = distance + y3;

        // Create vertex buffer
        VertexConsumer vertexbuilder = bufferIn.m_6299_(RenderType.m_110458_(entity.getProjectileType().equals("Kakuto")?getTexture2():getTexture()));
        // The pose is captured before the inner push, and that push/pop pair encloses no
        // transforms; the two pops at the end balance it and the push at the top of the method.
        PoseStack.Pose pose = matrixStackIn.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();
        matrixStackIn.m_85836_();

        // Adjust the vertex positions to align along the surface connecting the entity to the target
        vertex(vertexbuilder, matrix4f, matrix3f, x1, distance, z1, r, g, b, 0.4999F, y2, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x1, 0.0F, z1, r, g, b, 0.4999F, y1, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x2, 0.0F, z2, r, g, b, 0.0F, y1, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x2, distance, z2, r, g, b, 0.0F, y2, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x3, distance, z3, r, g, b, 0.4999F, y4, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x3, 0.0F, z3, r, g, b, 0.4999F, y3, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x4, 0.0F, z4, r, g, b, 0.0F, y3, lightIn);
        vertex(vertexbuilder, matrix4f, matrix3f, x4, distance, z4, r, g, b, 0.0F, y4, lightIn);

        matrixStackIn.m_85849_();
        matrixStackIn.m_85849_();
    }

    private static void vertex(VertexConsumer vertexBuilder, Matrix4f matrix4f, Matrix3f matrix3f, float x, float y, float z, int red, int green, int blue, float texU, float texV, int packedLight) {
        // Every vertex is opaque (alpha 255) and uses the f_118083_ overlay and the normal (0,1,0)
        // transformed by matrix3f.
        vertexBuilder.m_252986_(matrix4f, x, y, z).m_6122_(red, green, blue, 255).m_7421_(texU, texV).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    private static Vec3 getEntityPosition(Entity entity, double yOffset, float partialTicks) {
        // Example: f_19790_ of 10, m_20185_() of 12 and partialTicks of 0.25 give x = 10.5;
        // yOffset is added to y only.
        double x = entity.f_19790_ + (entity.m_20185_() - entity.f_19790_) * (double) partialTicks;
        double y = yOffset + entity.f_19791_ + (entity.m_20186_() - entity.f_19791_) * (double) partialTicks;
        double z = entity.f_19792_ + (entity.m_20189_() - entity.f_19792_) * (double) partialTicks;
        return new Vec3(x, y, z);
    }

    public static ResourceLocation getTexture() {
        return TEXTURE;
    }
    public static ResourceLocation getTexture2() {
        return TEXTURE_2;
    }
}
