/*
 * Extends the base projectile's behaviour so that the axe follows the owner's current skill. After
 * the base logic, each server call reads the owner's "skill" and "cnt1" persistent values.
 * Depending on which skill is active, it sets a fixed velocity, aims at the owner's target,
 * scatters to random points around the owner, or removes itself once in the ground. Skill 0 adds
 * nothing here, which leaves the base recall alone.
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

public class Ab_Himejima_Axe extends Ab_Himejima implements GeoEntity
{
    public Ab_Himejima_Axe(EntityType<? extends Projectile> entityType, Level level)
    {
        super(entityType, level);
    }

    public void m_8119_(){
        super.m_8119_();
        if(!m_9236_().f_46443_){
            Entity entity = this.m_19749_();
            if(entity instanceof LivingEntity) {
                LivingEntity owner = (LivingEntity) entity;
                if(owner.getPersistentData().m_128459_("skill")!=0){
                    if(owner.getPersistentData().m_128459_("skill")==16003){
                        if(owner.getPersistentData().m_128459_("cnt1")==8){
                            // During skill 16003 the axe is sent straight down at speed 3, once,
                            // when "cnt1" equals 8.
                            this.m_20334_(0,-3,0);
                        }
                    }else if(owner.getPersistentData().m_128459_("skill")==16002){
                        if(owner.getPersistentData().m_128459_("cnt1")==8){
                            if(owner instanceof KimetsuEntity kimetsu) {
                                if (kimetsu.m_5448_() != null)
                                    SkillMath.getPower(this, kimetsu.m_5448_().m_20185_(), kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20192_(), kimetsu.m_5448_().m_20189_());
                            }
                            // During skill 16002 the stored power is scaled by 1.3 when "cnt1" is
                            // 8.
                            this.m_20334_(getPersistentData().m_128459_("x_power") * 1.3, getPersistentData().m_128459_("y_power") * 1.3, getPersistentData().m_128459_("z_power") * 1.3);
                        }
                    }else if(owner.getPersistentData().m_128459_("skill")==16004){
                        // During skill 16004 the axe is redirected on every even "cnt1" toward a
                        // random point within ±5 horizontally and up to 5 above the owner, at
                        // twice the stored power.
                        if(owner.getPersistentData().m_128459_("cnt1")%2==0){
                            this.inGround = false;
                            if(owner instanceof KimetsuEntity kimetsu)
                                SkillMath.getPower(this,  kimetsu.m_20185_()+(m_9236_().f_46441_.m_188501_()-0.5F)*10, kimetsu.m_20186_()+m_9236_().f_46441_.m_188501_()*5, kimetsu.m_20189_()+(m_9236_().f_46441_.m_188501_()-0.5F)*10);
                            this.m_20334_(getPersistentData().m_128459_("x_power") * 2, getPersistentData().m_128459_("y_power") * 2, getPersistentData().m_128459_("z_power") * 2);
                        }
                    }else if(owner.getPersistentData().m_128459_("skill")==16006){
                        // During skill 16006 the axe is removed as soon as it is in the ground.
                        if(this.inGround)
                            this.m_146870_();
                    }else if(owner.getPersistentData().m_128459_("skill")==16005){
                        // During skill 16005 the axe is redirected on every call, not only on even
                        // counts, toward a random point within ±10 horizontally and up to 10 above
                        // the owner, at four times the stored power.
                        this.inGround = false;
                        if(owner instanceof KimetsuEntity kimetsu)
                            SkillMath.getPower(this,  kimetsu.m_20185_()+(m_9236_().f_46441_.m_188501_()-0.5F)*20, kimetsu.m_20186_()+m_9236_().f_46441_.m_188501_()*10, kimetsu.m_20189_()+(m_9236_().f_46441_.m_188501_()-0.5F)*20);
                        this.m_20334_(getPersistentData().m_128459_("x_power") * 4, getPersistentData().m_128459_("y_power") * 4, getPersistentData().m_128459_("z_power") * 4);

                    }
                }
            }
        }
    }
}
