/*
 * Runs four sash attack patterns for any living entity. Each method is called once per tick and is
 * steered by counters and flags in the entity's persistent data (cnt1, cnt2, cnt3, Skill_On, x_pos
 * and others); none of these methods ever changes cnt1. Each pattern spawns Ab_Obi projectiles or
 * damaging particle points, using SkillMath for aim and damage. A pattern ends itself by zeroing
 * "skill" once its counter passes a limit. Players are moved by sending an SPushPacket, while
 * other entities get the same velocity set directly.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.network.WyNetwork;
import com.norvador.kimetsu.network.server.SPushPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Holds only static pattern methods; each takes the acting entity and its level and keeps no state
 * of its own.
 */
public class Daki {
    //行動パターン

    public static void TsuraneObi(LivingEntity player,Level world){
        // The effect is reapplied every call with a two-tick duration, so it lasts only while the
        // pattern keeps running and fades right after it ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,2,2,(false),(false)));
        // Fires one sash per call while cnt1 is at most 20, then waits until cnt1 reaches 40
        // before ending; calls from 21 to 39 only renew the effect.
        if(player.getPersistentData().m_128451_("cnt1")<=20){
            //発射音
            world.m_6263_(null,player.m_20185_(),player.m_20186_(),player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, (float) Math.random());

            //斬撃
            float speed= 0.8f;
            Ab_Obi axe= new Ab_Obi(ModEntityType.OBI.get(),world);
            axe.m_20219_(SkillMath.lookPos(player));
            // Pitch is -45 minus up to 45 more, so it lies between -90 and -45; even cnt1 launches
            // 90 degrees left of the facing yaw and odd cnt1 90 degrees right, e.g. cnt1 4 goes to
            // yaw-90 and cnt1 5 to yaw+90, so the sides alternate.
            axe.m_37251_(player, -45f * world.f_46441_.m_188501_() - 45f, player.getPersistentData().m_128451_("cnt1")%2==0? player.m_146908_() - 90f: player.m_146908_() + 90f, 0.0f,speed, 0.0f);
            axe.setDamage(SkillMath.Damage(player,10));
            axe.m_5602_(player);
            world.m_7967_(axe);
        }
        // Clears the skill id, the START effect and, for a KimetsuEntity, its own skill field, so
        // the entity can start another pattern.
        if(player.getPersistentData().m_128451_("cnt1")>=40){
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity){
                ((KimetsuEntity)player).setSkill(0);
            }
        }
    }

    /**
     * Decides on the first call whether to strike now or jump first, then once active holds the
     * user in place and releases one volley of eight aimed sashes, ending 30 calls after
     * activation.
     */
    public static void SashiObi(LivingEntity player,Level world){
        double x=player.m_20185_();
        double y=player.m_20186_();
        double z=player.m_20189_();
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            player.getPersistentData().m_128379_("Skill_On", false);
            // Only an airborne user that is not against a wall starts at once; otherwise it is
            // pushed upward with vertical speed 2 and waits until cnt1 reaches 6, where the next
            // check forces activation.
            if (!SkillMath.isWall(player) && !player.m_20096_()) {
                player.getPersistentData().m_128379_("Skill_On", true);
            } else {
                if (player instanceof Player) {
                    WyNetwork.sendTo(new SPushPacket(player.m_19879_(), 0, 2, 0, ""), (Player) player);
                } else {
                    player.m_20334_(0, 2, 0);
                }
            }
        }
        if (player.getPersistentData().m_128459_("cnt1") >= 6){
            player.getPersistentData().m_128379_("Skill_On", true);
        }
        if (player.getPersistentData().m_128471_("Skill_On")) {
            // cnt2 counts calls since activation, so the volley and the end are timed from that
            // moment rather than from cnt1.
            player.getPersistentData().m_128405_("cnt2",player.getPersistentData().m_128451_("cnt2")+1);
            if (player instanceof Player) {
                // Zero velocity on every active call keeps the user hanging in mid-air for the
                // whole volley.
                WyNetwork.sendTo(new SPushPacket(player.m_19879_(), 0, 0, 0, ""), (Player) player);
            } else {
                player.m_20334_(0, 0, 0);
            }
            // Only the first active call fires, so all eight sashes leave together.
            if (player.getPersistentData().m_128459_("cnt2") == 1) {

                for (int index11 = 0; index11 < 8; index11++) {
                    //発射音
                    world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, (float) Math.random());

                    //斬撃
                    float speed = 0.5f;
                    Ab_Obi obi = new Ab_Obi(ModEntityType.OBI.get(), world);
                    obi.m_20219_(SkillMath.lookPos(player));
                    // Pitch is anywhere from -90 to 0, and sides alternate by loop index, giving
                    // four sashes to the left and four to the right.
                    obi.m_37251_(player, -90f * world.f_46441_.m_188501_(), index11 % 2 == 0 ? player.m_146908_() - 90f : player.m_146908_() + 90f, 0.0f, speed, 0.0f);
                    obi.setDamage(SkillMath.Damage(player, 10));
                    obi.m_5602_(player);
                    obi.setProjectileType("SashiObi");
                    double pos_x = 0;
                    double pos_y = 0;
                    double pos_z = 0;
                    double distance = 100;
                    // A mob aims at its current target's position; anything else aims at the block
                    // hit by a 150-block ray along its view, which stops at block outlines and
                    // ignores fluids.
                    if(player instanceof Mob && ((Mob)player).m_5448_()!=null){
                        pos_x = ((Mob)player).m_5448_().m_20185_();
                        pos_y = ((Mob)player).m_5448_().m_20186_();
                        pos_z = ((Mob)player).m_5448_().m_20189_();
                    }else{
                        pos_x = world.m_45547_(new ClipContext(player.m_20299_(1), player.m_20299_(1).m_82549_(player.m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).m_82425_().m_123341_();
                        pos_y = world.m_45547_(new ClipContext(player.m_20299_(1), player.m_20299_(1).m_82549_(player.m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).m_82425_().m_123342_();
                        pos_z = world.m_45547_(new ClipContext(player.m_20299_(1), player.m_20299_(1).m_82549_(player.m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).m_82425_().m_123343_();
                    }
                    // The aim point is stored in the sash's own persistent data under
                    // Target_getX/Y/Z, alongside its SashiObi type.
                    obi.getPersistentData().m_128347_("Target_getX", pos_x);
                    obi.getPersistentData().m_128347_("Target_getY", pos_y);
                    obi.getPersistentData().m_128347_("Target_getZ", pos_z);
                    world.m_7967_(obi);
                }
            }
            // Ends the pattern 30 calls after activation by zeroing "skill".
            if(player.getPersistentData().m_128451_("cnt2")>=30){
                player.getPersistentData().m_128347_("skill",0);
            }
        }
    }

    /**
     * Dashes along a stored direction while scattering an arc of damaging pink dust around the
     * user on every call, ending when cnt1 reaches 30.
     */
    public static void HashiriObi(LivingEntity player,Level world){
        // On the first call SkillMath.getPower works out the dash power; a mob with a target calls
        // it again with the target's mid-height point, aiming the dash at the target's body.
        if (player.getPersistentData().m_128459_("cnt1") == 1f) {
            SkillMath.getPower(player, world);
            if(player instanceof Mob && ((Mob)player).m_5448_()!=null){
                SkillMath.getPower(player, ((Mob)player).m_5448_().m_20185_(), ((Mob)player).m_5448_().m_20186_()+((Mob)player).m_5448_().m_20206_()/2f, ((Mob)player).m_5448_().m_20189_());
            }
        }

        double x_pos = 0;
        double y_pos = 0;
        double z_pos = 0;
        double x_center = 0;
        double y_center = 0;
        double z_center = 0;
        double yaw_now = 0;
        double rad_now = 0;
        double rad = 0;
        double dis = 0;
        double speed=0.8;
        // x/y/z_power are scaled by 0.8 on every call, so the dash keeps a constant velocity
        // instead of slowing down.
        if (player instanceof Player) {
            WyNetwork.sendTo(new SPushPacket(player.m_19879_(), player.getPersistentData().m_128459_("x_power") * speed, player.getPersistentData().m_128459_("y_power") * speed, player.getPersistentData().m_128459_("z_power") * speed, ""), (Player) player);
        } else {
            player.m_20334_(player.getPersistentData().m_128459_("x_power") * speed, player.getPersistentData().m_128459_("y_power") * speed, player.getPersistentData().m_128459_("z_power") * speed);
        }
        //発射音
        world.m_6263_(null, player.m_20185_(),player.m_20186_(),player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, (float) (1 + Math.random()));

        //斬撃処理
        player.getPersistentData().m_128347_("ZANGEKI_r",Math.random()*360);
        // rad_now tilts the ring out of the horizontal by up to 90 degrees either way; yaw_now
        // only weights that tilt between the x and z axes.
        rad_now = Math.toRadians((Math.random() - 0.5) * 180);
        yaw_now = Math.toRadians(Math.random() * 360);
        x_center = player.m_20185_();
        y_center = player.m_20186_()+player.m_20206_()/2d;
        z_center = player.m_20189_();
        // The starting radius is a random whole number drawn with bounds 1 and 3.
        dis = world.f_46441_.m_216339_(1, 3);
        // Each of the 32 points advances the angle by 5 degrees and the radius by 0.2, tracing a
        // 155-degree arc that widens by 6.2, e.g. from radius 2 to 8.2; cnt3 is never reset here,
        // so the next call continues the arc where this one stopped.
        for (int index0 = 0; index0 < 32; index0++) {
            rad = Math.toRadians(player.getPersistentData().m_128459_("ZANGEKI_r") + player.getPersistentData().m_128459_("cnt3"));
            for (int index1 = 0; index1 < 1; index1++) {
                x_pos = x_center + Math.cos(rad) * (Math.cos(rad_now) + Math.abs(Math.sin(yaw_now) * Math.sin(rad_now))) * dis;
                // Height depends on cnt3 alone, so the arc rises and falls with the sweep, while
                // ZANGEKI_r only rotates it around the user.
                y_pos = y_center + Math.sin(Math.toRadians(player.getPersistentData().m_128459_("cnt3"))) * Math.sin(rad_now) * (-1) * dis;
                z_pos = z_center + Math.sin(rad) * (Math.cos(rad_now) + Math.abs(Math.cos(yaw_now) * Math.sin(rad_now))) * dis;
                //エフェクト
                if(world instanceof ServerLevel) {
                    // Particles are sent to every player in the level with the force flag set.
                    List<ServerPlayer> players = ((ServerLevel) world).m_6907_();
                    for(ServerPlayer sp:players) {
                        ((ServerLevel) world).m_8624_(sp, new DustParticleOptions(new Vector3f(1, 0.4f, 0.7f), 1.5f), true, x_pos, y_pos, z_pos, 3, 0.1, 0.1, 0.1, 0.1);
                    }
                }
                dis += 0.2;
                // Every point also calls DamageMath.DAMAGE with SkillMath.Damage(player, 8), so a
                // target near several points may be hit more than once per call.
                DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos, SkillMath.Damage(player, 8),0,3,0,5);
            }
            player.getPersistentData().m_128347_("cnt3",player.getPersistentData().m_128459_("cnt3")+5);
        }
        // Ends the pattern once cnt1 reaches 30: resets cnt2, removes START and zeroes "skill".
        if(player.getPersistentData().m_128459_("cnt1")>=30f) {
            player.getPersistentData().m_128347_("cnt2",0);
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128347_("skill", 0);
        }
    }

    /**
     * Roots the user, picks a ground point under its target or its view, then for the first eight
     * calls makes sashes erupt upward from below that point, ending when cnt1 reaches 20.
     */
    public static void KarameObi(LivingEntity player,Level world){
        //移動阻害
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,2,99,(false),(false)));
        // x_pos/y_pos/z_pos are stored as doubles but read back as ints, so the attack works on
        // whole block coordinates.
        int x=player.getPersistentData().m_128451_("x_pos");
        int y=player.getPersistentData().m_128451_("y_pos");
        int z=player.getPersistentData().m_128451_("z_pos");
        if(player.getPersistentData().m_128451_("cnt1")==1){
            player.m_21011_(InteractionHand.MAIN_HAND,true);
            double dis=40f;
            if(player instanceof Mob && ((Mob)player).m_5448_()!=null){
                player.getPersistentData().m_128347_("x_pos", ((Mob)player).m_5448_().m_20185_());
                player.getPersistentData().m_128347_("y_pos", ((Mob)player).m_5448_().m_20186_());
                player.getPersistentData().m_128347_("z_pos", ((Mob)player).m_5448_().m_20189_());
            }else{
                // The ray reaches 40 blocks along the view, stops at collision shapes and ignores
                // fluids.
                BlockPos look=world.m_45547_(new ClipContext(player.m_20299_(1), player.m_20299_(1).m_82520_(player.m_20252_(1).f_82479_*dis,player.m_20252_(1).f_82480_*dis,player.m_20252_(1).f_82481_*dis), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82425_();
                player.getPersistentData().m_128347_("x_pos", look.m_123341_());
                player.getPersistentData().m_128347_("y_pos", look.m_123342_());
                player.getPersistentData().m_128347_("z_pos", look.m_123343_());
            }
            x=player.getPersistentData().m_128451_("x_pos");
            y=player.getPersistentData().m_128451_("y_pos");
            z=player.getPersistentData().m_128451_("z_pos");

            // Walks down at most 255 blocks to the first non-air block and ends one block below
            // it: with air at 64 and a solid block at 63, y goes 64, then 63, then stops at 62.
            for (int ii = 0; ii < 255; ii++) {
                BlockPos pos=BlockPos.m_274561_(x,y,z);
                if(!world.m_8055_(pos).m_60795_()){
                    y--;
                    break;
                }
                y--;
            }
            // The adjusted height is saved so later calls, which do not repeat the search, use it.
            player.getPersistentData().m_128347_("y_pos",y);
        }
        x=player.getPersistentData().m_128451_("x_pos");
        y=player.getPersistentData().m_128451_("y_pos");
        z=player.getPersistentData().m_128451_("z_pos");
        //砂塵を乱す
        if (player.getPersistentData().m_128451_("cnt1") <= 8){
            //発射音
            world.m_6263_(null, x,y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, (world.f_46441_.m_188501_()) * 2.0F);

            //エフェクト
            if(world instanceof ServerLevel) {
                // The block particles copy the block at the point and spread 2 blocks wide just
                // above it.
                List<ServerPlayer> players = ((ServerLevel) world).m_6907_();
                for(ServerPlayer sp:players) {
                    ((ServerLevel) world).m_8624_(sp, new BlockParticleOption(ParticleTypes.f_123794_, world.m_8055_(new BlockPos(x, y, z))), true,  x,y+1,z, 10, 2.0, 0.2, 2.0, 0.5);
                }
            }

            // Sashes spawn only when the stored point is not air; over open air the sound and
            // particles still play but nothing attacks.
            if(!world.m_8055_(BlockPos.m_274561_(x,y,z)).m_60795_()){
                //斬撃
                float speed= 1.0f;
                Ab_Obi obi= new Ab_Obi(ModEntityType.OBI.get(),world);
                // A pitch within 2.5 degrees of -90 sends each sash almost straight up, with up to
                // 5 degrees of yaw jitter.
                obi.m_37251_(player,-90f +(world.f_46441_.m_188501_() - 0.5f)*5,(world.f_46441_.m_188501_() - 0.5f)*10,0.0f,speed, 0.0f);
                obi.setDamage(SkillMath.Damage(player,10));
                // Spawns 3 blocks under the point and within 1 block of it horizontally, so the
                // sash rises out of the ground.
                obi.m_7678_(x+(world.f_46441_.m_188500_() - 0.5f)*2,y-3,z+(world.f_46441_.m_188500_() - 0.5f)*2,player.f_20885_, player.m_146909_());
                obi.m_20242_(true);
                obi.m_5602_(player);
                obi.setProjectileType("KarameObi");
                obi.f_19794_=true;
                world.m_7967_(obi);
            }
        }
        // Ends the pattern once cnt1 reaches 20, well after the eight eruption calls.
        if(player.getPersistentData().m_128451_("cnt1")>=20) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128347_("skill", 0);
        }
    }
}
