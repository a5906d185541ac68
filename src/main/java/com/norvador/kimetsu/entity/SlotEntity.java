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

    protected SlotEntity(EntityType<? extends OBJEntity> p_197402_, Level p_197403_) {
        super(p_197402_, p_197403_);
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
    public void m_7380_(CompoundTag p_37289_) {
        super.m_7380_(p_37289_);
        p_37289_.m_128365_("Item", this.getItems().m_41739_(new CompoundTag()));
    }

    public void m_7378_(CompoundTag p_37278_) {
        super.m_7378_(p_37278_);
        this.setItems(ItemStack.m_41712_(p_37278_.m_128469_("Item")));
    }

    @Override
    public boolean m_6469_(DamageSource p_33703_, float p_33704_) {
        return super.m_6469_(p_33703_, p_33704_);
    }

    @Override
    public void m_6667_(DamageSource p_21014_) {
        // Removal follows the parent's death handling, so the entity never lingers after dying.
        super.m_6667_(p_21014_);
        this.m_146870_();
    }

    @Override
    protected InteractionResult m_6071_(Player p_33642_, InteractionHand p_33643_) {
        return super.m_6071_(p_33642_, p_33643_);
    }
    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Overridden as a no-op, so nothing runs for the entity passed in.
     */
    @Override
    protected void m_7324_(Entity p_20305_) {
    }

    /**
     * Always false.
     */
    public boolean m_6094_() {
        return false;
    }
}
