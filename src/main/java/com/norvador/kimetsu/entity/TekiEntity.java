/*
 * A hostile KimetsuEntity. It melee-attacks only while Logic.Log allows, and picks KimetsuEntity
 * or player targets only while Logic.TekiLogic allows. Otherwise it strolls while avoiding water,
 * looks around and floats, and it fights back when hurt. m_8028_ returns true.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TekiEntity extends KimetsuEntity {


    protected TekiEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    //---------------------------------------------------------------------------------------
    //Goal設定
    //---------------------------------------------------------------------------------------
    protected void m_8099_() {
        // Lower numbers run first. The melee goal moves at speed multiplier 2, and its start also
        // requires Logic.Log.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 2, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.Log(TekiEntity.this);
            }
        });
        // KimetsuEntity targets rank above players. Because m_8045_ also checks TekiLogic, a
        // current target is dropped as soon as that check fails.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, KimetsuEntity.class, false, false) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.TekiLogic(TekiEntity.this.m_9236_(), TekiEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.TekiLogic(TekiEntity.this.m_9236_(), TekiEntity.this);
            }
        });
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, false, false) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.TekiLogic(TekiEntity.this.m_9236_(), TekiEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.TekiLogic(TekiEntity.this.m_9236_(), TekiEntity.this);
            }
        });

        // Wandering uses speed multiplier 1.8, slower than the melee chase at 2.
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.8D));

        // Retaliation is not gated by TekiLogic, so being hurt still sets a target when the other
        // target goals would not.
        this.f_21346_.m_25352_(5, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(7, new FloatGoal(this));
    }

    protected void m_8097_() {
        super.m_8097_();
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    /**
     * Always true for this type.
     */
    protected boolean m_8028_() {

        return true;
    }
}
