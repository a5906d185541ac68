/*
 * Armour material of the costumes: clothing only, so no durability, defence, toughness or
 * knockback resistance.
 */
package com.norvador.kimetsu.Item.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public enum CostumeArmorMaterials implements ArmorMaterial {
    COSTUME("kimetsu:costume");

    private final String name;

    CostumeArmorMaterials(String name) {
        this.name = name;
    }

    public int m_266425_(ArmorItem.Type type) {
        return 0;
    }

    public int m_7366_(ArmorItem.Type type) {
        return 0;
    }

    public String m_6082_() {
        return name;
    }

    public float m_6651_() {
        return 0;
    }

    public float m_6649_() {
        return 0;
    }
}
