/*
 * Entity that starts counting ticks on its first tick where m_20096_() is true and deals
 * DamageMath.DAMAGE on every tick where m_20096_() is false. It plays one sound on the first
 * grounded tick. From tick 40 on, each tick calls m_146870_ when a random draw exceeds 0.7, so how
 * long it lingers varies. Push and collision hooks are empty, and a looping idle GeckoLib
 * animation plays throughout.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.OBJEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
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

public class Ice_Spike extends OBJEntity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Starts from Monster.m_21552_ with f_22276_ at 100 and both f_22281_ and f_22279_ at 0.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    public Ice_Spike(EntityType<? extends KimetsuEntity> entityType, Level world) {
        super(entityType, world);
        setSize(1f);
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();
        controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * These three hooks are left empty, so the inherited behaviour of m_7334_, m_7324_ and m_6138_
     * is dropped.
     */
    @Override
    public void m_7334_(Entity entity) {
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if(!this.m_9236_().f_46443_) {

            // Once the counter is above 0 it keeps advancing even if m_20096_() turns false again,
            // so the removal countdown never stalls.
            if(this.m_20096_()||this.getTick()>0){
                this.setTick(this.getTick()+1);
                // The draw is repeated every tick from tick 40, so the removal tick is random
                // rather than fixed.
                if(this.getTick()>=40&&m_9236_().f_46441_.m_188501_()>0.7){
                    this.m_146870_();
                }
            }

            // The counter was just incremented, so getTick() is 1 only on the first grounded tick
            // and the sound plays once.
            if(this.m_20096_()&&this.getTick()==1){
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, this.m_9236_().f_46441_.m_188501_() * 2f);
            }

            // Damage grows with f_19789_: getDamage() 8 and f_19789_ 5 give 8 * 1.5 = 12. Damage
            // resumes whenever m_20096_() is false, even after counting has begun.
            if(!this.m_20096_()){
                DamageMath.DAMAGE(this, this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getDamage()*(1+this.f_19789_*0.1), 0.0, 3, 0, -1);
            }


        }
    }


    @Override
    public boolean m_7337_(Entity entity) {
        return super.m_7337_(entity);
    }
}
