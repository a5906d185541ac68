// Stand-in for net.minecraft.world.entity.player.Inventory (host, not rebuilt): 36 main slots, 4 armor, 1 offhand; slot 'selected' is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final NonNullList<ItemStack> slots = NonNullList.m_122780_(41, ItemStack.f_41583_);
    public int selected;

    public Inventory(Player player) {
    }

    public int m_6643_() {
        return slots.size();
    }

    public ItemStack m_8020_(int slot) {
        return slots.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        slots.set(slot, stack);
    }

    public ItemStack getSelected() {
        return slots.get(selected);
    }
}
