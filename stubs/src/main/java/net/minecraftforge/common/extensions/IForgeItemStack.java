// Stand-in for net.minecraftforge.common.extensions.IForgeItemStack (host, not rebuilt): Forge additions to ItemStack.
package net.minecraftforge.common.extensions;

import net.minecraft.world.item.enchantment.Enchantment;

public interface IForgeItemStack {
    int getEnchantmentLevel(Enchantment enchantment);
}
