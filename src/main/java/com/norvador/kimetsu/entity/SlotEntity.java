/*
 * An OBJEntity that holds one item stack, saved under "Item", and registers no goals. It removes
 * itself on death and returns fixed answers from m_5825_ and m_6094_.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SlotEntity extends OBJEntity {
    /**
     * Two slots, both starting empty; only index 1 is ever read or written.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(2, ItemStack.f_41583_);

    protected SlotEntity(EntityType<? extends OBJEntity> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * The same stack also goes to m_181122_ before it is stored in slot 1.
     */
    public void setItems(ItemStack stack) {
        this.m_181122_(stack);
        this.items.set(1, stack);
    }

    public ItemStack getItems() {
        return this.items.get(1);
    }
    /**
     * Left empty, so no goals or targets are registered.
     */
    @Override
    protected void m_8099_() {
    }

    /**
     * Overridden as a no-op.
     */
    @Override
    public void m_6043_() {
    }
    @Override
    protected void m_8097_() {
        super.m_8097_();

    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Item", this.getItems().m_41739_(new CompoundTag()));
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setItems(ItemStack.m_41712_(tag.m_128469_("Item")));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Removal follows the parent's death handling, so the entity never lingers after dying.
        super.m_6667_(source);
        this.m_146870_();
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return super.m_6071_(player, hand);
    }
    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Overridden as a no-op, so nothing runs for the entity passed in.
     */
    @Override
    protected void m_7324_(Entity entity) {
    }

    /**
     * Always false.
     */
    public boolean m_6094_() {
        return false;
    }
}
