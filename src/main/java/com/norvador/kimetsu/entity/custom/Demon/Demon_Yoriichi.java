/*
 * Defines a GeckoLib-animated demon mob on DemonEntity with very high health (999) and armor. Its
 * animation controllers follow the same skill, punch-type and sync-tick state as the other demons,
 * with "idle" as the resting clip. On every server tick it writes a value from SkillMath.Damage
 * into its persistent data under "Damage". m_6518_, which receives the spawn type and spawn data,
 * runs the one-time setup before deferring to super. That setup grants the demon effect by command
 * and two vanilla effects. When the kimetsunoyaiba mod is loaded, it also adds three of that mod's
 * effects and an enchanted sword in the main hand.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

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

public class Demon_Yoriichi extends DemonEntity implements GeoEntity {

	/**
	 * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache.
	 */
	private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	public static AttributeSupplier setAttributes() {
		// Each m_22268_ call overrides one default from PathfinderMob.m_21552_(), and m_22265_
		// builds the final supplier.
		return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 999.0D) // 体力
				.m_22268_(Attributes.f_22279_, 0.2D) // 移動速度
				.m_22268_(Attributes.f_22281_, 1.0D) // 攻撃力
				.m_22268_(Attributes.f_22277_, 64D) // 追尾範囲
				.m_22268_(Attributes.f_22284_, 18D) // 防御力
				.m_22268_(Attributes.f_22278_, 0.2D).m_22265_(); // knockback resistance
	}

	public Demon_Yoriichi(EntityType<? extends DemonEntity> entityType, Level world) {
		super(entityType, world);
		this.m_274367_(1.0F);
	}

	// [ 	モーション	]
	private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
		// Skill 0 picks dash (moving with a target), walk (moving without one) or idle (still). A
		// nonzero skill plays "skill_N", and the combo skill 1 plays "skill_1_<punchType>", e.g.
		// "skill_1_0" for punch type 0.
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
					controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
				}
			} else {
				RawAnimation rawAnimation = null;
				rawAnimation = RawAnimation.begin().then("skill_" + this.getSkill(), Animation.LoopType.LOOP);

				// 連撃のみ特殊
				if (this.getSkill() == 1) {
					rawAnimation = RawAnimation.begin().then("skill_" + this.getSkill() + "_" + this.getPunchType(),
							Animation.LoopType.LOOP);

					// While getSyncTick() is 0, the combo falls back to dash or idle depending on
					// movement, instead of the punch clip.
					if (this.getSyncTick() == 0) {
						if (event.isMoving()) {
							rawAnimation = RawAnimation.begin().then("dash", Animation.LoopType.LOOP);

						} else {
							rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
						}
					}
				}
				controller.setAnimation(rawAnimation);
			}
		} else {
			// When m_6084_ is false, the idle loop plays regardless of skill.
			controller.setAnimation(
					RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
		}
		return PlayState.CONTINUE;
	}

	private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
		// Only zero versus nonzero skill matters here: skill_now while any skill runs, skill_non
		// otherwise.
		AnimationController controller = event.getController();

		if (this.getSkill() != 0) {
			controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
		} else {
			controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
		}

		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The two controllers animate side by side with 0 transition ticks, so clip changes are
		// instant.
		controllers.add(new AnimationController(this, "idle", 0, this::predicate));
		controllers.add(new AnimationController(this, "hand", 0, this::hand));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs only on the server and overwrites the stored value every tick, so anything reading
		// "Damage" gets the result of SkillMath.Damage(this, 35.0D) from the latest tick.
		if (!m_9236_().f_46443_)
			getPersistentData().m_128347_("Damage", SkillMath.Damage(this, 35.0D));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
			@Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {

		// This runs from m_6518_ rather than from joining a level, so the effects and gear are
		// granted when this spawn path is taken, before super.m_6518_ runs.
		if (!m_9236_().f_46443_) {
			if (m_9236_() instanceof ServerLevel serverLevel) {
				// Executed as this mob at permission level 4, so "@s" targets it. It gives
				// kimetsunoyaiba:demon with infinite duration, amplifier 12 and hidden particles.
				this.m_20194_().m_129892_().m_230957_(
						new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(),
								serverLevel, 4, this.m_7755_().getString(),
								this.m_5446_(), serverLevel.m_7654_(), this),
						"effect give @s kimetsunoyaiba:demon infinite 12 true");
			}
			// Amplifier 36 means level 37, lasting Integer.MAX_VALUE ticks.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 36, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

			MinecraftServer server = this.m_20194_();
			if (server != null) {
				// Every lookup below goes by registry id into the kimetsunoyaiba namespace, so the
				// whole block is skipped unless that mod is loaded. Inside it, each lookup is
				// null-checked on its own.
				if (ModList.get().isLoaded("kimetsunoyaiba")) {

					// The index chooses the effect id: 0 gives potion_transparent_world, 1 gives
					// potion_demon_slayer_mark and 2 gives potion_yorichi. Each found effect is
					// applied at amplifier 0 for Integer.MAX_VALUE ticks.
					for (int i = 0; i < 3; i++) {
						ResourceLocation effectId = new ResourceLocation("kimetsunoyaiba", "potion_transparent_world");
						if (i == 1) {
							effectId = new ResourceLocation("kimetsunoyaiba", "potion_demon_slayer_mark");
						}
						if (i == 2) {
							effectId = new ResourceLocation("kimetsunoyaiba", "potion_yorichi");
						}
						MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);

						if (effect != null) {
							this.m_7292_(new MobEffectInstance(effect, Integer.MAX_VALUE, 0));
						}
					}

					ResourceLocation yoriichiSwordID = new ResourceLocation("kimetsunoyaiba", "nichirinsword_yoriichi");

					Item yoriichiSword = ForgeRegistries.ITEMS.getValue(yoriichiSwordID);

					// If the sword id resolves to null, the mob gets no main-hand item from this
					// code.
					if (yoriichiSword != null) {
						ItemStack stack = new ItemStack(yoriichiSword);

						Enchantment enchant = ForgeRegistries.ENCHANTMENTS
								.getValue(new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));
						// The enchantment is added at level 12 only if the id resolves; otherwise
						// the sword is equipped unenchanted.
						if (enchant != null) {
							stack.m_41663_(enchant, 12);
						}

						this.m_8061_(EquipmentSlot.MAINHAND, stack);

					}
				}

			}
		}
		// super is always called last and its result returned, whether or not the setup above ran.
		return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
	}

}
