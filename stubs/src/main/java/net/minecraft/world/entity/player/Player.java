// Stand-in for net.minecraft.world.entity.player.Player (host, not rebuilt): a named player with inventory, cooldowns, messages and game mode.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<String> messages = new ArrayList<>();
    public boolean creative;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_7500_() {
        return creative;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    public void message(String kind, Component text) {
        String line = "[" + kind + "] " + text.getString();
        messages.add(line);
        // Also prints to standard output; the game sends the line to the player's client instead.
        System.out.println(line);
    }

    @Override
    public void m_213846_(Component text) {
        message("chat", text);
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Any creative player is immune to every source here; the game checks the invulnerable
        // ability and lets bypassing sources through.
        return creative || super.isInvulnerableTo(source);
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return !creative && super.canBeSeenAsEnemy();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    @Override
    public void aiStep() {
        m_21203_();
        super.aiStep();
    }

    public void attack(Entity target) {
        // Flat attack damage; the game's attack also scales by attack strength and enchantments
        // and adds crits, sweeps and knockback.
        float damage = (float) m_21133_(Attributes.f_22281_);
        ItemStack stack = m_21205_();
        if (target.m_6469_(m_269291_().playerAttack(this), damage)) {
            m_21335_(target);
            if (target instanceof LivingEntity le && !stack.m_41619_()) stack.m_41720_().m_7579_(stack, le, this);
        }
        m_6674_(InteractionHand.MAIN_HAND);
    }
}
