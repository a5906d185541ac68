// Stand-in for net.minecraft.world.item.Item (host, not rebuilt): an item kind with stack size, durability and overridable use hooks.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /**
     * The properties are dropped, so items here keep no stack size or durability, unlike the
     * game's item.
     */
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // Gives the full registry id or the class name; the game's item gives only the id's path.
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxDamage;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            return this;
        }

        public Properties m_41503_(int damage) {
            maxDamage = damage;
            return this;
        }

        public Properties defaultDurability(int damage) {
            return maxDamage == 0 ? m_41503_(damage) : this;
        }
    }
}
