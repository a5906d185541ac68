// Stand-in for net.minecraft.client.renderer.LightTexture (host, not rebuilt): packs block/sky light; turning the light layer on just sets a flag.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;

    public void m_109896_() {
    }

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public static int block(int packed) {
        return packed >> 4 & 0xFFFF;
    }

    public static int sky(int packed) {
        return packed >> 20 & 0xFFFF;
    }
}
