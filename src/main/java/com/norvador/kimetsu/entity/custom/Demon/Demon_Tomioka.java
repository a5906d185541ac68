/*
 * Defines a GeckoLib-animated demon mob on top of DemonEntity, with fixed base attributes. Two
 * animation controllers read DemonEntity's shared state on every animation update: getSkill,
 * getPunchType, getSyncTick and isTargetNow. One controller picks the body clip and the other
 * switches a skill_now/skill_non layer. On each tick the mob removes itself once it has an owner
 * that is no longer m_6084_, and on the server side it first sends a water particle burst. When it
 * is added to a server level it grants itself the demon effect through a command, plus two mob
 * effects that last for Integer.MAX_VALUE ticks.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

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

public class Demon_Tomioka extends DemonEntity implements GeoEntity {

	/**
	 * One cache per entity instance, returned by getAnimatableInstanceCache, so GeckoLib keeps
	 * this mob's controller state from frame to frame.
	 */
	private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	public static AttributeSupplier setAttributes() {
		// Static, so it can be read without an instance. Each m_22268_ call overrides one
		// attribute on the PathfinderMob.m_21552_() builder, and m_22265_ turns the builder into
		// the finished supplier.
		return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 240.0D) // 体力
				.m_22268_(Attributes.f_22279_, 0.2D) // 移動速度
				.m_22268_(Attributes.f_22281_, 1.0D) // 攻撃力
				.m_22268_(Attributes.f_22277_, 64D) // 追尾範囲
				.m_22268_(Attributes.f_22284_, 8D) // 防御力
				.m_22268_(Attributes.f_22278_, 0.2D).m_22265_(); // knockback resistance
	}

	public Demon_Tomioka(EntityType<? extends DemonEntity> entityType, Level world) {
		super(entityType, world);
		this.m_274367_(1.0F);
	}

	// [ 	モーション	]
	private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
		// Skill 0 means free movement: dash while moving with a current target, walk while moving
		// without one, and skill_5 when standing still. Any nonzero skill plays "skill_N", so
		// skill 3 plays "skill_3". CONTINUE is always returned, so this controller never stops.
		AnimationController controller = event.getController();

		if (this.m_6084_()) {
			if (this.getSkill() == 0) {
				if (event.isMoving()) {
					if (this.isTargetNow()) {
						controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
					} else {
						controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
					}
				} else {
					// There is no separate idle clip here; the skill_5 loop is reused whenever the
					// mob stands still without a skill.
					controller.setAnimation(RawAnimation.begin().then("skill_5", Animation.LoopType.LOOP));
				}
			} else {
				RawAnimation rawAnimation = null;
				rawAnimation = RawAnimation.begin().then("skill_" + this.getSkill(), Animation.LoopType.LOOP);

				// 連撃のみ特殊
				if (this.getSkill() == 1) {
					// The combo skill adds the punch type to the clip name, so punch type 2 plays
					// "skill_1_2".
					rawAnimation = RawAnimation.begin().then("skill_" + this.getSkill() + "_" + this.getPunchType(),
							Animation.LoopType.LOOP);

					// While getSyncTick() is 0, skill 1 shows dash or the skill_5 loop, chosen by
					// movement, instead of the combo clip.
					if (this.getSyncTick() == 0) {
						if (event.isMoving()) {
							rawAnimation = RawAnimation.begin().then("dash", Animation.LoopType.LOOP);

						} else {
							rawAnimation = RawAnimation.begin().then("skill_5", Animation.LoopType.LOOP);
						}
					}
				}
				controller.setAnimation(rawAnimation);
			}
		} else {
			// When m_6084_ is false, the skill_5 loop plays whatever the skill value is.
			controller.setAnimation(
					RawAnimation.begin().then("skill_5", Animation.LoopType.LOOP));
		}
		return PlayState.CONTINUE;
	}

	private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
		AnimationController controller = event.getController();

		// This second layer only tells "skill active" (any nonzero value) apart from "no skill";
		// the skill number itself is ignored here.
		if (this.getSkill() != 0) {
			controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
		} else {
			controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
		}

		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Both controllers run side by side on the same model with 0 transition ticks, so clips
		// switch at once instead of blending.
		controllers.add(new AnimationController(this, "idle", 0, this::predicate));
		controllers.add(new AnimationController(this, "hand", 0, this::hand));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// A mob with no owner is never removed by this check; only an owner that exists and is no
		// longer m_6084_ triggers removal.
		if (this.getOwner() != null && !this.getOwner().m_6084_()) {
			if (m_9236_() instanceof ServerLevel serverLevel) {
				List<ServerPlayer> players = serverLevel.m_6907_();
				for (ServerPlayer serverPlayer : players) {
					// The same burst is sent once per player in the level: 100 particles at half
					// the mob's height, spread by 0.2 × width and 0.2 × height, with speed 0.
					serverLevel.m_8624_(serverPlayer, ModParticles.WATER.get(), true, this.m_20185_(),
							this.m_20186_() + this.m_20206_() / 2f, this.m_20189_(), 100, this.m_20205_() * 0.2,
							this.m_20206_() * 0.2, this.m_20205_() * 0.2, 0);
				}
			}
			// This runs on both client and server once the owner check passes; only the particle
			// step is limited to ServerLevel.
			this.m_146870_();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return super.m_6469_(source, amount);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	protected void m_7840_(double fallDistance, boolean onGround, BlockState state, BlockPos pos) {

	}

	@Override
	public void onAddedToWorld() {
		super.onAddedToWorld();

		// onAddedToWorld fires each time the entity joins a level, not only at first spawn, so
		// these effects are applied again on every join; f_46443_ limits this to the server side.
		if (!this.m_9236_().f_46443_) {

			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				// The command runs with this mob as its source at permission level 4, so "@s"
				// resolves to this mob. It gives kimetsunoyaiba:demon with infinite duration,
				// amplifier 12 and hidden particles.
				this.m_20194_().m_129892_().m_230957_(
						new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(),
								serverLevel, 4, this.m_7755_().getString(),
								this.m_5446_(), serverLevel.m_7654_(), this),
						"effect give @s kimetsunoyaiba:demon infinite 12 true");
			}

			// Amplifier 18 means level 19. The duration is Integer.MAX_VALUE ticks, and both flags
			// are false.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 18, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

		}
	}
}
