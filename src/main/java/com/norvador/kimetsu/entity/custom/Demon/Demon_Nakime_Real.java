/*
 * Animates a demon with GeckoLib, dressed the same way as Demon_Nakime but with 600.0 for
 * f_22276_. Its body controller switches between idle and a single "skill" clip based on
 * getSkill(). Effects are applied in onAddedToWorld where f_46443_ is false, so they are set again
 * on every add to a level.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;
import com.norvador.kimetsu.init.ModItems;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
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

public class Demon_Nakime_Real extends DemonEntity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public static AttributeSupplier setAttributes() {
        // Same chain as Demon_Nakime, except 600.0 replaces 250.0 for f_22276_.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.2D).m_22265_();
    }

    public Demon_Nakime_Real(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        // Same three constructor-time stacks as Demon_Nakime, set before any effects.
        m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.NAKIME_CLOTHES_CHEST.get()));
        m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.NAKIME_CLOTHES_LEGGINGS.get()));
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DEMON_BLOOD_ART_NAKIME.get()));
    }

    /**
     * Any non-zero getSkill() plays the one "skill" clip; the number is not part of the name and
     * movement is never checked, so skills 1 and 4 look the same.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {

        AnimationController controller = event.getController();
        if (getSkill() == 0) {
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        } else {
            controller.setAnimation(RawAnimation.begin().then("skill", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "idle", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                // Runs as this entity at permission level 4 so "@s" is the demon; this command
                // passes amplifier 12.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, m_20182_(), this.m_20155_(), serverLevel, 4, this.m_7755_().getString(),
                        this.m_5446_(), this.m_9236_().m_7654_(), this), "effect give @s kimetsunoyaiba:demon infinite 12 true");
            }
            // The first effect uses amplifier 11 and the second 3, both lasting Integer.MAX_VALUE
            // ticks with particles off.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 11, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

        }

    }

}
