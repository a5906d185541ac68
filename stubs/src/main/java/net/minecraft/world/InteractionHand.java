// Stand-in for net.minecraft.world.InteractionHand (host, not rebuilt): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
