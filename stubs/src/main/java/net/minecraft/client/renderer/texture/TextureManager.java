// Stand-in for net.minecraft.client.renderer.texture.TextureManager (host, not rebuilt): remembers the last texture bound.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public ResourceLocation bound;

    public void bindForSetup(ResourceLocation texture) {
        bound = texture;
    }
}
