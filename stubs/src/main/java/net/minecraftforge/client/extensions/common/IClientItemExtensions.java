// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions (host, not rebuilt): client hooks an item hands out in initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
