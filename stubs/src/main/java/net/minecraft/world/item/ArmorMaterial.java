// Stand-in for net.minecraft.world.item.ArmorMaterial (host, not rebuilt): durability, defense and name of an armour set.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);

    int m_7366_(ArmorItem.Type type);

    String m_6082_();

    float m_6651_();

    float m_6649_();
}
