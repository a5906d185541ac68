/*
 * Server-side logic for five thrown-weapon skills, each a static method meant to be called
 * repeatedly while the caster's persistent int "cnt1" rises. Each method acts only at particular
 * cnt1 values. At cnt1 1 it spends the Slayer_Himejima ball and/or axe flags and spawns owned
 * projectiles, then keeps up sound, particles, damage or motion on every call, and finally ends
 * the skill by clearing the persistent "skill" key. Casters that are not Slayer_Himejima skip the
 * flag check and always throw.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Axe;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Ball;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Himejima {

    /**
     * Lobs one ball, with flight speed scaled to the distance to the caster's target. The skill
     * ends once cnt1 reaches 20.
     */
    public static void TenmenKudaki(LivingEntity player, Level world) {
        //移動速度低下
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        // Runs only on the first step, so the projectile is created once per cast.
        if(player.getPersistentData().m_128451_("cnt1") == 1) {
            // A ball already marked as out cancels the cast before anything is spawned, so one
            // caster can never have two balls in flight.
            if (player instanceof Slayer_Himejima himejima) {
                if (!himejima.isNon_Ball()) {
                    himejima.setNon_Ball(true);
                } else {
                    player.getPersistentData().m_128405_("skill",0);
                    return;
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

            //投擲物生成
            float speed = 2;

            if (player instanceof KimetsuEntity kimetsu) {
                LivingEntity target = kimetsu.m_5448_();
                if (target != null) {
                    // Speed grows with distance and is capped at 3. For example, a target 10
                    // blocks away gives 10 × 0.12 = 1.2, and 30 blocks gives 3.6, which is clamped
                    // to 3. With no target the speed stays at 2.
                    speed = Math.min(3, target.m_20270_(player) * 0.12f);
                }
            }
            Ab_Himejima_Ball ball = new Ab_Himejima_Ball(ModEntityType.HIMEJIMA_BALL.get(), world);
            ball.m_20219_(SkillMath.lookPos(player));
            // Subtracting 45 from the pitch aims the throw 45 degrees above the caster's view,
            // giving an arcing lob.
            ball.m_37251_(player, player.m_146909_() - 45, player.m_146908_(), 0, speed, 0);
            ball.setDamage(SkillMath.Damage(player, 21 ));
            // The caster is set as owner, presumably so the projectile can credit damage to it.
            ball.m_5602_(player);
            world.m_7967_(ball);
        }


        // From step 20 on, the skill key is cleared, the START effect is removed and a
        // KimetsuEntity's skill is reset to 0.
        if(player.getPersistentData().m_128451_("cnt1") >= 20) {
            //スキル終了処理
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity kimetsu){
                kimetsu.setSkill(0);
            }
        }
    }
    /**
     * Throws the ball and the axe together in flat, opposite directions. Both weapons must be
     * free, or the cast is cancelled.
     */
    public static void Jamongan(LivingEntity player, Level world) {
        //移動速度低下
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        if(player.getPersistentData().m_128451_("cnt1") == 1) {
            if (player instanceof Slayer_Himejima himejima) {
                // Both flags are checked before either is set, so a cancelled cast never leaves
                // one weapon marked as out.
                if (!himejima.isNon_Ball() && !himejima.isNon_Axe()) {
                    himejima.setNon_Ball(true);
                    himejima.setNon_Axe(true);
                } else {
                    player.getPersistentData().m_128405_("skill",0);
                    return;
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

            //投擲物生成
            float speed = 2;
            Ab_Himejima_Ball ball = new Ab_Himejima_Ball(ModEntityType.HIMEJIMA_BALL.get(), world);
            ball.m_20219_(SkillMath.lookPos(player));
            ball.m_37251_(player, 0, player.m_146908_() + 90, 0, speed, 0);
            ball.setDamage(SkillMath.Damage(player, 15 ));
            ball.m_5602_(player);
            world.m_7967_(ball);
            Ab_Himejima_Axe axe = new Ab_Himejima_Axe(ModEntityType.HIMEJIMA_AXE.get(), world);
            axe.m_20219_(SkillMath.lookPos(player));
            axe.m_37251_(player, 0, player.m_146908_() - 90, 0, speed, 0);
            axe.setDamage(SkillMath.Damage(player, 12 ));
            axe.m_5602_(player);
            world.m_7967_(axe);
        }


        if(player.getPersistentData().m_128451_("cnt1") >= 20) {
            //スキル終了処理
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity kimetsu){
                kimetsu.setSkill(0);
            }
        }
    }
    /**
     * Throws one slow ball straight along the view, then deals area damage around the caster's
     * mid-height on every step until cnt1 reaches 40.
     */
    public static void GankuNoHadae(LivingEntity player, Level world) {
        //移動速度低下
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        //投擲物生成
        if(player.getPersistentData().m_128451_("cnt1") == 1) {
            if (player instanceof Slayer_Himejima himejima) {
                if (!himejima.isNon_Ball()) {
                    himejima.setNon_Ball(true);
                } else {
                    player.getPersistentData().m_128405_("skill",0);
                    return;
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

            // Speed 1 is half the speed used by the other throws.
            float speed = 1;
            Ab_Himejima_Ball ball = new Ab_Himejima_Ball(ModEntityType.HIMEJIMA_BALL.get(), world);
            ball.m_20219_(SkillMath.lookPos(player));
            ball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, speed, 0);
            ball.setDamage(SkillMath.Damage(player, 18));
            ball.m_5602_(player);
            world.m_7967_(ball);
        }

        // This sound and the particles and damage below run on every call, not just on step 1.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2, (float) Math.random());

        //パーティクル
        if(world instanceof ServerLevel _level){
            // Particles are sent to each server player one at a time. The true argument is the
            // long-range flag, so distant players see them too.
            for(ServerPlayer serverPlayer : _level.m_6907_()){
                float range = 0.5f;
                float size = (float) (world.f_46441_.m_188501_() * 10 + 5);
                int cnt = 1;
                for(int i = 0; i < cnt; i++) {
                    _level.m_8624_(serverPlayer,new PunchParticleOptions((float) (world.f_46441_.m_188501_()*360),(float)(world.f_46441_.m_188501_()*360),size), true,player.m_20185_(),player.m_20186_()+player.m_20206_()/2, player.m_20189_(),1,range,range,range,0);
                }
            }
        }
        // The area hit is centred at the caster's mid-height, with the damage taken from
        // SkillMath.TaijutsuDamage at base 15. Because the call runs every step, a target can be
        // hit on each of the skill's 40 steps.
        DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_()+player.m_20206_()/2, player.m_20189_(), SkillMath.TaijutsuDamage(player,15),1,10, 0,4);
        if(player.getPersistentData().m_128451_("cnt1") >= 40) {
            //スキル終了処理
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity kimetsu){
                kimetsu.setSkill(0);
            }
        }
    }

    /**
     * A leap that needs the caster to be on the ground. The caster rises, then hovers and throws,
     * and the skill ends on landing or after step 40.
     */
    public static void GarinGyobu(LivingEntity player, Level world) {
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();


        // On the first step the skill checks the caster is on the ground, launches it straight up
        // at 2 blocks per tick and sends ten particles per player.
        if(player.getPersistentData().m_128451_("cnt1") == 1) {

            // Starting in midair clears the skill at once, so the jump cannot be chained off an
            // earlier leap.
            if(!player.m_20096_()) {
                player.getPersistentData().m_128405_("skill",0);
                return;
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2, (float) Math.random());
            player.m_20256_(new Vec3(0f, 2f, 0f));

            if(world instanceof ServerLevel _level){
                for(ServerPlayer serverPlayer : _level.m_6907_()){
                    float range = 0.5f;
                    float size = (float) (world.f_46441_.m_188501_() * 10 + 5);
                    int cnt = 10;
                    for(int i = 0; i < cnt; i++) {
                        _level.m_8624_(serverPlayer,new PunchParticleOptions((float) (world.f_46441_.m_188501_()*360),(float)(world.f_46441_.m_188501_()*360),size), true,player.m_20185_(),player.m_20186_()+player.m_20206_()/2, player.m_20189_(),1,range,range,range,0);
                    }
                }
            }
        }

        // From step 5 to step 35 a 3-tick effect at amplifier 99 is reapplied each call, and
        // velocity and fall distance are zeroed. This keeps the caster hanging at the peak without
        // taking fall damage.
        if(player.getPersistentData().m_128459_("cnt1") >= 5 && player.getPersistentData().m_128459_("cnt1") <= 35) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 3, 99, false, false));
            if (player instanceof Slayer_Himejima himejima) {
                // The ball is thrown on steps 5, 15 and 25, and the axe on steps 10, 20 and 30, so
                // the two alternate. Each throw happens only if that weapon is not already out, so
                // usually only the first of each set is thrown until the weapon returns.
                if (player.getPersistentData().m_128459_("cnt1") == 5 || player.getPersistentData().m_128459_("cnt1") == 15 || player.getPersistentData().m_128459_("cnt1") == 25) {
                    if (!himejima.isNon_Ball()) {
                        himejima.setNon_Ball(true);

                        Ab_Himejima_Ball ball = new Ab_Himejima_Ball(ModEntityType.HIMEJIMA_BALL.get(), world);
                        ball.m_20219_(SkillMath.lookPos(player));
                        // The final argument of 20 is the throw's inaccuracy, so these shots
                        // scatter widely compared with the 0 used elsewhere.
                        ball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4, 20);
                        ball.setDamage(SkillMath.Damage(player, 18));
                        ball.m_5602_(player);
                        world.m_7967_(ball);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

                    }
                }
                if (player.getPersistentData().m_128459_("cnt1") == 10 || player.getPersistentData().m_128459_("cnt1") == 20 || player.getPersistentData().m_128459_("cnt1") == 30) {
                    if (!himejima.isNon_Axe()) {
                        himejima.setNon_Axe(true);

                        Ab_Himejima_Axe axe = new Ab_Himejima_Axe(ModEntityType.HIMEJIMA_AXE.get(), world);
                        axe.m_20219_(SkillMath.lookPos(player));
                        axe.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4, 20);
                        axe.setDamage(SkillMath.Damage(player, 15));
                        axe.m_5602_(player);
                        world.m_7967_(axe);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

                    }
                }
            }
            player.m_20256_(new Vec3(0f, 0f, 0f));
            player.f_19789_ = 0;
        }

        // The skill ends after step 40, or earlier once the caster is back on the ground from step
        // 5 on. Fall distance is reset here as well.
        if((player.getPersistentData().m_128459_("cnt1") > 40) || (player.getPersistentData().m_128459_("cnt1") >= 5 && player.m_20096_())) {
            player.f_19789_ = 0;
            player.getPersistentData().m_128347_("skill",0);
        }
    }

    /**
     * A dash that throws both weapons sideways at the start. The caster is then driven each step
     * by the stored power values until cnt1 passes 24.
     */
    public static void Ryumongan(LivingEntity player, Level world) {
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        if(player instanceof Mob mob){
            if(mob.m_5448_() != null){
                // A Mob with a target has SkillMath.getPower called with the target's mid-point
                // before it moves.
                SkillMath.getPower(player,mob.m_5448_().m_20185_(),mob.m_5448_().m_20186_()+mob.m_5448_().m_20206_()/2,mob.m_5448_().m_20189_());
            }
        }
        if(player.getPersistentData().m_128451_("cnt1") == 1) {
            if (player instanceof Slayer_Himejima himejima) {
                // As in Jamongan, both weapons must be free, or the cast is cancelled with nothing
                // thrown.
                if (!himejima.isNon_Ball() && !himejima.isNon_Axe()) {
                    himejima.setNon_Ball(true);
                    himejima.setNon_Axe(true);
                } else {
                    player.getPersistentData().m_128405_("skill",0);
                    return;
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());

            //投擲物生成
            float speed = 2;
            Ab_Himejima_Axe axe = new Ab_Himejima_Axe(ModEntityType.HIMEJIMA_AXE.get(), world);
            axe.m_20219_(SkillMath.lookPos(player));
            axe.m_37251_(player, 0, player.m_146908_() - 90, 0, speed, 0);
            axe.setDamage(SkillMath.Damage(player, 15 ));
            axe.m_5602_(player);
            world.m_7967_(axe);

            Ab_Himejima_Ball ball = new Ab_Himejima_Ball(ModEntityType.HIMEJIMA_BALL.get(), world);
            ball.m_20219_(SkillMath.lookPos(player));
            ball.m_37251_(player, 0, player.m_146908_() + 90, 0, speed, 0);
            ball.setDamage(SkillMath.Damage(player, 18 ));
            ball.m_5602_(player);
            world.m_7967_(ball);
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2, (float) Math.random());

        //パーティクル
        if(world instanceof ServerLevel _level){
            for(ServerPlayer serverPlayer : _level.m_6907_()){
                float range = 0.5f;
                // Particles here range from 10 to 20 in size, larger than the 5 to 15 used by the
                // other skills.
                float size = (float) (world.f_46441_.m_188501_() * 10 + 10);
                int cnt = 1;
                for(int i = 0; i < cnt; i++) {
                    _level.m_8624_(serverPlayer,new PunchParticleOptions((float) (world.f_46441_.m_188501_()*360),(float)(world.f_46441_.m_188501_()*360),size), true,player.m_20185_(),player.m_20186_()+player.m_20206_()/2, player.m_20189_(),1,range,range,range,0);
                }
            }
        }

        // Velocity comes from the persistent doubles x_power, y_power and z_power scaled by 0.6.
        // For example, x_power 2.0 gives 1.2 blocks per tick along x. These keys are never written
        // here, so they hold whatever was last stored, and read as 0 if absent.
        player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power")*0.6,player.getPersistentData().m_128459_("y_power")*0.6,player.getPersistentData().m_128459_("z_power")*0.6));

        // After step 24 the dash stops: velocity is zeroed so the caster does not keep sliding
        // once the skill ends.
        if(player.getPersistentData().m_128459_("cnt1") > 24) {
            //スキル終了処理
            player.m_20256_(new Vec3(0f,0f,0f));

            player.getPersistentData().m_128347_("skill",0);
        }
    }

}
