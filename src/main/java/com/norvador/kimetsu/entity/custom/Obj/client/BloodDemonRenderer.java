/*
 * Renders the blood demon art projectiles (Ab_Fish, Ab_Chigama) with GeckoLib through
 * BloodDemonModel. preRender turns the model by the entity's blended yaw and pitch and scales it by
 * the entity's getScale() before GeckoLib draws it, as the other projectile renderers do.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.ModProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BloodDemonRenderer<T extends ModProjectile & GeoEntity> extends GeoEntityRenderer<T> {

    public BloodDemonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BloodDemonModel<>());
    }

    @Override
    public void preRender(PoseStack stack, T entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())-180));
        stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())-180));
        stack.m_85841_(entity.getScale(), entity.getScale(), entity.getScale());
        super.preRender(stack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
