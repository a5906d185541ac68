// Stand-in for net.minecraft.client.gui.screens.Screen (host, not rebuilt): an open GUI screen (the console never opens one).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
