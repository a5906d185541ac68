// Stand-in for software.bernie.geckolib.cache.texture.AutoGlowingTexture (GeckoLib, not rebuilt): emissive render type over the <texture>_glowmask texture.
package software.bernie.geckolib.cache.texture;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class AutoGlowingTexture {
    protected static final String APPENDIX = "_glowmask";

    /**
     * Unlike GeckoLib, this stub generates and registers no glowmask texture and only builds the
     * path.
     */
    protected static ResourceLocation getEmissiveResource(ResourceLocation baseResource) {
        String path = baseResource.getPath();
        int dot = path.lastIndexOf('.');
        String glow = dot < 0 ? path + APPENDIX : path.substring(0, dot) + APPENDIX + path.substring(dot);
        return new ResourceLocation(baseResource.getNamespace(), glow);
    }

    public static RenderType getRenderType(ResourceLocation texture) {
        return RenderType.of("geo_glowing_layer", getEmissiveResource(texture));
    }
}
