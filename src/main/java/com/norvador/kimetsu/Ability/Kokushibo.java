/*
 * Runs the per-tick logic of four sword skills, each called once per tick with the caster and the
 * world. Each method reads the tick counter "cnt1" from the caster's persistent data to decide
 * what to do on that tick. It spawns particles for every player on a server level and hits nearby
 * entities through DamageMath.DAMAGE. When its duration is over it sets "skill" to 0, which
 * KoseiSkills.Skill treats as finished. Positions and angles that must last between ticks are kept
 * in the same persistent data, under keys such as "x_pos", "start_r" and "cnt2".
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class Kokushibo {

    /**
     * One-shot crescent sweep: everything happens on the tick where cnt1 is 1, and the later ticks
     * only wait until cnt1 passes 12 to end the skill.
     */
    public static void Yamiduki_YoiNoMiya(LivingEntity player, Level world){
        if(player!=null){
            double x_pos = 0;
            double y_pos = 0;
            double z_pos = 0;
            double rad = 0;
            double dis = 0;
            double rad_now = 0;
            double yaw_now = 0;
            // The centre is at eye height (m_20188_), so the ring is drawn around the head, and
            // each y below also gets +1.
            double x = player.m_20185_();
            double y = player.m_20188_();
            double z = player.m_20189_();
            // cnt1 is read as a double here; KoseiSkills.Skill raises it to 1 before the first
            // call, so this block runs exactly once per cast.
            if(player.getPersistentData().m_128459_("cnt1") == 1){
                // The head yaw and eye position are saved; this method never reads them back, only
                // the local x, y, z.
                player.getPersistentData().m_128347_("start_r",player.m_6080_());
                player.getPersistentData().m_128347_("x_pos",x);
                player.getPersistentData().m_128347_("y_pos",y);
                player.getPersistentData().m_128347_("z_pos",z);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (2* Math.random()));
                player.m_21011_(InteractionHand.MAIN_HAND,true);
                // rad_now comes from the pitch and yaw_now from the head yaw plus 90°; both tilt
                // the ring so it follows where the caster looks.
                rad_now = Math.toRadians(player.m_146909_());
                yaw_now = Math.toRadians(player.m_6080_() + 90);
                // 40 angular steps, each adding 4.5 to cnt2, cover 40 × 4.5 = 180 degrees, so one
                // cast traces a half circle starting at start_r + cnt2.
                for(int l = 0; l < 40; l = l + 1) {
                    // This method only adds to cnt2 and never resets it, so the arc begins
                    // wherever the cnt2 stored so far puts it.
                    rad = Math.toRadians(player.getPersistentData().m_128459_("start_r") + player.getPersistentData().m_128459_("cnt2"));
                    dis = 2.2;
                    // Five points along each ray, at distances 2.2, 2.4, 2.6, 2.8 and 3.0, give
                    // the crescent a thickness of 0.8 blocks.
                    for(int l2 = 0; l2 < 5; l2 = l2 + 1) {
                        // At zero pitch the cos(rad_now) factor is 1 and the sin terms vanish, so
                        // x and z form a flat circle of radius dis. Raising the pitch shrinks the
                        // horizontal spread and adds the vertical term below.
                        x_pos = x + Math.cos(rad) * (Math.cos(rad_now) + Math.abs(Math.sin(yaw_now) * Math.sin(rad_now))) * dis;
                        y_pos = (y + 1) + Math.sin(Math.toRadians(player.getPersistentData().m_128459_("cnt2"))) * Math.sin(rad_now) * (-1) * dis;
                        z_pos = z + Math.sin(rad) * (Math.cos(rad_now) + Math.abs(Math.cos(yaw_now) * Math.sin(rad_now))) * dis;
                        if(world instanceof ServerLevel _level) {
                            List<ServerPlayer> players = _level.m_6907_();
                            for(ServerPlayer _player : players) {
                                // Two dust colours are sent to every player at the same point,
                                // with 0.33 spread, so they mix together.
                                _level.m_8624_(_player, new DustParticleOptions(new Vector3f(0.8f, 0.8f, 0.8f), 1), true, x_pos, y_pos, z_pos,1, 0.33, 0.33, 0.33, 0.05);
                                _level.m_8624_(_player, new DustParticleOptions(new Vector3f(1f, 0.8f, 0.4f), 1), true, x_pos, y_pos, z_pos,1, 0.33, 0.33, 0.33, 0.05);
                            }
                        }
                        // Damage is applied at every one of the 40 × 5 = 200 points, with base 18
                        // scaled by SkillMath.TaijutsuDamage.
                        DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos, SkillMath.TaijutsuDamage(player,18f),1,4,0,-1);
                        dis = dis + 0.2;
                    }
                    // About half of the rays get a moon particle at their outermost point, since
                    // x_pos is left at the last value set in the inner loop.
                    if(Math.random() < 0.5){
                        if(world instanceof ServerLevel _level) {
                            List<ServerPlayer> players = _level.m_6907_();
                            for(ServerPlayer _player : players) {
                                _level.m_8624_(_player, ModParticles.MOON.get(), true, x_pos, y_pos, z_pos,1, 0.33, 0.33, 0.33, 0.05);
                            }
                        }
                    }
                    player.getPersistentData().m_128347_("cnt2",player.getPersistentData().m_128459_("cnt2") + 4.5);
                }
            }
            if (player.getPersistentData().m_128459_("cnt1") > 12) {
                player.getPersistentData().m_128347_("skill", 0);
            }}
    }

    /**
     * Two-slash skill: slashes on ticks 2 and 4, then the skill ends at tick 10.
     */
    public static void EnkiDuki_Tsugari(LivingEntity player, Level world) {
        // Reapplied every tick with a 2-tick duration, so the slowness lasts only as long as the
        // skill keeps running.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        if(player.getPersistentData().m_128459_("cnt1") == 1){
        }
        if(player.getPersistentData().m_128451_("cnt1") == 2 || player.getPersistentData().m_128451_("cnt1") == 4) {
            // Flipping "Right" before each slash mirrors the slash particle, so the two slashes
            // swing in opposite directions.
            player.getPersistentData().m_128379_("Right", !player.getPersistentData().m_128471_("Right"));
            double dis = 2;
            int max = 30;
            int range = 6;
            double knockback = 1;
            float size = 6;
            player.m_21011_(InteractionHand.MAIN_HAND,true);
            int damage = 20;
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (1+ Math.random()));
            // The strike point is 2 blocks from the eye along the look vector, from eye height
            // rather than foot height.
            double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
            double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
            double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;
            if(world instanceof ServerLevel _level) {
                List<ServerPlayer> players = _level.m_6907_();
                for(ServerPlayer _player : players) {
                    _level.m_8624_(_player, new ZangekiParticleOptions(player.m_6080_(),player.m_146909_(),size, player.getPersistentData().m_128471_("Right")), true,spawnX, spawnY, spawnZ, 1, 0.1, 0.1,0.1, 0);
                    _level.m_8624_(_player, ModParticles.MOON.get(), true, spawnX, spawnY, spawnZ,4, 1, 0.1, 1, 0);
                }
            }
            // Hits within range 6 of the strike point, with base 20 scaled by TaijutsuDamage and
            // knockback 1.
            DamageMath.DAMAGE(player,world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, damage), knockback,range,100,3);
        }
        // >= instead of == still ends the skill if a tick is skipped. Clearing START and, for a
        // KimetsuEntity, its skill field releases the caster.
        if(player.getPersistentData().m_128451_("cnt1")>=10){
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity _playerclass){
                _playerclass.setSkill(0);
            }
        }
    }

    /**
     * Area burst that runs on every tick until cnt1 passes 40, so it deals damage about 41 times,
     * centred on the caster's feet.
     */
    public static void GeppakuSaika(LivingEntity player,Level world){
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        double range = 20;
        // Called every tick, so its effect is kept up for the whole burst.
        SkillMath.Stop(player);
        if(world instanceof ServerLevel _level) {
            List<ServerPlayer> players = _level.m_6907_();
            for(ServerPlayer _player : players) {
                // Particles spread by range × 0.3 = 6 blocks around the caster's mid-height, with
                // random yaw, pitch and side for each slash.
                _level.m_8624_(_player, new ZangekiParticleOptions(world.f_46441_.m_188501_()*360,world.f_46441_.m_188501_()*360,6,world.f_46441_.m_188499_()), true,player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 12, range* 0.3, range* 0.3,range* 0.3, 0);
                _level.m_8624_(_player, ModParticles.MOON.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(),6, range* 0.3, range* 0.3,range* 0.3, 0);
            }
        }
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2, (float) (2* world.f_46441_.m_188501_()));
        // The damage radius is range × 2 = 40, much wider than the 6-block particle spread, with
        // light knockback 0.3.
        DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos,SkillMath.TaijutsuDamage(player,10),0.3,range*2,100,3);
        if (player.getPersistentData().m_128459_("cnt1") > 40) {
            player.getPersistentData().m_128347_("skill", 0);
        }
    }

    /**
     * Travelling slash: it winds up for 5 ticks, then moves a strike point forward each tick from
     * cnt1 = 5 to 15.
     */
    public static void TokoyoKogetsu_Muken(LivingEntity player,Level world){
        int wait = 5;
        // Amplifier 99 on a 2-tick effect, renewed every tick, keeps the caster in place for the
        // whole skill.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 99, false, false));
        if(player.getPersistentData().m_128451_("cnt1") == 1){
        }
        if(player.getPersistentData().m_128451_("cnt1") >= wait){
            // The aim is captured only once, at the wait tick. Later ticks move the stored point
            // and never re-read the caster's position.
            if(player.getPersistentData().m_128451_("cnt1") == wait){
                player.m_21011_(InteractionHand.MAIN_HAND, true);
                // SkillMath.getPower is called before x_pos is set. The step below reads x_power,
                // y_power and z_power from persistent data.
                SkillMath.getPower(player,world);
                player.getPersistentData().m_128347_("rad",player.f_20885_+90);
                player.getPersistentData().m_128347_("pitch",player.m_146908_());
                player.getPersistentData().m_128347_("x_pos",player.m_20185_());
                player.getPersistentData().m_128347_("y_pos",player.m_20186_() + player.m_20192_());
                player.getPersistentData().m_128347_("z_pos",player.m_20189_());
                player.getPersistentData().m_128347_("cnt3",0.5);
            }
            // The sound plays at the stored point, so it follows the moving slash and not the
            // caster.
            world.m_6263_(null, player.getPersistentData().m_128459_("x_pos"),player.getPersistentData().m_128459_("y_pos"),player.getPersistentData().m_128459_("z_pos"), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (2* Math.random()));
            // Each tick moves the point by 1.5 × power. With cnt1 running from 5 through 15, that
            // is 11 steps, for example 16.5 blocks when x_power is 1.
            player.getPersistentData().m_128347_("x_pos",player.getPersistentData().m_128459_("x_pos") + player.getPersistentData().m_128459_("x_power")*1.5);
            player.getPersistentData().m_128347_("y_pos",player.getPersistentData().m_128459_("y_pos") + player.getPersistentData().m_128459_("y_power")*1.5);
            player.getPersistentData().m_128347_("z_pos",player.getPersistentData().m_128459_("z_pos") + player.getPersistentData().m_128459_("z_power")*1.5);
            // The coordinates here are read with the integer getter, while the particles and
            // damage use the double values.
            SkillMath.Break(player,player.getPersistentData().m_128451_("x_pos"),player.getPersistentData().m_128451_("y_pos"),player.getPersistentData().m_128451_("z_pos"),6,5,true);
            if(world instanceof ServerLevel _level) {
                // The player list is copied into a new ArrayList before the loop, unlike the other
                // methods, which loop over the level's list directly.
                List<ServerPlayer> players =  new ArrayList<>(_level.m_6907_());
                for(ServerPlayer _player : players) {
                    _level.m_8624_(_player, new ZangekiParticleOptions(world.f_46441_.m_188501_()*360,world.f_46441_.m_188501_()*360,3,world.f_46441_.m_188499_()), true,
                            (player.getPersistentData().m_128459_("x_pos")), (player.getPersistentData().m_128459_("y_pos")), (player.getPersistentData().m_128459_("z_pos")), 50, 2, 2,2, 0);
                    _level.m_8624_(_player, ModParticles.MOON.get(), true,
                            (player.getPersistentData().m_128459_("x_pos")), (player.getPersistentData().m_128459_("y_pos")), (player.getPersistentData().m_128459_("z_pos")),4, 2, 2,2, 0);
                }
            }
            // This uses SkillMath.Damage instead of TaijutsuDamage, with radius 8 around the
            // moving point.
            DamageMath.DAMAGE(player,world,player.getPersistentData().m_128459_("x_pos"),player.getPersistentData().m_128459_("y_pos"),player.getPersistentData().m_128459_("z_pos"), SkillMath.Damage(player,20),1,8,100,-1);
        }
        // At cnt1 = 15 the last step above has already run, and then the skill is cleared.
        if (player.getPersistentData().m_128451_("cnt1") >= 15) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128347_("skill", 0);
        }
    }

}
