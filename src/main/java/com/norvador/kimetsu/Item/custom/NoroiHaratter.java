/*
 * Item that lifts the curse from a living entity it is used on: it clears the entity's persistent
 * "oni" flag, which Demon_Muzan's curse strikes. Works on the server side only.
 */
package com.norvador.kimetsu.Item.custom;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class NoroiHaratter extends Item {

    public NoroiHaratter() {
        super(new Properties().m_41487_(64));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        if (!player.m_9236_().f_46443_) {
            interactionTarget.getPersistentData().m_128379_("oni", false);
        }
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }
}
