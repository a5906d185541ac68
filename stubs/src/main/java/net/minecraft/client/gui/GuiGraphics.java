// Stand-in for net.minecraft.client.gui.GuiGraphics (host, not rebuilt): the 2D drawing context handed to GUI hooks (no screen here).
package net.minecraft.client.gui;

public class GuiGraphics {
}
