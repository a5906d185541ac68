/*
 * Item that, used on a mob, makes that mob take the user as its target, so a character can be set
 * on the player at will. Works on the server side only; other living entities are left alone.
 */
package com.norvador.kimetsu.Item.custom;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Targetter extends Item {

    public Targetter() {
        super(new Properties().m_41487_(64));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        if (!player.m_9236_().f_46443_ && interactionTarget instanceof Mob mob) {
            mob.m_6710_(player);
        }
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }
}
