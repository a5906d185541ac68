/*
 * Draws the placed gacha machine (Gacha_Mob) with GeckoLib. It shares the kimetsu_gacha geometry
 * and texture with the ItemSlot item that places it; its "idle", "gacha" and "gate" clips come from
 * an animation file of the same name.
 */
package com.norvador.kimetsu.entity.client;

import com.norvador.kimetsu.entity.custom.Gacha_Mob;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GachaRenderer extends GeoEntityRenderer<Gacha_Mob>
{
	public GachaRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new DefaultedEntityGeoModel<Gacha_Mob>(new ResourceLocation("kimetsu", "kimetsu_gacha"))
		{
			@Override
			public ResourceLocation getModelResource(Gacha_Mob object)
			{
				return new ResourceLocation("kimetsu", "geo/kimetsu_gacha.geo.json");
			}

			@Override
			public ResourceLocation getTextureResource(Gacha_Mob object)
			{
				return new ResourceLocation("kimetsu", "textures/entity/kimetsu_gacha.png");
			}

			@Override
			public ResourceLocation getAnimationResource(Gacha_Mob object)
			{
				return new ResourceLocation("kimetsu", "animations/kimetsu_gacha.animation.json");
			}
		});
	}
}
