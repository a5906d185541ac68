/*
 * An auto-glowing GeckoLib layer whose glow texture can be pointed at a chosen ResourceLocation
 * instead of the renderer's default. There are two ways to use it: set the public loc field and
 * call the plain render overload, or pass a location directly to the other overload. Both redraw
 * the baked model with an emissive render type, tinted with the renderer's current colour.
 */
package com.norvador.kimetsu.entity.client.Glow;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.texture.AutoGlowingTexture;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class CustomAutoGlowingGeoLayer extends AutoGlowingGeoLayer
{
	/**
	 * While this is null, the parent's render type is used. Once set, every later call to the
	 * plain render overload draws with this texture until the field is changed.
	 */
	public ResourceLocation loc = null;

	public CustomAutoGlowingGeoLayer(GeoRenderer renderer)
	{
		super(renderer);
	}

	@Override
	protected RenderType getRenderType(GeoAnimatable animatable)
	{
		// This goes through AutoGlowingTexture, while the explicit-location path below goes
		// through CustomAutoGlowingTexture.
		return loc != null ? AutoGlowingTexture.getRenderType(loc) : super.getRenderType(animatable);
	}

	public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation loc)
	{
		// The parameter shadows the loc field, so this overload ignores the field and passes the
		// same location as both arguments.
		return CustomAutoGlowingTexture.getRenderType(loc, loc);
	}

	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			ResourceLocation loc, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
	{
		// This overload neither reads nor changes the loc field; only the location argument
		// decides the texture.
		final RenderType emissiveRenderType = getRenderType(animatable, loc);
		final Color color = getRenderer().getRenderColor(animatable, partialTick, packedLight);

		// The model is redrawn into a buffer fetched from bufferSource for the emissive type. It
		// uses the fixed light value 15728640 and the OverlayTexture constant instead of the
		// packedLight and packedOverlay passed in.
		getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, emissiveRenderType, bufferSource.m_6299_(emissiveRenderType), partialTick,
				15728640, OverlayTexture.f_118083_, color.getRedFloat(), color.getGreenFloat(), color.getBlueFloat(), color.getAlphaFloat());
	}

	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
	{
		// The texture here is chosen by the loc field through the one-argument getRenderType.
		final RenderType emissiveRenderType = getRenderType(animatable);
		final Color color = getRenderer().getRenderColor(animatable, partialTick, packedLight);

		getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, emissiveRenderType, bufferSource.m_6299_(emissiveRenderType), partialTick,
				15728640, OverlayTexture.f_118083_, color.getRedFloat(), color.getGreenFloat(), color.getBlueFloat(), color.getAlphaFloat());
	}
}
