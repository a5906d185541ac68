// Stand-in for com.mojang.blaze3d.systems.RenderSystem (host, not rebuilt): GL state calls only set plain fields (no GPU here).
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean blend;
    public static boolean depthMask = true;
    public static boolean cull;
    public static boolean depthTest;
    public static int blendSrc = 1;
    public static int blendDst;
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    public static void enableBlend() {
        blend = true;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void blendFunc(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void setShaderTexture(int slot, ResourceLocation texture) {
        shaderTextures.put(slot, texture);
    }
}
