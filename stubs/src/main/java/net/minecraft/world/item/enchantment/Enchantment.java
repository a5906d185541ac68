// Stand-in for net.minecraft.world.item.enchantment.Enchantment (host, not rebuilt): an enchantment kind (registry entry).
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
    protected Enchantment() {
    }
}
