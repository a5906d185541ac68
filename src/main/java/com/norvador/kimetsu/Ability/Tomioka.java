/*
 * Static skill routines that each run as a staged move. Every call reads the user's persistent
 * data value "cnt1" and acts on it, so the moves need repeated calls with that value stepping
 * upward. Along the way they spawn particles for each ServerPlayer, play sounds and call
 * DamageMath.DAMAGE at computed points. A move always ends by writing 0 to "skill". Moves that
 * read "x_power", "y_power" and "z_power" first call SkillMath.getPower at their opening stage.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Tomioka;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.Hamon_Particle.HamonParticleOptions;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;
import com.norvador.kimetsu.sound.ModSounds;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Tomioka {

    public static void ShizukuHamonZuki(LivingEntity player, Level world){
        // Runs on every call, building a two-tick effect instance at amplifier 2 with both boolean
        // flags off.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2,false, false));
        if(player.getPersistentData().m_128459_("cnt1")==1){
        }
        // The whole thrust happens in the single call where cnt1 is 5. It walks 50 steps of 0.2
        // along the look vector, covering 0.2 to 10.0 blocks from the user.
        if(player.getPersistentData().m_128451_("cnt1")==5){
            double dis=0;

            int max=50,range=3;
            double knockback=2;
            float size = 0.5f;
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            int damage=24;

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F,(float) (1+Math.random()));
            // thrust forward along the look direction, damaging every step
            for (int i = 1; i <= max; i++) {

                dis += 0.2;
                double spawnX = player.m_20185_()+ player.m_20154_().f_82479_ * dis;
                double spawnY = player.m_20188_()+ player.m_20154_().f_82480_ * dis;
                double spawnZ = player.m_20189_()+ player.m_20154_().f_82481_ * dis;


                // Particles are sent only at the first step, 0.2 blocks out, while damage is
                // applied at all 50 steps.
                if(i==1) {

                    if (world instanceof ServerLevel _level)
                        for (ServerPlayer serverplayer : _level.m_6907_())
                            _level.m_8624_(serverplayer, new HamonParticleOptions(player.m_6080_(), player.m_146909_(), (float) (1 + world.f_46441_.m_188501_() * 2)), true, spawnX, spawnY, spawnZ, 3, 0.7, 0.7, 0.7, 0.1);

                }
                // Each step calls DAMAGE with range 3 and knockback 2, so the overlapping zones
                // cover the whole 10-block line.
                DamageMath.DAMAGE(player,world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, 14),knockback,range,100,-1);
            }
        }

        // From cnt1 10 onward the move closes. KimetsuEntity users also get setSkill(0), so their
        // own skill field matches the persistent "skill" value.
        if(player.getPersistentData().m_128451_("cnt1")>=10){
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity) {
                KimetsuEntity playercase = (KimetsuEntity) player;
                playercase.setSkill(0);
            }
        }
    }


    public static void MizuGuruma(LivingEntity player, Level world) {

        double rotate=0;
        double rad = 0;
        double rad_now=0;
        double x_pos=0,y_pos=0,z_pos=0;
        double dis=0;
        // Only on the first stage: the power is captured and the arc start is seeded 120 degrees
        // below the value of m_146909_().
        if (player.getPersistentData().m_128459_("cnt1") == 1) {
            SkillMath.getPower(player, world);
            player.getPersistentData().m_128347_("cnt2", player.m_146909_() -120);


            if (world instanceof ServerLevel _level)
                for (ServerPlayer serverplayer : _level.m_6907_())
                    _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20, 0.05, 0.05, 0.05,0.5);

        }

        if (world instanceof ServerLevel _level)
            for (ServerPlayer serverplayer : _level.m_6907_())
                _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.05, 0.05, 0.05,0.01);

        // For cnt1 1 and 2, the stored power is passed as a Vec3 to m_20256_, with the vertical
        // part raised to at least 0.5, so the move always launches upward.
        if (player.getPersistentData().m_128459_("cnt1") < 3) {
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 1, Math.max(player.getPersistentData().m_128459_("y_power") * 1,0.5), player.getPersistentData().m_128459_("z_power") * 1));
        }

        // "cnt2" holds the current angle of the vertical slash arc
        if(player.getPersistentData().m_128459_("cnt1") < 10&&player.getPersistentData().m_128459_("cnt2") >-450){



            if (player.getPersistentData().m_128459_("cnt1") == 1 &&world instanceof Level)
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11918_, SoundSource.PLAYERS, 1,(float) (1+Math.random()));

            // Each swept call lowers cnt2 by 12 × 10 = 120 degrees. Starting from -120, calls end
            // at -240, -360 and -480, and the -450 guard then stops the sweep after those four
            // calls.
            for (int index0 = 0; index0 < 12; index0++) {

                dis=0.5;
                // Six points along each spoke, at distances 0.5, 1.25, 2.0, 2.75, 3.5 and 4.25.
                for (int index1 = 0; index1 < 6; index1++) {


                    rad=Math.toRadians(player.getPersistentData().m_128459_("cnt2"));
                    rad_now=Math.toRadians(player.m_146908_()+90);

                    // The cosine of cnt2 spreads each point horizontally toward m_146908_() plus
                    // 90 degrees, and the sine lifts it vertically, so the points trace a circle
                    // in a vertical plane.
                    x_pos= player.m_20185_()+ Math.cos(rad)*Math.cos(rad_now)*dis;
                    y_pos= player.m_20186_()+ Math.sin(rad)*dis;
                    z_pos= player.m_20189_()+ Math.cos(rad)*Math.sin(rad_now)*dis;


                    if (world instanceof ServerLevel _level)
                        for (ServerPlayer serverplayer : _level.m_6907_())
                            _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, x_pos, y_pos, z_pos,3, 0.05, 0.05, 0.05,0.01);


                    DamageMath.DAMAGE(player,world,x_pos,y_pos,z_pos,SkillMath.TaijutsuDamage(player,12),1,3,100,-1);

                    dis=dis+0.75;

                }


                player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") - 10);
            }
        }
        // Between cnt1 10 and 16 only the water particles at the user's feet run. The move closes
        // once cnt1 passes 16.
        if(player.getPersistentData().m_128459_("cnt1")>16){
            player.getPersistentData().m_128347_("skill",0);
        }
    }

    public static void Nagi(LivingEntity player, Level world){

        if(player.getPersistentData().m_128451_("cnt1")==1) {

            double x = player.m_20185_();
            double y = player.m_20186_();
            double z = player.m_20189_();

            world.m_6263_(null, x, y, z, ModSounds.NAGI.get(), SoundSource.PLAYERS, 2, 1);
        }
        // SkillMath.Stop is called on every stage, including the one that closes the move.
        SkillMath.Stop(player);

        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        double y_pos = 0;
        double x_pos = 0;
        double z_pos = 0;
        double xRadius=0,zRadius=0;
        double loop = 0, particleAmount = 0;

        // expanding ring of water particles around the user
        if(player.getPersistentData().m_128451_("cnt1")<=20) {

            int cnt=0;

            // cnt is always 0, so the ring has radius cnt1 and 8 × cnt1 particles. For example, at
            // cnt1 5 that is 40 particles on a radius-5 circle. The gap between particles stays
            // near 2π/8 ≈ 0.785 blocks at any size, and at cnt1 0 nothing is drawn.
            particleAmount = 8*player.getPersistentData().m_128451_("cnt1")-cnt;
            xRadius=player.getPersistentData().m_128451_("cnt1")-cnt;
            zRadius=player.getPersistentData().m_128451_("cnt1")-cnt;

            for (loop = 0; loop < particleAmount; loop++) {
                x_pos = x + (1 * 0) + Math.cos(2 * Math.PI / particleAmount * loop) * xRadius;
                y_pos = y;
                z_pos = z + (1 * 0) + Math.sin(2 * Math.PI / particleAmount * loop) * zRadius;

                if (world instanceof ServerLevel _level)
                    for (ServerPlayer serverplayer : _level.m_6907_())
                        _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, x_pos,y_pos,z_pos, 1, 0.1, 0.1, 0.1, 0.01);
            }
        }
        // The ring stops growing after cnt1 20, but damage keeps running until cnt1 reaches 45. It
        // is centred on the user with range 20 and no knockback, and it uses SkillMath.Damage
        // rather than TaijutsuDamage.
        if(player.getPersistentData().m_128451_("cnt1")>=45){
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
        }else{
            DamageMath.DAMAGE(player,world,x,y,z,SkillMath.Damage(player,10),0,20,0,-1);

        }
    }


    public static void Soryusen(LivingEntity player, Level world){

        // The position is captured before this call's new Vec3 is applied, so the damage below
        // centres on where the user stood when the call began.
        double x_pos=player.m_20185_(),y_pos=player.m_20186_(),z_pos=player.m_20189_();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_,2,  2,false,false));

        // Power is only taken for cnt1 of 1 or below. Later stages keep reusing the stored x/y/z
        // power.
        if(player.getPersistentData().m_128459_("cnt1")<=1){
            SkillMath.getPower(player,world);
            // mobs aim at the centre of their target instead
            if(player instanceof Mob _mobEnt && _mobEnt.m_5448_()!=null) {
                SkillMath.getPower(player, _mobEnt.m_5448_().m_20185_(), _mobEnt.m_5448_().m_20186_()+(_mobEnt.m_5448_().m_20206_()/2), _mobEnt.m_5448_().m_20189_());
            }
        }

        // Stages up to cnt1 10 each repeat the full burst: a randomly rotated slash particle, 100
        // water particles, a sound, damage with range 5 and knockback 0.3, and then the stored
        // power scaled by 1.5.
        if(player.getPersistentData().m_128459_("cnt1")>10){
            player.getPersistentData().m_128347_("skill",0);
        }else {

            if (world instanceof ServerLevel _level)
                for (ServerPlayer serverplayer : _level.m_6907_())
                    _level.m_8624_(serverplayer, new ZangekiParticleOptions(world.f_46441_.m_188501_() * 360, world.f_46441_.m_188501_() * 360, 1, world.f_46441_.m_188499_()), true, player.m_20185_(), player.m_20186_() + (player.m_20206_() / 2), player.m_20189_(), 1, 0.3, 0.3, 0.3, 0.2);
            if (world instanceof ServerLevel _level)
                for (ServerPlayer serverplayer : _level.m_6907_())
                    _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, player.m_20185_(), player.m_20186_() + (player.m_20206_() / 2), player.m_20189_(), 100, 0.3, 0.3, 0.3, 0.2);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11918_, SoundSource.PLAYERS, 1, (float) (1 + Math.random()));
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 10), 0.3, 5, 0, -1);

            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 1.5, player.getPersistentData().m_128459_("y_power") * 1.5, player.getPersistentData().m_128459_("z_power") * 1.5));

        }
    }

    // spawns a clone of the user at a random spot nearby
    public static void MukenSuikyo(LivingEntity player, Level world){

        // Any cnt1 of 1 or below spawns one clone per call.
        if(player.getPersistentData().m_128459_("cnt1")<=1) {

            Demon_Tomioka bun = new Demon_Tomioka(ModEntityType.DEMON_TOMIOKA.get(), player.m_9236_());
            double px=player.m_20185_();
            double py=player.m_20186_();
            double pz=player.m_20189_();
            // The random value is centred by subtracting 0.5 and scaled by 6, so the clone lands
            // around the user on x and z at the user's own y.
            double x=px+(world.f_46441_.m_188501_()-0.5)*6;
            double z=pz+(world.f_46441_.m_188501_()-0.5)*6;
            double y=py;
            bun.m_6027_(x, y, z);
            // Owner, particles, sound, the 50 passed to m_21153_ and the "Bunshin" tag are all set
            // before m_7967_ receives the clone, so it enters the world fully set up.
            bun.setOwner(player);

            if (world instanceof ServerLevel _level)
                for (ServerPlayer serverplayer : _level.m_6907_())
                    _level.m_8624_(serverplayer, ModParticles.WATER.get(), true, bun.m_20185_(), bun.m_20186_()+(bun.m_20206_()/2), bun.m_20189_(), 100, bun.m_20205_()*0.2, bun.m_20206_()*0.2, bun.m_20205_()*0.2,0);
            player.m_9236_().m_6263_(null, bun.m_20185_(), bun.m_20186_(), bun.m_20189_(), SoundEvents.f_11918_, SoundSource.PLAYERS, 1,(float) (1+Math.random()));

            bun.m_21153_(50f);
            bun.getPersistentData().m_128379_("Bunshin", true);
            world.m_7967_(bun);
        }

        // The move closes once cnt1 passes 3.
        if(player.getPersistentData().m_128459_("cnt1")>3){
            player.getPersistentData().m_128347_("skill",0);
        }

    }

}
