/*
 * A target goal that makes a KimetsuEntity attack whoever last hurt its owner. m_8036_ caches that
 * attacker. m_8056_ targets it and stores the owner's last-hurt timestamp, so each hurt of the
 * owner triggers the goal only once.
 */
package com.norvador.kimetsu.entity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final KimetsuEntity tameAnimal;
    private LivingEntity ownerLastHurtBy;
    /**
     * Starts at 0 and holds the owner's last-hurt timestamp from the most recent start.
     */
    private int timestamp;

    public OwnerHurtByTargetGoal(KimetsuEntity tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /**
     * Returns false with no owner. Otherwise it is true only for a new hurt timestamp whose
     * attacker m_26150_ accepts; e.g. an owner hurt at 120 with 0 stored starts the goal, and 120
     * then blocks a repeat until the next hurt.
     */
    public boolean m_8036_() {
        LivingEntity livingentity = this.tameAnimal.getOwner();
        if (livingentity == null) {
            return false;
        } else {
            this.ownerLastHurtBy = livingentity.m_21188_();
            int i = livingentity.m_21213_();
            return i != this.timestamp && this.m_26150_(this.ownerLastHurtBy, TargetingConditions.f_26872_);
        }
    }

    public void m_8056_() {
        // The target is taken from the cached value. The owner is read again and checked for null
        // before its timestamp is stored.
        this.f_26135_.m_6710_(this.ownerLastHurtBy);
        LivingEntity livingentity = this.tameAnimal.getOwner();
        if (livingentity != null) {
            this.timestamp = livingentity.m_21213_();
        }

        super.m_8056_();
    }
}
