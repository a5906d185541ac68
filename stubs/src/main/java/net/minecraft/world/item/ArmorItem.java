// Stand-in for net.minecraft.world.item.ArmorItem (host, not rebuilt): wearable item bound to one armour slot; adds its defense to the wearer's armour; use puts it on.
package net.minecraft.world.item;

import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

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

    public EquipmentSlot getEquipmentSlot() {
        return type.slot;
    }

    // The host's default attribute modifier for its slot (the toughness one is left out: no material here has toughness).
    public AttributeModifier armorModifier() {
        return new AttributeModifier(type.modifierId, "Armor modifier", getDefense(), AttributeModifier.Operation.ADDITION);
    }

    // The host's Equipable.swapWithEquipmentSlot: the piece goes on in its slot, what was worn there comes to the hand.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand), worn = player.getItemBySlot(type.slot);
        player.setItemSlot(type.slot, stack);
        return InteractionResultHolder.m_19092_(worn.m_41619_() ? ItemStack.f_41583_ : worn, level.m_5776_());
    }

    public enum Type {
        CHESTPLATE(EquipmentSlot.CHEST, "9F3D476D-C118-4544-8365-64846904B48E"), LEGGINGS(EquipmentSlot.LEGS, "D8499B04-0E66-4726-AB29-64469D734E0D");

        private final EquipmentSlot slot;
        private final UUID modifierId;

        Type(EquipmentSlot slot, String modifierId) {
            this.slot = slot;
            this.modifierId = UUID.fromString(modifierId);
        }
    }
}
