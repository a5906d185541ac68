/*
 * Defines a KimetsuEntity mob that marks itself with the "jjkChara" and "oni" flags in its
 * persistent data and fights through vanilla goals. Whenever it joins a level outside the f_46443_
 * case, it writes those flags. m_8099_ adds its goals after the parent's, gating most targeting
 * goals with Logic.NyankoLogic and the melee goal with Logic.Log.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class DemonEntity extends KimetsuEntity {


    public DemonEntity(EntityType<? extends DemonEntity> entity, Level world) {
        super(entity, world);
        this.m_274367_(0.6f);
    }

    /**
     * Runs each time the entity joins a level, so the flags are written again on every join rather
     * than once at spawn; when m_9236_().f_46443_ is true, nothing is written.
     */
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!m_9236_().f_46443_){
            this.getPersistentData().m_128379_("jjkChara",true);
            this.getPersistentData().m_128379_("oni", true);
        }
    }

    /**
     * Static, so it can be used without an instance. It starts from Monster.m_21552_() and sets
     * three attributes to 999.0, 0 and 1 before m_22265_ builds the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 999.0)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22268_(Attributes.f_22281_, 1).m_22265_();
    }

    /**
     * Returns Forge's NetworkHooks.getEntitySpawningPacket in place of the parent's packet.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {

        return NetworkHooks.getEntitySpawningPacket(this);
    }
    @Override
    protected void m_8099_(){
        // The parent's goals are registered first, and the ones below are added on top of them.
        super.m_8099_();
        // Inside an anonymous goal class, this means the goal, so DemonEntity.this is needed to
        // reach the entity. Because && short-circuits, Logic.Log runs only after MeleeAttackGoal's
        // own check returns true.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this,1.2D, true){
                @Override
                public boolean m_8036_() {
                    return super.m_8036_() && Logic.Log(DemonEntity.this);
                }
            });
        // Here and in the player and gated HurtByTargetGoal below, both overridden checks AND the
        // parent result with Logic.NyankoLogic for this entity's level, so none of these goals
        // passes while NyankoLogic returns false.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Monster.class, false, false){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(), DemonEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(), DemonEntity.this);
            }
        });
        // The iron golem goal is plain NearestAttackableTargetGoal with no override, so
        // NyankoLogic does not affect it.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, IronGolem.class, false, false));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, false,false){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(), DemonEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(), DemonEntity.this);
            }
        });
        this.f_21346_.m_25352_(5, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(),DemonEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(DemonEntity.this.m_9236_(),DemonEntity.this);
            }
        });
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 1));
        // This second HurtByTargetGoal has no override and shares priority 5 with the gated one
        // above, so its checks never call NyankoLogic.
        this.f_21346_.m_25352_(5, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this, new Class[0]));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(7, new FloatGoal(this)); // When swimming, will jump before drowning
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }
}
