// Stand-in for com.mojang.blaze3d.systems.RenderSystem (host, not rebuilt): GL state calls only set plain fields (no GPU here).
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    public static void enableBlend() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void blendFunc(int src, int dst) {
    }

    public static void enableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void setShaderTexture(int slot, ResourceLocation texture) {
        shaderTextures.put(slot, texture);
    }
}
