/*
 * Draws every KimetsuEntity with one GeckoLib renderer backed by NyankoModel, scaling each model
 * uniformly by the entity's getSize(). Room and Fusuma also get a fixed overlay and a fixed value
 * from m_6086_.
 */
package com.norvador.kimetsu.entity.client;

import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Room;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

@SuppressWarnings(
{ "deprecation" })
public class NyankoRenderer extends DynamicGeoEntityRenderer<KimetsuEntity>
{
	public NyankoRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new NyankoModel<>());
	}

	@Override
	public void preRender(PoseStack poseStack, KimetsuEntity animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// The pose stack is scaled before super.preRender, so everything drawn afterwards is at
		// this size: 2.0 doubles the model and 0.5 halves it.
		final float scale = animatable.getSize();
		poseStack.m_85841_(scale, scale, scale);
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, red, green, blue, alpha);
	}

	@Override
	public boolean m_5523_(KimetsuEntity entity, Frustum frustum, double camX, double camY,
			double camZ)
	{
		// Returns true for every entity, whatever the frustum and camera position.
		return true;
	}

	@Override
	public int getPackedOverlay(KimetsuEntity animatable, float u)
	{
		// Room and Fusuma always use this OverlayTexture constant. Every other entity gets the
		// parent's per-entity overlay.
		return (animatable instanceof Room || animatable instanceof Fusuma) ? OverlayTexture.f_118083_
				: super.getPackedOverlay(animatable, u);
	}

	@Override
	protected int m_6086_(KimetsuEntity entity, BlockPos blockPos)
	{
		// Room and Fusuma get the constant 15 regardless of their block position. Other entities
		// use the parent's value.
		return (entity instanceof Room || entity instanceof Fusuma) ? 15 : super.m_6086_(entity, blockPos);
	}
}
