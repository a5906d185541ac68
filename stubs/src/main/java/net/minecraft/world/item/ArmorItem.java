// Stand-in for net.minecraft.world.item.ArmorItem (host, not rebuilt): wearable item bound to one armour slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public int getDefense() {
        return material.m_7366_(type);
    }

    public enum Type {
        CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS);

        Type(EquipmentSlot slot) {
        }
    }
}
