// Stand-in for software.bernie.geckolib.renderer.GeoEntityRenderer (GeckoLib, not rebuilt): turns the entity, runs its controllers and draws the geo model.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        LivingEntity living = animatable instanceof LivingEntity e ? e : null;
        float bodyRot = living == null ? 0 : rotLerp(partialTick, living.f_20884_, living.f_20883_);
        float headRot = living == null ? 0 : rotLerp(partialTick, living.f_20886_, living.f_20885_);
        float headPitch = animatable.f_19860_ + partialTick * (animatable.m_146909_() - animatable.f_19860_);
        // Only the body yaw turn is applied here, while GeckoLib also rotates for dying, sleeping
        // and similar poses.
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyRot)));
        if (!isReRender) {
            Vec3 velocity = animatable.m_20184_();
            double avgVelocity = Math.max(Math.abs(velocity.f_82479_) + Math.abs(velocity.f_82481_),
                    Math.abs(animatable.m_20185_() - animatable.f_19790_) + Math.abs(animatable.m_20189_() - animatable.f_19792_)) / 2;
            float limbSwingAmount = living == null ? 0 : (float) Math.min(1.0, avgVelocity * 8.0);
            // Limb swing is zero here, while GeckoLib takes it from the entity's walk animation.
            AnimationState<T> state = new AnimationState<>(animatable, 0, limbSwingAmount, partialTick,
                    avgVelocity >= 0.015 && limbSwingAmount != 0);
            state.setData(DataTickets.ENTITY, animatable);
            // The sitting and child flags are always false here, while GeckoLib sets them from
            // riding and, for living entities, from being a baby.
            state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, -(headRot - bodyRot), -headPitch));
            this.model.handleAnimations(animatable, animatable.m_19879_(), state);
        }
        poseStack.m_85837_(0, 0.01f, 0);
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    private static float rotLerp(float delta, float start, float end) {
        float diff = ((end - start) % 360f + 540f) % 360f - 180f;
        return start + delta * diff;
    }

    @Override
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        return getPackedOverlay(animatable, u);
    }

    @Override
    @Deprecated
    public int getPackedOverlay(T animatable, float u) {
        if (!(animatable instanceof LivingEntity entity)) return OverlayTexture.f_118083_;
        int lastHurt = entity.m_21213_();
        boolean hurt = entity.m_21223_() <= 0 || lastHurt > 0 && entity.f_19797_ - lastHurt < 10;
        return OverlayTexture.pack(OverlayTexture.u(u), OverlayTexture.v(hurt));
    }
}
