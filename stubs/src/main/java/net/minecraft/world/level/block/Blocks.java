// Stand-in for net.minecraft.world.level.block.Blocks (host, not rebuilt): the blocks of the flat world and those the mod names.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers the nine blocks of the flat world in a fixed order. Each goes into the registry and
 * its default state onto the id list, so air has id 0, stone 1, dirt 2.
 */
public class Blocks {
    static final List<BlockState> BY_ID = new ArrayList<>();
    public static final Registry<Block> REGISTRY = new Registry<>(Registries.f_256747_);
    public static final Block f_50016_ = register("air", new Block(false, false, SoundType.EMPTY, 0.0F));
    public static final Block STONE = register("stone", new Block(true, false, SoundType.STONE, 1.5F));
    public static final Block DIRT = register("dirt", new Block(true, false, SoundType.GRAVEL, 0.5F));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(true, false, SoundType.GRASS, 0.6F));
    public static final Block f_49990_ = register("water", new Block(false, true, SoundType.EMPTY, 100.0F));
    public static final Block f_49991_ = register("lava", new Block(false, true, SoundType.EMPTY, 100.0F));
    public static final Block f_49992_ = register("sand", new Block(true, false, SoundType.SAND, 0.5F));
    public static final Block f_50004_ = register("dark_oak_log", new Block(true, false, SoundType.WOOD, 2.0F));
    public static final Block f_50705_ = register("oak_planks", new Block(true, false, SoundType.WOOD, 2.0F));

    private static Block register(String id, Block block) {
        REGISTRY.register(new ResourceLocation(id), block);
        BY_ID.add(block.m_49966_());
        return block;
    }
}
