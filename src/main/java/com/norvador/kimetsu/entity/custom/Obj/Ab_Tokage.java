/*
 * A projectile entity, animated through GeckoLib, that runs in one of two modes chosen by
 * getProjectileType(). Server-side, and only while its owner from m_19749_ is a LivingEntity, each
 * m_8119_ call does one of two things. The "Summon" mode homes for `time` updates, halts, then
 * repeatedly picks and runs a Zohakuten skill, with persistent-data counters pacing it. Any other
 * mode homes at speed 8, applies DamageMath.DAMAGE and expires on a counter. Positions gathered in
 * `trail` are replayed as particles and sounds in m_142687_ when the entity is removed.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Ability.Zohakuten;
import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Ab_Tokage extends ModProjectile implements GeoEntity {
	public static final EntityDataAccessor<String> TYPE = SynchedEntityData.m_135353_(Ab_Tokage.class, EntityDataSerializers.f_135030_);

	/**
	 * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache.
	 */
	private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	public Ab_Tokage(EntityType<? extends Projectile> type, Level world) {
		super(type, world);
	}

	@Override
	protected Entity.MovementEmission m_142319_() {
		// NONE means moving this projectile emits no movement sounds or events.
		return Entity.MovementEmission.NONE;
	}
	@Override
	protected boolean m_5603_(Entity entity){
		return super.m_5603_(entity);
	}

	/**
	 * Always sets the looping "attack" animation and returns CONTINUE, so the controller never
	 * stops playing.
	 */
	public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
		event.getController().setAnimation(RawAnimation.begin().then("attack", Animation.LoopType.LOOP));
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllerRegistrar) {
		// A transition length of 0 means the animation starts without blending.
		controllerRegistrar.add(new AnimationController(this, "controller"
				, 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public boolean isThroughLiquid() {
		return true;
	}



	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!this.m_9236_().f_46443_) {

		}

	}
	protected void m_8060_(BlockHitResult result) {
		super.m_8060_(result);
		if (!this.m_9236_().f_46443_) {
			// Pitch is a random float scaled by 2.0, so each block hit sounds different.
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, this.m_9236_().f_46441_.m_188501_() * 2.0F);
			if(m_9236_() instanceof ServerLevel _level) {
				// The player list is copied first, so the loop iterates over a snapshot; each
				// player gets 5 particles with the force flag set.
				List<ServerPlayer> players = new ArrayList<>(_level.m_6907_());
				for(ServerPlayer player : players) {
					_level.m_8624_(player, ParticleTypes.f_123813_, true, m_20185_(), m_20186_(), m_20189_(), 5, 0.1, 0.1, 0.1, 0.0);
				}
			}
		}
	}
	/**
	 * Points are recorded 0.3 above the entity's position each update while addTrail holds. The
	 * list is exposed through getTrail and replayed on removal.
	 */
	private final List<Vec3> trail = new ArrayList<>();
	/**
	 * Number of updates the "Summon" mode spends homing before it halts and starts choosing
	 * skills.
	 */
	private int time = 10;
	@Override
	public void m_8119_() {
		super.m_8119_();
		boolean addTrail = true;
		// In "Summon" mode the trail stops growing once the counter passes `time`, so only the
		// flight toward the stopping point is recorded.
		if(this.getProjectileType().equals("Summon") && this.getTick() > time)addTrail = false;
		if(addTrail) {
			trail.add(m_20182_().m_82520_(0,0.3,0));
			if (trail.size() > 300) {
				trail.remove(0);
			}
		}
		Entity shooter = this.m_19749_();
		if(!m_9236_().f_46443_ && shooter instanceof LivingEntity living && this.m_19749_()!=null) {
			// During the first five counted updates inGround is cleared, so a projectile spawned
			// against a block stays in its flight branch.
			if(this.getTick() < 5)this.inGround = false;
			if(this.getProjectileType().equals("Summon")) {
				if(!this.inGround) {

				}
				this.setTick(this.getTick()+1);
				// Homing ends exactly at tick == time. From then on the entity is held still and
				// only turned toward the target.
				if(getTick() == time) {if(f_19794_)f_19794_ = false;this.m_20256_(Vec3.f_82478_);}
				else if(getTick() > time) {
					// Aims at the target's mid-height: Y plus half of m_20206_().
					if(living instanceof Mob mob && mob.m_5448_()!=null) {
						SkillMath.lookAtTarget(this, mob.m_5448_().m_20185_(), mob.m_5448_().m_20186_()+mob.m_5448_().m_20206_()/2f, mob.m_5448_().m_20189_());
					}
					// Skill 0 means none is chosen. `cnt` climbs each update and a pick happens
					// once it reaches 0; after a pick it is set to -40, giving a 40-update wait.
					// Choosing resumes only after `skill` returns to 0.
					if(getPersistentData().m_128459_("skill")==0) {
						//技選択
						if(living instanceof Mob mob && mob.m_5448_()!=null) {

							getPersistentData().m_128347_("cnt", getPersistentData().m_128459_("cnt") + 1);
							if(getPersistentData().m_128459_("cnt") >= 0) {
								// Only the values 1, 2 and 3 lead to a Zohakuten call below. cnt1,
								// cnt2 and cnt3 are reset so every pick starts from fresh counts.
								int random = m_9236_().f_46441_.m_216339_(1, 4);
								getPersistentData().m_128347_("skill", random);
								getPersistentData().m_128347_("cnt", -40);
								getPersistentData().m_128347_("cnt1", 0);
								getPersistentData().m_128347_("cnt2", 0);
								getPersistentData().m_128347_("cnt3", 0);
								// When the target is farther than 15 (m_20270_) and skill 1 was
								// rolled, the pick is rerolled from the 2–4 range and the wait
								// shortened to 10. Example: a target 20 away with a roll of 1
								// leads to a second roll.
								if(m_20270_(mob.m_5448_()) > 15 && getPersistentData().m_128459_("skill") == 1) {
									getPersistentData().m_128347_("skill", m_9236_().f_46441_.m_216339_(2, 4));
									getPersistentData().m_128347_("cnt", -10);
								}
							}
						}

					}
					else{ //技実施
						// Counts the updates spent in the current skill before the matching
						// Zohakuten method is called.
						getPersistentData().m_128347_("cnt1", getPersistentData().m_128459_("cnt1") + 1);
						if (getPersistentData().m_128459_("skill") == 1) {
							Zohakuten.KyoAtsuMeiHa(this,m_9236_());
						}
						else if (getPersistentData().m_128459_("skill") == 2) {
							Zohakuten.Toppu(this,m_9236_());
						}
						else if (getPersistentData().m_128459_("skill") == 3) {
							Zohakuten.Raigeki(this,m_9236_());
						}
					}
				}else HomingMove(3);

				// Hard lifetime cap: a "Summon" projectile is removed once its counter reaches
				// 300, whatever skill is running.
				if(this.getTick() >= 300){
					this.m_146870_();
				}
			}
			else { //ノーマル
				// Non-summon mode homes at speed 8 and applies damage at its own position on every
				// update.
				HomingMove(8);
				DamageMath.DAMAGE(this,m_9236_(),m_20185_(),m_20186_(),m_20189_(),this.getDamage(),0.8,4,0,3);
				// Once grounded it lingers for 40 updates of `cnt` before removal. While airborne
				// it plays a sound each update, clears f_19794_ from tick 10 and is removed at
				// tick 50.
				if(this.inGround) {
					getPersistentData().m_128347_("cnt", getPersistentData().m_128459_("cnt") + 1);
					if(getPersistentData().m_128459_("cnt") >= 40){
						this.m_146870_();
					}
				}
				else {
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12599_, SoundSource.PLAYERS, 1, this.m_9236_().f_46441_.m_188501_() * 2.0F);
					this.setTick(this.getTick()+1);

					if (getTick() >= 10 && f_19794_)f_19794_ = false;
					if (getTick() >= 50) {
						this.m_146870_();
					}
				}
			}
			// Applies to both modes: when the owner fails m_6084_, the projectile is removed.
			if(!shooter.m_6084_()){
				this.m_146870_();
			}
		}

	}

	/**
	 * Picks a target point and normalises the offset by Manhattan distance (sum of absolute axes)
	 * times speed. Each velocity axis then moves exactly 0.1 toward that value, so speed only
	 * decides the direction of each step. Example: an owner offset of (3,0,4) gives a distance of
	 * 7 and, at speed 8, a desire of (3.43,0,4.57). From velocity (0,0,0) the new velocity is
	 * (0.1,0.1,0.1), because an equal axis also gets +0.1.
	 */
	public void HomingMove(double speed){
		double pos_x = 0;
		double pos_y=0;
		double pos_z=0;

		double x = m_20185_();
		double y = m_20186_();
		double z = m_20189_();
		double distance = 0;
		// The Manhattan distance to the owner sets the ray length below to 1.5 times that
		// distance.
		pos_x = m_19749_().m_20185_()- x;
		pos_y = m_19749_().m_20186_()-y;
		pos_z = m_19749_().m_20189_()-z;
		distance = Math.abs(pos_x)+Math.abs(pos_y)+Math.abs(pos_z);

		// A Player owner is followed by ray-casting from m_20299_(1) along m_20252_(1), against
		// block outlines and ignoring fluids. The hit's block position is the target, and the same
		// ray is cast once per axis.
		if(this.m_19749_() instanceof Player){
			pos_x = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_()))
					.m_82425_().m_123341_() - x;
			pos_y = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_())).m_82425_().m_123342_()-y;
			pos_z = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_())).m_82425_().m_123343_()-z;

		}
		else if(m_19749_() instanceof KimetsuEntity k && k.m_5448_()!=null){
			// A KimetsuEntity owner with a target steers the projectile to the target's mid-height
			// instead of along a ray.
			pos_x = k.m_5448_().m_20185_()- x;
			pos_y = k.m_5448_().m_20186_()+k.m_5448_().m_20206_()/2f -y;
			pos_z = k.m_5448_().m_20189_()-z;
		}
		else {
			// Any other owner, or a KimetsuEntity without a target, falls back to the same view
			// ray used for players.
			pos_x = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_()))
					.m_82425_().m_123341_() - x;
			pos_y = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_())).m_82425_().m_123342_()-y;
			pos_z = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1),
					m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance*1.5)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,m_19749_())).m_82425_().m_123343_()-z;
		}

		distance = Math.abs(pos_x)+Math.abs(pos_y)+Math.abs(pos_z);
		// A zero offset would divide by zero, so the desired vector becomes zero and each axis
		// still steps +0.1.
		if(distance != 0) {
			pos_x = pos_x/distance*speed;
			pos_y = pos_y/distance*speed;
			pos_z = pos_z/distance*speed;
		}
		else{
			pos_x = 0;
			pos_y = 0;
			pos_z = 0;
		}
		// Changes each axis by a fixed 0.1 per update, so a turn takes several updates even at
		// high speed.
		if(m_20184_().m_7096_() > pos_x) pos_x = m_20184_().m_7096_()-0.1;
		else pos_x = m_20184_().m_7096_()+0.1;
		if(m_20184_().m_7098_() > pos_y) pos_y = m_20184_().m_7098_()-0.1;
		else pos_y = m_20184_().m_7098_()+0.1;
		if(m_20184_().m_7094_() > pos_z) pos_z = m_20184_().m_7094_()-0.1;
		else pos_z = m_20184_().m_7094_()+0.1;
		m_20256_(new Vec3(pos_x,pos_y,pos_z));
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it alter what m_142687_
	 * replays.
	 */
	public List<Vec3> getTrail()
	{
		return trail;
	}
	public void setTrail(Vec3 pos){
		trail.add(pos);
	}
	/**
	 * On removal, server-side, every trail point gets 50 block particles sent to each player plus
	 * one sound. Example: 11 points and 2 players give 22 particle sends and 11 sounds. super runs
	 * last.
	 */
	public void m_142687_(Entity.RemovalReason reason) {
		if(!m_9236_().f_46443_ ){
			for(Vec3 vec3 : trail){
				if(m_9236_() instanceof ServerLevel _level) {
					List<ServerPlayer> players = _level.m_6907_();
					for(ServerPlayer serverPlayer : players) {
						_level.m_8624_(serverPlayer, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50004_.m_49966_()), true, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 50, 0.3, 0.3, 0.3, 0.5);
					}

				}
				this.m_9236_().m_6263_(null, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, SoundEvents.f_12599_, SoundSource.PLAYERS, 1, this.m_9236_().f_46441_.m_188501_() * 2.0F);
			}
		}
		super.m_142687_(reason);
	}

}
