// Stand-in for net.minecraft.world.item.ArmorMaterial (host, not rebuilt): durability and defense of an armour set.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);

    int m_7366_(ArmorItem.Type type);
}
