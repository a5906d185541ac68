// Stand-in for net.minecraft.client.renderer.texture.TextureManager (host, not rebuilt): remembers the last texture bound.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
