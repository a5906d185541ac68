/*
 * A hidden mob effect that copies the entity's m_6080_ value into m_5618_ on every tick while it
 * lasts, with no side check. Starting it writes 1 to the persistent "skill" key and zeroes
 * "Jujutsu_Press" and "Jujutsu_Jushi". When it ends on a player, it calls
 * CapabilityRegistry.EventHandler.syncPlayerCap for that player.
 */
package com.norvador.kimetsu.effect;

import com.norvador.kimetsu.init.Helper;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class WaitEffect extends MobEffect {
    private List<BlockPos> posList = new ArrayList<BlockPos>();

    public WaitEffect() {
        super(MobEffectCategory.NEUTRAL, Helper.hexToRGB("#000000").getRGB());
    }

    @Override
    public void m_6385_(LivingEntity player, AttributeMap manager, int amprifier) {
        super.m_6385_(player, manager, amprifier);
        CapabilityRegistry.get(player);
        // m_6386_ never resets "skill", so it stays at 1 after the effect ends unless other code
        // changes it.
        player.getPersistentData().m_128347_("skill", 1);
        player.getPersistentData().m_128405_("Jujutsu_Press",0);
        player.getPersistentData().m_128405_("Jujutsu_Jushi",0);
    }

    @Override
    public void m_6742_(LivingEntity player, int amprifier) {
        super.m_6742_(player, amprifier);
        CapabilityRegistry.get(player);
        player.m_9236_();

        // This repeats on every tick, so m_5618_ matches m_6080_ for as long as the effect lasts.
        player.m_5618_(player.m_6080_());
    }


    @Override
    public void m_6386_ (LivingEntity player , AttributeMap manager, int amprifier){
        super.m_6386_(player, manager, amprifier);
        CapabilityRegistry.get(player);
        // The instanceof check is needed because the effect can sit on any LivingEntity, but
        // syncPlayerCap takes a Player. Non-players skip the sync.
        if (player instanceof Player) {
            CapabilityRegistry.EventHandler.syncPlayerCap((Player) player);
        }


    }

    public boolean m_6584_ ( int Duration, int Amplifier){
        return true;
    }

    @Override
    public void initializeClient (Consumer < IClientMobEffectExtensions > consumer){
        // Both visibility hooks return false, so the effect is never drawn in the inventory or the
        // GUI.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory (MobEffectInstance effect){
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui (MobEffectInstance effect){
                return false;
            }
        });
    }
}
