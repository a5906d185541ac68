// Stand-in for net.minecraft.world.item.SwordItem (host, not rebuilt): melee weapon item kind.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(float attackDamage, Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    public float getDamage() {
        return attackDamage;
    }
}
