// Stand-in for net.minecraft.tags.TagKey (host, not rebuilt): the id of a tag within one registry.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
