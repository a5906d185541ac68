/*
 * A GeckoLib-animated SlotEntity that shows an "idle" or "gacha" loop depending on getSkill(),
 * while a second controller loops "gate" continuously. m_7327_ always returns false, and several
 * overrides have empty bodies, so the parent's code for those calls never runs. Its animation
 * state lives in a single SingletonAnimatableInstanceCache created together with the entity.
 */
package com.norvador.kimetsu.entity.custom;

import com.norvador.kimetsu.entity.SlotEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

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

public class Gacha_Mob extends SlotEntity implements GeoEntity
{
	private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	public static AttributeSupplier setAttributes()
	{
		// Starts from the PathfinderMob attribute builder and sets two attributes to 999 before
		// building the supplier.
		return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 999).m_22268_(Attributes.f_22278_, 999).m_22265_();
	}

	@Override
	public boolean m_7327_(Entity target)
	{
		// Returns false for every target.
		return false;
	}

	public Gacha_Mob(EntityType<? extends SlotEntity> pEntityType, Level pLevel)
	{
		super(pEntityType, pLevel);
	}

	/**
	 * GeckoLib calls this on every animation tick. A getSkill() of 0 plays "idle"; any other
	 * value, negatives included, plays "gacha". Each animation loops until the skill value
	 * changes.
	 */
	private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event)
	{
		AnimationController<?> controller = (AnimationController<?>) event.getController();
		if (this.getSkill() == 0)
			controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
		else
			controller.setAnimation(RawAnimation.begin().then("gacha", Animation.LoopType.LOOP));
		return PlayState.CONTINUE;
	}

	private <T extends GeoAnimatable> PlayState gate(AnimationState<T> event)
	{
		AnimationController<?> controller = (AnimationController<?>) event.getController();
		controller.setAnimation(RawAnimation.begin().then("gate", Animation.LoopType.LOOP));
		return PlayState.CONTINUE;
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
	{
		// Both controllers have a transition length of 0, so a change of animation takes effect at
		// once. The two controllers run side by side rather than replacing each other.
		controllers.add(new AnimationController(this, "walk/idle", 0, this::predicate));
		controllers.add(new AnimationController(this, "gate", 0, this::gate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache()
	{
		return cache;
	}

	@Override
	protected float m_6121_()
	{
		// Returns the constant 1 instead of the parent's value.
		return 1;
	}

	/**
	 * m_6138_, m_7324_, m_7334_ and m_6043_ are overridden with empty bodies, so nothing happens
	 * when they are called on this entity.
	 */
	@Override
	protected void m_6138_()
	{
	}

	@Override
	protected void m_7324_(Entity entity)
	{
	}

	@Override
	public void m_7334_(Entity entity)
	{
	}

	@Override
	public boolean m_5829_()
	{
		// Always returns true.
		return true;
	}

	@Override
	public boolean m_7337_(Entity entity)
	{
		// For any entity passed in, this simply reports what m_6084_ returns for this mob.
		return this.m_6084_();
	}

	@Override
	public void m_6043_()
	{
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();
		if (!this.m_9236_().f_46443_ && this.m_6084_())
		{
		}
	}
}
