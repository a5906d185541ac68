/*
 * Animates a demon mob with GeckoLib through two controllers and gives it its attribute values and
 * spawn-time effects. predicate picks the body clip from whether the entity is alive, getSkill(),
 * getPunchType(), getSyncTick() and movement. hand only switches between two clips based on
 * whether any skill is active. On the side where f_46443_ is false, onAddedToWorld gives the demon
 * effect by command, equips a registry sword when the kimetsunoyaiba mod is loaded, and adds two
 * effectively permanent effects with their particles turned off.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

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

public class Demon_Kokushibo extends DemonEntity implements GeoEntity {

    /**
     * getAnimatableInstanceCache always hands GeckoLib this one object, so all animation state for
     * this entity lives here.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public static AttributeSupplier setAttributes() {
        // Starts from the PathfinderMob defaults and adds six values, with 600.0 for f_22276_;
        // each m_22268_ adds one attribute and m_22265_ closes the chain.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22278_, 1.0D).m_22265_();
    }

    public Demon_Kokushibo(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Every path returns CONTINUE, so the controller never stops. Example: alive with getSkill()
     * 1, getPunchType() 2 and getSyncTick() 5 gives "skill_1_2". The same state with getSyncTick()
     * 0 gives "dash", "walk" or "idle" depending on movement. getSkill() 3 gives "skill_3".
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {

        AnimationController controller = event.getController();

        // An entity that is not alive always gets the looping idle clip, so no skill or movement
        // clip plays then.
        if (this.m_6084_()) {
            if (getSkill() == 0) {
                if (event.isMoving()) {
                    // While moving, m_20142_() picks the dash clip over walk.
                    if (this.m_20142_()) {
                        controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
                    } else {
                        controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                    }
                } else {
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            } else {
                RawAnimation rawAnimation = null;
                // Every non-zero skill first maps to "skill_" plus its number; only skill 1 is
                // refined below.
                rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);
                if (getSkill() == 1) {
                    // Skill 1 appends the punch type, but a getSyncTick() of 0 replaces that with
                    // plain locomotion. The punch clip therefore shows only while the sync tick is
                    // non-zero.
                    rawAnimation = RawAnimation.begin().then("skill_" + getSkill() + "_" + getPunchType(), Animation.LoopType.LOOP);
                    if (getSyncTick() == 0) {
                        String move;
                        if (event.isMoving()) {
                            if (this.m_20142_()) {
                                move = "dash";
                            } else {
                                move = "walk";
                            }
                            rawAnimation = RawAnimation.begin().then(move, Animation.LoopType.LOOP);
                        } else {
                            rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }

                }
                controller.setAnimation(rawAnimation);
            }
        } else {

            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Runs as a second controller beside predicate, looping "skill_now" over the body clip while
     * any skill is active and "skill_non" otherwise.
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {

        AnimationController controller = event.getController();

        if(getSkill()!=0){
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 0 argument is the transition length in ticks, so clips switch without blending; the
        // two controllers are told apart by their names "idle" and "hand".
        controllers.add(new AnimationController(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController(this, "hand", 0, this::hand));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Runs only when f_46443_ is false. This hook fires each time the entity is added to a
        // level, so the effects and sword are applied again on every add.
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                // The source carries permission level 4 and this entity, so "@s" targets this
                // demon. In the effect command, "infinite" is the duration, 20 the amplifier and
                // "true" hides the particles.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, m_20182_(), this.m_20155_(), serverLevel, 4, this.m_7755_().getString(),
                        this.m_5446_(), this.m_9236_().m_7654_(), this), "effect give @s kimetsunoyaiba:demon infinite 20 true");
            }
            MinecraftServer server = this.m_20194_();
            // The sword lookup is skipped when m_20194_() is null or the kimetsunoyaiba mod is not
            // loaded; a null registry result skips the equip as well.
            if (server != null && net.minecraftforge.fml.ModList.get().isLoaded("kimetsunoyaiba")) {
                ResourceLocation kokushiboSwordID = new ResourceLocation("kimetsunoyaiba", "sword_kokushibo_1");
                Item kokushiboSword = ForgeRegistries.ITEMS.getValue(kokushiboSwordID);
                if (kokushiboSword != null) {
                    ItemStack stack = new ItemStack(kokushiboSword);
                    this.m_8061_(EquipmentSlot.MAINHAND, stack);
                }
            }
            // Integer.MAX_VALUE ticks keeps both effects effectively permanent. Amplifiers are 20
            // and 3, and the final false turns their particles off.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 20, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

        }

    }

}
