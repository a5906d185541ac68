/*
 * A hidden mob effect that drives a demon-art skill. Each tick on the side its comment marks as
 * server only, it passes the entity, its level and the persistent "demon_art" int to
 * KoseiSkills.Skill. Start clears the persistent counters cnt1, cnt2 and cnt3 and the "DONTPush"
 * flag. Removal calls SkillMath.setSkillActive with false, then on the server clears "skill",
 * cnt1, cnt2 and "demon_art".
 */
package com.norvador.kimetsu.effect;

import com.norvador.kimetsu.Ability.KoseiSkills;
import com.norvador.kimetsu.Math.SkillMath;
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
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class SkillEffect extends MobEffect {
    public SkillEffect() {
        super(MobEffectCategory.NEUTRAL, Helper.hexToRGB("#000000").getRGB());
    }

    @Override
    public void m_6385_(LivingEntity player, AttributeMap manager, int amprifier) {
        super.m_6385_(player, manager, amprifier);
        CapabilityRegistry.get(player);
        // These resets have no side check, so the counters and the flag start at zero or false on
        // whichever side the effect is applied.
        player.getPersistentData().m_128405_("cnt1", 0);
        player.getPersistentData().m_128347_("cnt2", 0);
        player.getPersistentData().m_128347_("cnt3", 0);
        player.getPersistentData().m_128379_("DONTPush",false);

    }

    @Override
    public void m_6742_(LivingEntity player, int amprifier) {
        super.m_6742_(player, amprifier);
        CapabilityRegistry.get(player);
        player.m_9236_();
        // サーバー側だけ
        if(!player.m_9236_().f_46443_) {
            // "demon_art" is read again on every tick, so changing that key while the effect lasts
            // changes what KoseiSkills.Skill receives on the next tick.
            KoseiSkills.Skill(player, player.m_9236_(), player.getPersistentData().m_128451_("demon_art"));
        }
    }
    @Override
    public void m_6386_(LivingEntity player, AttributeMap manager, int amprifier) {
        super.m_6386_(player, manager, amprifier);

        // This runs on both sides before the server-only resets below.
        SkillMath.setSkillActive(player,"skill", false);

        if(!player.m_9236_().f_46443_) {
            player.getPersistentData().m_128347_("skill",0);
            player.getPersistentData().m_128405_("cnt1", 0);
            player.getPersistentData().m_128405_("cnt2", 0);

            // Only the server clears these keys here. cnt3 and DONTPush keep their values until
            // the next start resets them.
            player.getPersistentData().m_128347_("demon_art",0);
        }
    }

    public boolean m_6584_(int Duration , int Amplifier) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // All hooks return false, which hides the effect from the inventory and the GUI.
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
