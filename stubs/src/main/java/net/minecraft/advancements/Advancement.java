// Stand-in for net.minecraft.advancements.Advancement (host, not rebuilt): an advancement known by its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    public Advancement(ResourceLocation id) {
    }
}
