/*
 * Defines a KimetsuEntity mob whose goals and attributes match DemonEntity's, but which is tagged
 * with "jjkChara" and "kisatsutai" instead of "oni". The flags are written in m_6518_, which
 * receives the spawn-time level, difficulty and spawn type, before the parent's version runs.
 * m_8099_ adds melee, wandering and looking goals, plus targeting goals for monsters, iron golems,
 * players and attackers, most of them gated by Logic.NyankoLogic.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class KisatsutaiEntity extends KimetsuEntity {

    /**
     * Passes 0.6f to m_274367_ right after the parent constructor, the same value DemonEntity
     * uses.
     */
    public KisatsutaiEntity(EntityType<? extends KisatsutaiEntity> entity, Level world) {
        super(entity, world);
        this.m_274367_(0.6f);
    }


    /**
     * Unlike DemonEntity, which sets its flags every time it joins a level, this class sets them
     * only here. They are written before super.m_6518_ runs, and that call's result, possibly
     * null, is returned unchanged.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType pSpawnType, @Nullable SpawnGroupData pSpawnGroupData, @Nullable CompoundTag pDataTag) {
        this.getPersistentData().m_128379_("jjkChara",true);
        this.getPersistentData().m_128379_("kisatsutai", true);
        return super.m_6518_(world, difficulty, pSpawnType, pSpawnGroupData, pDataTag);
    }

    /**
     * Uses the same values as DemonEntity: three attributes set to 999.0, 0 and 1 on top of
     * Monster.m_21552_(), finished by m_22265_.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 999.0)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22268_(Attributes.f_22281_, 1).m_22265_();
    }

    /**
     * Uses Forge's NetworkHooks spawning packet, as DemonEntity does.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {

        return NetworkHooks.getEntitySpawningPacket(this);
    }
    @Override
    protected void m_8099_(){
        // Calling super first keeps the goals registered by KimetsuEntity in place before these
        // are added.
        super.m_8099_();
        // KisatsutaiEntity.this reaches the entity from inside the anonymous goal. Logic.Log is
        // evaluated only after MeleeAttackGoal's own check returns true, because &&
        // short-circuits.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this,1.2D, true){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.Log(KisatsutaiEntity.this);
            }
        });
        // Monsters, players and the gated HurtByTargetGoal attacker all use the same gate: the
        // parent result AND Logic.NyankoLogic, in both overridden checks.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Monster.class, false, false){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(), KisatsutaiEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(), KisatsutaiEntity.this);
            }
        });
        // The iron golem goal, and OwnerHurtByTargetGoal at priority 1, are added here without any
        // override.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, IronGolem.class, false, false));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, false, false){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(), KisatsutaiEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(), KisatsutaiEntity.this);
            }
        });
        this.f_21346_.m_25352_(5, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(),KisatsutaiEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && Logic.NyankoLogic(KisatsutaiEntity.this.m_9236_(),KisatsutaiEntity.this);
            }
        });
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 1));
        // This plain HurtByTargetGoal, built with an empty Class array, shares priority 5 with the
        // gated one and never calls NyankoLogic.
        this.f_21346_.m_25352_(5, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this, new Class[0]));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(7, new FloatGoal(this)); // When swimming, will jump before drowning
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }
}
