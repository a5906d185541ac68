// Stand-in for net.minecraft.advancements.Advancement (host, not rebuilt): an advancement known by its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;

    public Advancement(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
