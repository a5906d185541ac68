// Stand-in for net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen (host, not rebuilt): inventory screen listing effects.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public abstract class EffectRenderingInventoryScreen<T> extends Screen {
}
