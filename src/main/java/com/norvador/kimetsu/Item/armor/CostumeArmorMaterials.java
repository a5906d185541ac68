/*
 * Armour material of the costumes: clothing only, so no durability or defence.
 */
package com.norvador.kimetsu.Item.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public enum CostumeArmorMaterials implements ArmorMaterial {
    COSTUME;

    public int m_266425_(ArmorItem.Type type) {
        return 0;
    }

    public int m_7366_(ArmorItem.Type type) {
        return 0;
    }
}
