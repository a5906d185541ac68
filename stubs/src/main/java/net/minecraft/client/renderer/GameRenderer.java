// Stand-in for net.minecraft.client.renderer.GameRenderer (host, not rebuilt): owns the light texture.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final LightTexture lightTexture = new LightTexture();

    public LightTexture m_109154_() {
        return lightTexture;
    }
}
