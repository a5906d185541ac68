/*
 * Draws Demon_Muzan with GeckoLib through the shared NyankoModel, so its geometry, texture and
 * animation paths come from its id (geo/muzan.geo.json and so on) and the optional RotHead bone
 * follows where it looks.
 */
package com.norvador.kimetsu.entity.client;

import com.norvador.kimetsu.entity.custom.Demon.Demon_Muzan;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MuzanRenderer extends GeoEntityRenderer<Demon_Muzan>
{
	public MuzanRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new NyankoModel<>());
	}
}
