/*
 * Draws Demon_Nakime with GeckoLib through the shared NyankoModel, so its geometry, texture and
 * animation paths come from its id (geo/demon_nakime.geo.json and so on) and the optional RotHead
 * bone follows where it looks.
 */
package com.norvador.kimetsu.entity.client;

import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HumanRenderer extends GeoEntityRenderer<Demon_Nakime>
{
	public HumanRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new NyankoModel<>());
	}
}
