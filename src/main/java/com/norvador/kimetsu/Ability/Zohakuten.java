/*
 * Runs several attacks for an entity, each as a step function driven by the "cnt1" counter in the
 * entity's persistent data. These methods read that counter but never write it, so progress
 * depends on whatever advances it between calls. Each step may set a punch animation, play sounds
 * and particles, spawn Ab_Tokage projectiles, or call DamageMath.DAMAGE at computed points. Every
 * method ends its skill by zeroing "skill" and removing the START effect once cnt1 passes a cap.
 * Raigeki carries its strike point across calls in "x_pos", "y_pos" and "z_pos", and the last two
 * methods keep "cnt2", "cnt3" and "cnt6" the same way.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Zohakuten;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.sound.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static skill steps, with all per-use state in the caster's persistent data, so two of
 * these steps running on one caster would share the same cnt1 and related keys.
 */
public class Zohakuten {

    //無間鏖殺 連撃

    public static void MukenGoju(LivingEntity player, Level world) {
        // c is the cnt1 value that ends the combo. With cnt1 tested modulo 4, seeing every value
        // from 0 to 40 gives 11 punch attempts.
        int c=40;
        // SkillMath.Stop runs on every call before any cnt1 test, so the caster stays under it for
        // the calls between punches too.
        SkillMath.Stop(player);
        //パンチ


        if (player.getPersistentData().m_128451_("cnt1") % 4== 0) {

            // Only a Demon_Zohakuten gets a punch animation. The Right flag flips on each punch,
            // and when it is set the random base value gains 2, so alternate punches draw from a
            // range shifted up by 2.
            if (player instanceof Demon_Zohakuten zohakuten){
                player.getPersistentData().m_128379_("Right",!player.getPersistentData().m_128471_("Right"));
                int n=world.f_46441_.m_216339_(1,3);
                if (player.getPersistentData().m_128471_("Right")){
                    n+=2;
                }
                zohakuten.setPunchType(n);

            }

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.TAIKO.get(), SoundSource.PLAYERS,1.7F,world.f_46441_.m_188501_()*2.0F);

            // (random - 0.5) * 5 spans -2.5 to 2.5, so the spot is up to 2.5 blocks from the
            // caster along each horizontal axis.
            double x=player.m_20185_()+(world.f_46441_.m_188501_()-0.5)*5;
            double y=player.m_20186_();
            double z=player.m_20189_()+(world.f_46441_.m_188501_()-0.5)*5;
            // Walks down from the caster's feet height through solid blocks until the first air
            // block, then stops one block below it; 255 bounds the search. Example: standing on
            // grass, the feet block is air, so y ends on the grass block. Over a pit, y lands on
            // air and the check below skips the spawn.
            for(int i=0;i<255;i++){
                BlockPos p= BlockPos.m_274561_(x,y,z);
                if (world.m_8055_(p).m_60795_()){
                    y-=1;
                    break;
                }
                y-=1;

            }
            // Only a solid block at the found spot produces the impact sound, a burst of particles
            // textured from that block for every player on a server level, and the lizard.
            if (!world.m_8055_(BlockPos.m_274561_(x,y,z)).m_60795_()){
                world.m_6263_(null, x,y,z,
                        SoundEvents.f_11913_, SoundSource.PLAYERS,1.0F,world.f_46441_.m_188501_()*2.0F);
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for (ServerPlayer serverPlayer : players) {
                        serverLevel.m_8624_(serverPlayer, new BlockParticleOption(ParticleTypes.f_123794_,
                                        world.m_8055_(BlockPos.m_274561_(x,y,z))),
                                true, x, y + 1.0, z, 50, 0.3, 0.2, 0.3, 0.5);
                    }

                }
                float speed=0.5F;

                // The lizard starts two blocks below the found surface, and its trail point is the
                // surface itself.
                Ab_Tokage tokage=new Ab_Tokage(ModEntityType.TOKAGE.get(),world);

                tokage.m_6027_(x,y-2,z);
                tokage.setTrail(new Vec3(x,y,z));
                tokage.f_19794_ = true;
                // The launch pitch is negative, between 70 and 90 degrees, so it leaves steeply
                // upward at speed 0.5. The yaw is the caster's yaw turned 90 degrees one way when
                // cnt1 is a multiple of 8 and the other way otherwise: cnt1 4, 12 and 20 go to one
                // side, 0, 8 and 16 to the other.
                tokage.m_37251_(player,-(world.f_46441_.m_188501_()*20+70),player.getPersistentData().m_128451_("cnt1")%8==0 ? player.m_146908_()-90:player.m_146908_()+90,0,speed,0);
                // Base damage 7 is scaled by SkillMath.Damage for the caster, and the caster is
                // recorded as owner before the lizard is added to the world.
                tokage.setDamage(SkillMath.Damage(player,7.0));
                tokage.m_5602_(player);
                world.m_7967_(tokage);





            }

        }

        // From cnt1 40 on, the skill key is reset, START is removed, and a KimetsuEntity also has
        // its skill field cleared. The test has no upper bound, so any later call repeats it.
        if (player.getPersistentData().m_128451_("cnt1") >= c) {
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity kimetsuEntity){
                kimetsuEntity.setSkill(0);
            }
        }


    }
    public static void MukenGoju_Summon(LivingEntity player, Level world) {
        // Shorter variant: a c of 8 allows punches at cnt1 0, 4 and 8. Its lizards differ from the
        // combo's in spread, depth, direction, speed and damage.
        int c=8;
        SkillMath.Stop(player);
        //パンチ


        if (player.getPersistentData().m_128451_("cnt1") % 4== 0) {

            if (player instanceof Demon_Zohakuten zohakuten){
                player.getPersistentData().m_128379_("Right",!player.getPersistentData().m_128471_("Right"));
                int n=world.f_46441_.m_216339_(1,3);
                if (player.getPersistentData().m_128471_("Right")){
                    n+=2;
                }
                zohakuten.setPunchType(n);

            }

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.TAIKO.get(), SoundSource.PLAYERS,1.7F,world.f_46441_.m_188501_()*2.0F);

            // The spread here is up to 4 blocks either way on each horizontal axis.
            double x=player.m_20185_()+(world.f_46441_.m_188501_()-0.5)*8;
            double y=player.m_20186_();
            double z=player.m_20189_()+(world.f_46441_.m_188501_()-0.5)*8;
            for(int i=0;i<255;i++){
                BlockPos p= BlockPos.m_274561_(x,y,z);
                if (world.m_8055_(p).m_60795_()){
                    y-=1;
                    break;
                }
                y-=1;

            }
            if (!world.m_8055_(BlockPos.m_274561_(x,y,z)).m_60795_()){
                world.m_6263_(null, x,y,z,
                        SoundEvents.f_11913_, SoundSource.PLAYERS,1.0F,world.f_46441_.m_188501_()*2.0F);
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for (ServerPlayer serverPlayer : players) {
                        serverLevel.m_8624_(serverPlayer, new BlockParticleOption(ParticleTypes.f_123794_,
                                        world.m_8055_(BlockPos.m_274561_(x,y,z))),
                                true, x, y + 1.0, z, 50, 0.3, 0.2, 0.3, 0.5);
                    }

                }
                // Speed ranges from 1 to 2, against the fixed 0.5 of MukenGoju.
                float speed=1.0F+world.f_46441_.m_188501_();

                Ab_Tokage tokage=new Ab_Tokage(ModEntityType.TOKAGE.get(),world);
                // Marked with the "Summon" projectile type and started three blocks under the
                // surface. It takes a random yaw over the full 360 degrees rather than a side of
                // the caster, with a damage base of 12.
                tokage.setProjectileType("Summon");
                tokage.m_20242_(true);
                tokage.m_6027_(x,y-3,z);
                tokage.setTrail(new Vec3(x,y,z));
                tokage.f_19794_ = true;
                tokage.m_37251_(player,-(world.f_46441_.m_188501_()*20+70),world.f_46441_.m_188501_()*360,0,speed,0);
                tokage.setDamage(SkillMath.Damage(player,12.0));
                tokage.m_5602_(player);
                world.m_7967_(tokage);





            }

        }

        // Same shutdown as MukenGoju, once cnt1 reaches 8.
        if (player.getPersistentData().m_128451_("cnt1") >= c) {
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity kimetsuEntity){
                kimetsuEntity.setSkill(0);
            }

        }


    }



    //雷撃
    public static void Raigeki(Entity player, Level world) {
        // Accepts any Entity, so it can run for an Ab_Tokage as well as a living caster. Casts to
        // LivingEntity guard the calls that need one.
        if (player instanceof LivingEntity livingPlayer)SkillMath.Stop(livingPlayer);
        //パンチ
        double c=17;
        // cnt1 of 1 is the wind-up, with punch animation and drum sound. The next block chooses
        // the strike point on that same call.
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            if (player instanceof Demon_Zohakuten zohakuten){
                player.getPersistentData().m_128379_("Right",!player.getPersistentData().m_128471_("Right"));
                int n=world.f_46441_.m_216339_(1,3);
                if (player.getPersistentData().m_128471_("Right")){
                    n+=2;
                }
                zohakuten.setPunchType(n);

            }

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.TAIKO.get(), SoundSource.PLAYERS,1.7F,world.f_46441_.m_188501_()*2.0F);

        }
        //攻撃 確定ダメージ


        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            // The aim point is the block found by a 30-block ray from the eye along the view
            // direction, ignoring fluids.
            double dis=30.0;
            BlockPos look=player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0f), player.m_20299_(1.0f).m_82520_(player.m_20252_(1.0f).f_82479_*dis,player.m_20252_(1.0f).f_82480_*dis,player.m_20252_(1.0f).f_82481_*dis), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).m_82425_();
            // A KimetsuEntity with a target aims at that target instead. A lizard uses its owner's
            // target when the owner is a KimetsuEntity, so mob casters do not depend on their view
            // direction.
            if (player instanceof KimetsuEntity kimetsuEntity) {
                if (kimetsuEntity.m_5448_()!=null){
                    look=kimetsuEntity.m_5448_().m_20097_();
                }

            }
            if (player instanceof Ab_Tokage tokage){
                if (tokage.m_19749_() instanceof KimetsuEntity kimetsuEntity) {
                    if (kimetsuEntity.m_5448_()!=null){
                        look=kimetsuEntity.m_5448_().m_20097_();
                    }

                }

            }

            // The bolt starts 15 blocks above the aim point, and these three keys carry it to
            // later calls.
            player.getPersistentData().m_128347_("x_pos", look.m_123341_());
            player.getPersistentData().m_128347_("y_pos", look.m_123342_() + 15);
            player.getPersistentData().m_128347_("z_pos", look.m_123343_());

        } else {

            double x_pos = player.getPersistentData().m_128459_("x_pos");
            double y_pos = player.getPersistentData().m_128459_("y_pos");
            double z_pos = player.getPersistentData().m_128459_("z_pos");
            BlockPos p= BlockPos.m_274561_(x_pos,y_pos,z_pos);
            // The test uses the height from before this call's drop. A solid block there ends the
            // skill at once, with one particle and a sound at the caster, and no damage is dealt.
            if (!world.m_8055_(p).m_60795_()){
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for (ServerPlayer serverPlayer : players) {
                        serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123813_,
                                true, x_pos, y_pos, z_pos,1, 0.1, 0.1, 0.1, 0.05);
                    }

                }
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS,1.7F,world.f_46441_.m_188501_()*2.0F);
                player.getPersistentData().m_128405_("skill",0);
                if (player instanceof LivingEntity livingPlayer)livingPlayer.m_21195_(ModEffects.START);

                return;

            }

            // Otherwise the bolt falls 2 blocks per call, and particles and damage use the lowered
            // height. Example: stored at aim y+15, the call at cnt1 2 tests y+15 and strikes at
            // y+13. If every block stays air, the calls at cnt1 2 to 16 strike 15 times, the last
            // at y-15.
            player.getPersistentData().m_128347_("y_pos", player.getPersistentData().m_128459_("y_pos") - 2);
            y_pos = player.getPersistentData().m_128459_("y_pos");

            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer, ModParticles.THUNDER2.get(),
                            true, x_pos, y_pos, z_pos,10, 0.1, 0.6, 0.1, 0.05);
                    // Each player gets the extra particle only on a fresh roll above 0.4, about
                    // 60% of the time.
                    if (world.f_46441_.m_188501_()>0.4) {
                        serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123747_,
                                true, x_pos, y_pos, z_pos,1, 0.4, 0.8, 0.4, 0.05);
                    }
                }

                }

            float d=17;

            // Base 17 is scaled for a living caster. A ModProjectile with a living owner uses a
            // third of it scaled for the owner, and any other entity deals 0.
            float Damage=player instanceof LivingEntity livingPlayer ? SkillMath.Damage(livingPlayer,d):0;
            if (player instanceof ModProjectile projectile)if (projectile.m_19749_()!=null)if(projectile.m_19749_() instanceof LivingEntity ){
                Damage=SkillMath.Damage((LivingEntity) projectile.m_19749_(),d/3);
            }
            // DamageMath.DAMAGE is called at the bolt point with the remaining arguments fixed at
            // 0.0, 4.0, 0 and 3, and the thunder sound plays at the same point.
            DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos,Damage,0.0,4.0,0,3);
            world.m_6263_(null, x_pos, y_pos, z_pos,
                    ModSounds.KAMINARI.get(), SoundSource.PLAYERS,1.3F,world.f_46441_.m_188501_()*2.0F);

        }


        // Normal end at cnt1 17. Unlike the two combos, it does not clear a KimetsuEntity's skill
        // field.
        if (player.getPersistentData().m_128451_("cnt1") >= c) {
            player.getPersistentData().m_128405_("skill",0);
            if (player instanceof LivingEntity livingPlayer)  livingPlayer.m_21195_(ModEffects.START);

        }


    }



    //業厭悪悍 頭花
    public static void KyoAtsuMeiHa(Entity player, Level world) {
        // size is 0.42 times height plus width; a 1.8 by 0.6 body gives 1.008. range here is 2.25
        // times size, from 1 + 50 * 0.025.
        double size=(player.m_20206_()+player.m_20205_())*0.42;

        // cnt2 rises by one on every call, whatever cnt1 is.
        player.getPersistentData().m_128347_("cnt2",player.getPersistentData().m_128459_("cnt2")+1);
        double strength=50;
        double range=size*(1+strength*0.025);

        //隊列の先頭を作る
        double theta = Math.toRadians(player.m_146908_() + 90);
        // Yaw plus 90 degrees and the pitch give a facing unit vector, where yaw 0 points toward
        // +z. The starting point sits 1 plus width ahead at 60% of the height.
        double phi = Math.toRadians(player.m_146909_());
        double distance = 1 + player.m_20205_();
        double x_power = Math.cos(theta) * Math.cos(phi);
        double y_power = -1 * Math.sin(phi);
        double z_power = Math.sin(theta) * Math.cos(phi);
        double x_pos = player.m_20185_() + x_power * distance;
        double y_pos = player.m_20186_() + player.m_20206_() * 0.6 + y_power * distance;
        double z_pos = player.m_20189_() + z_power * distance;
        if (player instanceof LivingEntity livingEntity)SkillMath.Stop(livingEntity);



        //発動時のみ予備動作
        if (player.getPersistentData().m_128459_("cnt1") < 3) {
        } else if (player.getPersistentData().m_128459_("cnt1") >= 3) {

            // From cnt1 3 on, every call fires again. cnt3 is reset to 1 each time, so the loop
            // below always runs 8 steps here, and cnt6 grows by 0.01 per call.
            player.getPersistentData().m_128347_("cnt3", 1);
            player.getPersistentData().m_128347_("cnt6",player.getPersistentData().m_128459_("cnt6")+0.01);

            if (player instanceof LivingEntity livingPlayer){livingPlayer.m_21011_(InteractionHand.MAIN_HAND,true);}
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS,2F,world.f_46441_.m_188501_()*2.0F);

            //横隊列を作る
            range=size; //パーティクルの大きさ
            theta = Math.toRadians(player.m_146908_() + 90);
            phi = Math.toRadians(player.m_146909_());
            distance = 1 + player.m_20205_();
            x_pos = player.m_20185_() + Math.cos(theta) * Math.cos(phi) * distance;
            // The line restarts at 75% of the height along the same facing.
            y_pos = player.m_20186_() + player.m_20206_() * 0.75 + Math.sin(phi) * -1 * distance;
            z_pos = player.m_20189_() + Math.sin(theta) * Math.cos(phi) * distance;

            // Draws a particle line from the start point to one vector step ahead, passing a
            // string that joins kimetsu:voice with the current pitch, yaw and 2.
            SkillMath.ParticleVector2(world,range*0.1, 1,
                    0, player.getPersistentData().m_128459_("cnt3")/1.4,
                    x_pos, x_pos + player.m_20154_().f_82479_,
                    y_pos, y_pos + player.m_20154_().f_82480_,
                    z_pos, z_pos + player.m_20154_().f_82481_, "kimetsu:voice " + player.m_146909_() + " " + player.m_146908_() + " 2");


            //隊列の進行方向を計算
            x_power = player.m_20154_().f_82479_;
            // Each loop step adds this same vector to the point, so the point advances by its
            // length per step.
            y_power = player.m_20154_().f_82480_;
            z_power = player.m_20154_().f_82481_;

            // A hit happens whenever distance is positive. distance then resets to minus half the
            // hit radius and gains 1 per step, so hits spread out as range grows 10% per step up
            // to 5. Example with size 1.008: hits at steps 0, 2, 4 and 6 with radii 2.02, 2.44,
            // 2.95 and 3.57.
            for (int i = 0; i < (int) Math.min(player.getPersistentData().m_128459_("cnt3") *8.0, 50); i++) {
                if (distance > 0) {
                    double knockback=0.3;

                    distance = -0.5 * Math.min(Math.max(range * 2, 2), 10);
                    // Knockback 0.2 replaces the 0.3 above. Base damage is 9, or a third of it for
                    // a projectile's living owner, and the final DAMAGE argument is 2.
                    knockback=0.2;
                    //エンティティに攻撃

                    float d=9;

                    float Damage=player instanceof LivingEntity livingPlayer ? SkillMath.Damage(livingPlayer,d):0;
                    if (player instanceof ModProjectile projectile)if (projectile.m_19749_()!=null)if(projectile.m_19749_() instanceof LivingEntity ){
                        Damage=SkillMath.Damage((LivingEntity) projectile.m_19749_(),d/3);
                    }
                    DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos,Damage,knockback,Math.min(Math.max(range * 2, 2), 10),0,2);


                }


                //隊列の移動させる
                x_pos += x_power;
                y_pos += y_power;
                z_pos += z_power;
                range=Math.min(range*1.1, 5);
                distance += 1;
            }
        }

        // Ends at cnt1 10, so the calls from 3 to 9 each fire a line.
        if (player.getPersistentData().m_128459_("cnt1") >= 10F ) {
            player.getPersistentData().m_128347_("skill",0F);
            if (player instanceof LivingEntity livingPlayer)livingPlayer.m_21195_(ModEffects.START);

        }

    }


    //頓挫 面取り

    public static void Toppu(Entity player, Level world) {
        // Uses the same geometry as KyoAtsuMeiHa but fires once, only when cnt1 is exactly 3,
        // after a punch wind-up at cnt1 1.
        double size=(player.m_20206_()+player.m_20205_())*0.42;
        if (player.getPersistentData().m_128459_("cnt1") == 1) {
            if (player instanceof Demon_Zohakuten zohakuten){
                player.getPersistentData().m_128379_("Right",!player.getPersistentData().m_128471_("Right"));
                int n=world.f_46441_.m_216339_(1,3);
                if (player.getPersistentData().m_128471_("Right")){
                    n+=2;
                }
                zohakuten.setPunchType(n);

            }

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.TAIKO.get(), SoundSource.PLAYERS,1.7F,world.f_46441_.m_188501_()*2.0F);

        }
        player.getPersistentData().m_128347_("cnt2",player.getPersistentData().m_128459_("cnt2")+1);
        double strength=50;
        double range=size*(1+strength*0.025);

        //隊列の先頭を作る
        double theta = Math.toRadians(player.m_146908_() + 90);
        double phi = Math.toRadians(player.m_146909_());
        double distance = 1 + player.m_20205_();
        double x_power = Math.cos(theta) * Math.cos(phi);
        double y_power = -1 * Math.sin(phi);
        double z_power = Math.sin(theta) * Math.cos(phi);
        double x_pos = player.m_20185_() + x_power * distance;
        double y_pos = player.m_20186_() + player.m_20206_() * 0.6 + y_power * distance;
        double z_pos = player.m_20189_() + z_power * distance;
        if (player instanceof LivingEntity livingEntity)SkillMath.Stop(livingEntity);









        //発動時のみ予備動作
        if (player.getPersistentData().m_128459_("cnt1") < 3) {
        } else if (player.getPersistentData().m_128459_("cnt1") == 3) {

            // A cnt3 of 3 gives a 24-step line. The poof particle line uses fixed parameters
            // rather than size.
            player.getPersistentData().m_128347_("cnt3", 3);
            player.getPersistentData().m_128347_("cnt6",player.getPersistentData().m_128459_("cnt6")+0.01);
            if (player instanceof LivingEntity livingPlayer){livingPlayer.m_21011_(InteractionHand.MAIN_HAND,true);}
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS,2F,world.f_46441_.m_188501_()*2.0F);

            //横隊列を作る
            range=size; //パーティクルの大きさ
            theta = Math.toRadians(player.m_146908_() + 90);
            phi = Math.toRadians(player.m_146909_());
            distance = 1 + player.m_20205_();
            x_pos = player.m_20185_() + Math.cos(theta) * Math.cos(phi) * distance;
            y_pos = player.m_20186_() + player.m_20206_() * 0.75 + Math.sin(phi) * -1 * distance;
            z_pos = player.m_20189_() + Math.sin(theta) * Math.cos(phi) * distance;
            SkillMath.ParticleVector2(world,10, 100,
                    5, player.getPersistentData().m_128459_("cnt3")/1.3,
                    x_pos, x_pos + player.m_20154_().f_82479_,
                    y_pos, y_pos + player.m_20154_().f_82480_,
                    z_pos, z_pos + player.m_20154_().f_82481_, "minecraft:poof");


            //隊列の進行方向を計算
            x_power = player.m_20154_().f_82479_;
            y_power = player.m_20154_().f_82480_;
            z_power = player.m_20154_().f_82481_;

            // With size 1.008, range reaches its cap of 5 after about 17 steps, since 1.1^17 is
            // about 5.05. After that, hits come every 6 steps with radius 10, because distance
            // resets to -5 and needs six increments to turn positive.
            for (int i = 0; i < (int) Math.min(player.getPersistentData().m_128459_("cnt3") *8.0, 50); i++) {
                if (distance > 0) {
                    double knockback=0.3;

                    distance = -0.5 * Math.min(Math.max(range * 2, 2), 10);
                    // Knockback 1.3 replaces 0.3, with base damage 3 (1 for a projectile's living
                    // owner) and a final argument of 3, so this push deals little damage but
                    // knocks back hard.
                    knockback=1.3;
                    //エンティティに攻撃


                    float d=3;

                    float Damage=player instanceof LivingEntity livingPlayer ? SkillMath.Damage(livingPlayer,d):0;
                    if (player instanceof ModProjectile projectile)if (projectile.m_19749_()!=null)if(projectile.m_19749_() instanceof LivingEntity ){
                        Damage=SkillMath.Damage((LivingEntity) projectile.m_19749_(),d/3);
                    }
                    DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos,Damage,knockback,Math.min(Math.max(range * 2, 2), 10),0,3);


                }


                //隊列の移動させる
                x_pos += x_power;
                y_pos += y_power;
                z_pos += z_power;
                range=Math.min(range*1.1, 5);
                distance += 1;
            }
        }

        // Ends at cnt1 10 in the same way as KyoAtsuMeiHa.
        if (player.getPersistentData().m_128459_("cnt1") >= 10F ) {
            player.getPersistentData().m_128347_("skill",0F);
            if (player instanceof LivingEntity livingPlayer)livingPlayer.m_21195_(ModEffects.START);

        }

    }

}
