// Stand-in for net.minecraft.world.item.SwordItem (host, not rebuilt): melee weapon item kind.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
