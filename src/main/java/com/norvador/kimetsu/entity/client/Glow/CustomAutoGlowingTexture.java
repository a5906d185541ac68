/*
 * Emissive render type for CustomAutoGlowingGeoLayer when the layer is handed an explicit
 * location: the glow is drawn from the <glow>_glowmask texture next to the given glow location,
 * the same texture GeckoLib's AutoGlowingTexture derives for a base texture.
 */
package com.norvador.kimetsu.entity.client.Glow;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.texture.AutoGlowingTexture;

public class CustomAutoGlowingTexture
{
	public static RenderType getRenderType(ResourceLocation texture, ResourceLocation glow)
	{
		// texture is the model's own skin; only the glow location picks the emissive texture.
		return AutoGlowingTexture.getRenderType(glow);
	}
}
