/*
 * A hidden mob effect that damages the entity by 2 at a fixed interval, credited to the entity
 * whose UUID string is stored under "POISON_String". The timing uses one persistent "poison"
 * counter, which m_6742_ increments and resets on the branch its comment marks as server side.
 * findEntity searches a 900-block cube for the applier, and m_6584_ answers true for any duration
 * and amplifier.
 */
package com.norvador.kimetsu.effect;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.data.MHCDamageTypes;
import com.norvador.kimetsu.init.Helper;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class PoisonEffect extends MobEffect {

    public PoisonEffect() {
        super(MobEffectCategory.NEUTRAL, Helper.hexToRGB("#000000").getRGB());
    }

    @Override
    public void m_6385_(LivingEntity player , AttributeMap manager, int amprifier) {
        super.m_6385_(player, manager, amprifier);
        // This resets the "poison" counter that m_6742_ uses, so each new poison counts from 0.
        if(!player.m_9236_().f_46443_) {
            player.getPersistentData().m_128347_("poison", 0);
        }
    }

    @Override
    public void m_6742_(LivingEntity player, int amprifier) {
        super.m_6742_(player, amprifier);
        CapabilityRegistry.get(player);
        Level world = player.m_9236_();

        if(!player.m_9236_().f_46443_) {//サーバ側
            float damage = 2;
            // The counter is incremented before the check. Starting from 0, the first hit lands on
            // the 31st tick, and the reset to 0 keeps each later hit 31 ticks apart.
            player.getPersistentData().m_128347_("poison", player.getPersistentData().m_128459_("poison") + 1);//経過tick数
            if(player.getPersistentData().m_128459_("poison") > 30) {
                LivingEntity owner = findEntity(player, world);
                // owner is null if no entity with the stored UUID string is within 900 blocks, and
                // it fills both source slots.
                player.m_6469_(SkillMath.source(world, MHCDamageTypes.POISON, owner, owner), damage);
                // This runs after m_6469_, so it overwrites whatever value that damage call left
                // in f_19802_.
                player.f_19802_ = 0;//即時攻撃のcoolを0
                player.getPersistentData().m_128347_("poison", 0.0);
            }
        }
    }
    /**
     * Works the same way as the Fuji_PoisonEffect search but matches the "POISON_String" key,
     * returning the first match or null.
     */
    public static LivingEntity findEntity(LivingEntity entity,Level world) {

        double radius = 900d;
        AABB box = new AABB(entity.m_20185_()-radius,entity.m_20186_()-radius,entity.m_20189_()-radius, entity.m_20185_()+radius, entity.m_20186_()+radius, entity.m_20189_()+radius);

        for (LivingEntity entityi : world.m_45976_(LivingEntity.class, box)) {
            // 毒を付与した相手をUUIDで探す
            if (entity.getPersistentData().m_128461_("POISON_String").equals(entityi.m_20149_())) {
                return entityi;
            }
        }
        return null;
    }


    @Override
    public void m_6386_(LivingEntity player, AttributeMap manager, int amprifier) {
        super.m_6386_(player, manager, amprifier);
    }

    public boolean m_6584_(int Duration , int amprifier) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Both visibility hooks return false, so the effect never shows in the inventory or the
        // GUI.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
