// Stand-in for net.minecraftforge.common.extensions.IForgeEntity (host, not rebuilt): Forge additions to Entity.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    CompoundTag getPersistentData();

    default void onAddedToWorld() {
    }
}
