/*
 * Stationary entity that takes its rotation from persistent floats YROT and XROT every tick. It
 * deals DamageMath.DAMAGE on ticks 1 and 2 and plays the FUSUMA sound on tick 1, then counts a
 * persistent cnt up to 20 before calling m_146870_. Motion is shut off: m_20184_ returns the zero
 * vector, m_20256_ ignores its argument and the push and collision hooks are empty. The GeckoLib
 * predicate reads the same getTick counter to switch from skill1 to idle.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.OBJEntity;
import com.norvador.kimetsu.sound.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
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

public class Fusuma extends OBJEntity implements GeoEntity {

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

    public Fusuma(EntityType<? extends KimetsuEntity> entityType, Level world) {
        super(entityType, world);
        setSize(1f);
    }

    /**
     * skill1 is set first and replaced by idle once getTick() exceeds 3. With the zero transition
     * given in registerControllers, the switch happens at once.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();
        controller.setAnimation(RawAnimation.begin().then("skill1", Animation.LoopType.LOOP));
        if (this.getTick() > 3) {
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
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

    @Override
    public boolean m_20068_() {
        return true;
    }

    /**
     * These three hooks are left empty, so the inherited behaviour of m_7334_, m_7324_ and m_6138_
     * is dropped for this entity.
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

    /**
     * m_146908_ and m_6080_ both return YROT from persistent data, so the stored value overrides
     * whatever the inherited fields hold.
     */
    @Override
    public float m_146908_() {
        return this.getPersistentData().m_128457_("YROT");
    }

    @Override
    public float m_6080_() {
        return this.getPersistentData().m_128457_("YROT");
    }

    /**
     * Always reports the zero vector, and m_20256_ discards writes, so no velocity can be kept.
     */
    @Override
    public Vec3 m_20184_() {
        return Vec3.f_82478_;
    }

    @Override
    public void m_20256_(Vec3 velocity) {
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Writes YROT into m_5618_, m_146922_, m_5616_ and f_19859_, and XROT into m_146926_
            // and f_19860_, every tick. Current and previous values therefore stay pinned to the
            // stored floats.
            float yRot = this.getPersistentData().m_128457_("YROT");
            float xRot = this.getPersistentData().m_128457_("XROT");

            this.m_5618_(yRot);
            this.m_146922_(yRot);
            this.m_5616_(yRot);
            this.f_19859_ = yRot;


            this.m_146926_(xRot);
            this.f_19860_ = xRot;
            this.setTick(this.getTick() + 1);
            // Ticks 1 and 2 deal damage. The sound plays only on tick 1, with a pitch of 1 plus
            // Math.random(), between 1 and 2.
            if (this.getTick() < 3) {
                if (this.getTick() == 1) {
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.FUSUMA.get(), SoundSource.PLAYERS, 1f, (float)(1+ Math.random()));
                }
                DamageMath.DAMAGE(this, this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getDamage(), 0, 5, 0, -1);
            }else{
                // From tick 3, cnt grows by 1 per tick, so it reaches 20 on tick 22 and m_146870_
                // is called then.
                this.getPersistentData().m_128347_("cnt",this.getPersistentData().m_128459_("cnt")+1);
                if(this.getPersistentData().m_128459_("cnt")>=20){
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public boolean m_7337_(Entity entity) {
        return super.m_7337_(entity);
    }
}
