/*
 * Runs after the parent's own update and, on the server only, overrides the ball's velocity
 * according to the skill number and cnt1 counter that its living owner keeps in persistent data.
 * Each skill code chooses one motion: a drop, an aimed throw, a random fling around the owner
 * repeated every tick, or removal once the ball is grounded. A skill value of 0 leaves the
 * parent's motion untouched.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

public class Ab_Himejima_Ball extends Ab_Himejima implements GeoEntity {
    public Ab_Himejima_Ball(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_) {
            Entity entity = this.m_19749_();
            if(entity instanceof LivingEntity owner) {
                if(owner.getPersistentData().m_128459_("skill") != 0) {
                    // The push is gated on cnt1 being exactly 8, so it fires only on the tick
                    // where the owner's counter holds that value.
                    if(owner.getPersistentData().m_128459_("skill") == 16003) {
                        if(owner.getPersistentData().m_128459_("cnt1") == 8) this.m_20334_(0, -3.0, 0);
                    } else if(owner.getPersistentData().m_128459_("skill") == 16002) {
                        if(owner.getPersistentData().m_128459_("cnt1") == 8) {
                            if(owner instanceof KimetsuEntity kimetsu) {
                                // With a target, the aim point is the target's eye height rather
                                // than its feet.
                                if(kimetsu.m_5448_() != null)
                                SkillMath.getPower(this,kimetsu.m_5448_().m_20185_(),kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20192_(),kimetsu.m_5448_().m_20189_());
                            }
                            // The stored x_power, y_power and z_power values are scaled by 1.3. If
                            // the owner is not a KimetsuEntity or has no target, getPower is not
                            // called this tick and the values already stored are used.
                            this.m_20334_(this.getPersistentData().m_128459_("x_power") * 1.3, this.getPersistentData().m_128459_("y_power") * 1.3, this.getPersistentData().m_128459_("z_power") * 1.3);
                        }
                    } else if(owner.getPersistentData().m_128459_("skill") == 16004) {
                        // This branch has no cnt1 gate, so it runs on every tick while skill is
                        // 16004. Clearing inGround lets a landed ball be flung again.
                        inGround = false;
                        if(owner instanceof KimetsuEntity kimetsu) {
                            // The random aim point is x and z within ±5 of the owner, since
                            // nextFloat in [0,1) minus 0.5 is multiplied by 10, and y is 0 to 5
                            // above the owner's feet. A new point is drawn each tick.
                            SkillMath.getPower(this,kimetsu.m_20185_() + (m_9236_().f_46441_.m_188501_() - 0.5F) * 10,kimetsu.m_20186_() + m_9236_().f_46441_.m_188501_() * 5,kimetsu.m_20189_() + (m_9236_().f_46441_.m_188501_() - 0.5F) * 10);
                        }
                        this.m_20334_(this.getPersistentData().m_128459_("x_power") * 4.0, this.getPersistentData().m_128459_("y_power") * 4.0, this.getPersistentData().m_128459_("z_power") * 4.0);
                    } else if(owner.getPersistentData().m_128459_("skill") == 16006) {
                        // Under 16006 the ball is removed as soon as the parent reports it
                        // grounded.
                        if(inGround) this.m_146870_();
                    } else if(owner.getPersistentData().m_128459_("skill") == 16005) {
                        inGround = false;
                        if(owner instanceof KimetsuEntity kimetsu) {
                            // Same as 16004 with twice the spread: ±10 horizontally and up to 10
                            // upward, also scaled by 4.
                            SkillMath.getPower(this,kimetsu.m_20185_() + (m_9236_().f_46441_.m_188501_() - 0.5F) * 20,kimetsu.m_20186_() + m_9236_().f_46441_.m_188501_() * 10,kimetsu.m_20189_() + (m_9236_().f_46441_.m_188501_() - 0.5F) * 20);
                        }
                        this.m_20334_(this.getPersistentData().m_128459_("x_power") * 4.0, this.getPersistentData().m_128459_("y_power") * 4.0, this.getPersistentData().m_128459_("z_power") * 4.0);
                    }
                }
            }
        }
    }
}
