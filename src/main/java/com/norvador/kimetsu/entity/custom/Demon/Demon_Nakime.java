/*
 * Builds a stationary demon that always loops its idle clip and is dressed at construction with
 * chest, leggings and main-hand items from ModItems. Its effects are applied in the spawn hook
 * that takes a MobSpawnType, running the demon effect command at amplifier 12 and adding two long,
 * particle-free effects. It then returns the superclass result.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;
import com.norvador.kimetsu.init.ModItems;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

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

public class Demon_Nakime extends DemonEntity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public static AttributeSupplier setAttributes() {
        // Five values: there is no f_22284_ entry, and f_22279_ is 0.0 where Demon_Kokushibo and
        // Demon_Muzan use 0.2.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 250.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.2D).m_22265_();
    }

    public Demon_Nakime(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);

        // Equipment is set in the constructor, so every new instance starts with these three
        // stacks, whichever side creates it.
        m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.NAKIME_CLOTHES_CHEST.get()));
        m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.NAKIME_CLOTHES_LEGGINGS.get()));
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DEMON_BLOOD_ART_NAKIME.get()));

    }

    /**
     * Ignores all entity state, so the idle clip loops even while the entity moves or uses a
     * skill.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {

        AnimationController controller = event.getController();
        controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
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
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // This hook runs during spawning, so unlike the onAddedToWorld demons here, its effects
        // are not applied again each time the entity joins a level.
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, m_20182_(), this.m_20155_(), serverLevel, 4, this.m_7755_().getString(),
                        this.m_5446_(), this.m_9236_().m_7654_(), this), "effect give @s kimetsunoyaiba:demon infinite 12 true");
            }
            // Amplifier 12 matches the command; the second effect uses 3, as in the other demons.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 12, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

        }
        // The super call comes after the effects, and its group data is returned unchanged.
        return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
    }

}
