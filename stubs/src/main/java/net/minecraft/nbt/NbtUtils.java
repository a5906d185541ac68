// Stand-in for net.minecraft.nbt.NbtUtils (host, not rebuilt): block states saved to NBT as {Name:"ns:id"}, read back via the block lookup (unknown -> air).
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {
    }

    /**
     * Only the block name is saved; the game's version also writes a Properties compound for
     * states that have properties.
     */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = Blocks.REGISTRY.getKey(state.getBlock());
        tag.m_128359_("Name", String.valueOf(id));
        return tag;
    }

    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        ResourceLocation id = tag.m_128441_("Name") ? ResourceLocation.tryParse(tag.m_128461_("Name")) : null;
        if (id == null) return Blocks.f_50016_.m_49966_();
        // Properties are never read, so the block's default state is always returned; the game
        // applies any saved Properties to that state.
        return blocks.get(ResourceKey.m_135785_(Registries.f_256747_, id)).map(h -> h.value().m_49966_())
                .orElse(Blocks.f_50016_.m_49966_());
    }
}
