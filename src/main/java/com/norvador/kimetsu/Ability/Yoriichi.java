/*
 * Runs a set of sword skills that are driven by counters kept in each entity's persistent data.
 * Every method reads cnt1 and does only the work due at that value, so repeated calls step through
 * a skill, but nothing here advances cnt1. The skills trace arcs, rings or lines of points, spawn
 * particles and call DamageMath.DAMAGE at each point, with damage amounts taken from SkillMath.
 * Keys such as cnt2, cnt3 and the stored position keys carry angles and anchors from one call to
 * the next. Each skill ends by writing skill to 0, and some also remove ModEffects.START and call
 * setSkill(0) on a KimetsuEntity.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyokko;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Muzan;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Yoriichi;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Zohakuten;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;
import com.norvador.kimetsu.sound.ModSounds;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Holds only static methods, so all per-skill state lives in the entity's persistent data. Several
 * skills share keys such as cnt2, cnt3 and x_pos, so running two of them at once on one entity
 * would mix their state.
 */
public class Yoriichi {

    /**
     * Rising flame arc. The swept angle starts from m_146909_() minus 120 and falls by 120 degrees
     * per call, in a vertical plane turned by m_146908_() plus 90.
     */
    public static void Kasha(LivingEntity player, Level world) {
        // These locals are rebuilt on every call; only values written to persistent data survive
        // between steps.
        double rotate = 0;
        double rad = 0;
        double rad_now = 0;
        double x_pos = 0;
        double y_pos = 0;
        double z_pos = 0;
        double dis = 0;

        if (player.getPersistentData().m_128459_("cnt1") == 1) {

            SkillMath.getPower(player, world);
            // Seeds the sweep angle once. Later calls only decrement it, so the arc keeps going
            // from wherever the previous call stopped.
            player.getPersistentData().m_128347_("cnt2", (player.m_146909_() - 120));
            if (world instanceof ServerLevel _level) {
                // A one-time burst of 20 particles at the feet marks the start. Each ServerPlayer
                // in the level is sent its own copy.
                for (ServerPlayer serverPlayer : _level.m_6907_())
                    _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20, 0.05, 0.05, 0.05, 0.5);
            }
        }

        // Runs on every call, including after the arc has ended, leaving a small trail of 3
        // particles.
        if (world instanceof ServerLevel _level) {
            for (ServerPlayer serverPlayer : _level.m_6907_())
                _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.05, 0.05, 0.05, 0.01);
        }

        if (player.getPersistentData().m_128459_("cnt1") < 3) {
            // Launches the entity using the stored x_power, y_power and z_power values. Math.max
            // keeps the vertical part at 0.5 or more, so the move always lifts even when y_power
            // is low or negative.
            player.m_20256_(new Vec3((player.getPersistentData().m_128459_("x_power") * 1), Math.max(player.getPersistentData().m_128459_("y_power") * 1, 0.5), (player.getPersistentData().m_128459_("z_power") * 1)));
        }

        // The angle gate is checked once per call, before the 12 sweeps. A call that starts above
        // -450 may therefore push cnt2 well below it. Example: if m_146909_() is 0, cnt2 goes
        // -120, -240, -360, -480 across three calls, and the fourth call is skipped.
        if ((player.getPersistentData().m_128459_("cnt1") < 10) && (player.getPersistentData().m_128459_("cnt2") > -450)) {

            if (((player.getPersistentData().m_128459_("cnt1") == 1)) && world instanceof Level)
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1, (float)(1 + Math.random()));

            // Twelve sweeps per call, each 10 degrees apart, so one call covers 120 degrees of
            // arc.
            for (int index0 = 0; index0 < 12; index0++) {

                dis = 0.5;

                // Six points per sweep at distances 0.5, 1.25, 2.0, 2.75, 3.5 and 4.25 from the
                // entity, so each sweep forms a spoke of the arc.
                for (int index1 = 0; index1 < 6; index1++) {

                    rad = Math.toRadians(player.getPersistentData().m_128459_("cnt2"));
                    rad_now = Math.toRadians(player.m_146908_() + 90);

                    // cos(rad) spreads the point horizontally along the direction given by
                    // rad_now, and sin(rad) lifts it. The arc is centred on the entity's current
                    // position, so it follows the entity as it moves.
                    x_pos = player.m_20185_() + Math.cos(rad) * Math.cos(rad_now) * dis;
                    y_pos = player.m_20186_() + Math.sin(rad) * dis;
                    z_pos = player.m_20189_() + Math.cos(rad) * Math.sin(rad_now) * dis;

                    if (world instanceof ServerLevel _level) {
                        for (ServerPlayer serverPlayer : _level.m_6907_())
                            _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, x_pos, y_pos, z_pos, 3, 0.05, 0.05, 0.05, 0.01);
                    }

                    // Called for all 72 points on every active call, at the position the particles
                    // just marked.
                    DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 35), 1.0d, 3.0d, 100, -1);

                    dis += 0.75;

                }

                player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") - 10);

            }

        }

        // Once cnt1 passes 16, skill is cleared. No other counter is reset here.
        if (player.getPersistentData().m_128459_("cnt1") > 16) {

            player.getPersistentData().m_128347_("skill", 0);

        }
    }

    /**
     * Fan of flame spokes anchored where the skill began. The arc angle comes from m_146909_(),
     * the plane orientation from m_146908_() plus 90 as in Kasha, and the centre is fixed at the
     * starting eye-level position.
     */
    public static void Enbu(LivingEntity player, Level world) {
        double x_pos = 0;
        double y_pos = 0;
        double z_pos = 0;
        double rad = 0;
        double rad_now = 0;
        double dis = 0;
        double x_power = 0;
        double y_power = 0;
        double z_power = 0;
        double dis_a = 0;

        if (player.getPersistentData().m_128451_("cnt1") == 1) {

            // Keeps the current horizontal motion from m_20184_() and replaces only the vertical
            // part with 0.5.
            player.m_20256_(new Vec3(player.m_20184_().f_82479_, 0.5, player.m_20184_().f_82481_));
            player.getPersistentData().m_128347_("cnt2", player.m_146909_());
            player.getPersistentData().m_128347_("start_r", player.m_146908_());

            // Stores the anchor once. Later points are built from these keys rather than the live
            // position, so the fan stays put while the entity moves.
            player.getPersistentData().m_128347_("x_pos", player.m_20185_());
            player.getPersistentData().m_128347_("y_pos", player.m_20188_());
            player.getPersistentData().m_128347_("z_pos", player.m_20189_());

            SkillMath.getPower(player, world);

        }

        // Sound and sweeps run on every call with cnt1 below 5.
        if (player.getPersistentData().m_128459_("cnt1") < 5) {

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (1 + Math.random()));

            for (int index0 = 0; index0 < 10; index0++) {

                dis = 1.5;

                for (int index1 = 0; index1 < 6; index1++) {

                    // Adding dis * 16 makes farther points lead in angle. At dis 1.5 the offset is
                    // 24 degrees, and at 4.0 it is 64 degrees, which curls each spoke into a swept
                    // shape.
                    rad = Math.toRadians(player.getPersistentData().m_128459_("cnt2") + (dis * 16));
                    rad_now = Math.toRadians(player.getPersistentData().m_128459_("start_r") + 90d);

                    // The same plane geometry as Kasha, but built around the stored anchor.
                    x_pos = player.getPersistentData().m_128459_("x_pos") + Math.cos(rad) * Math.cos(rad_now) * dis;
                    y_pos = player.getPersistentData().m_128459_("y_pos") + Math.sin(rad) * dis;
                    z_pos = player.getPersistentData().m_128459_("z_pos") + Math.cos(rad) * Math.sin(rad_now) * dis;
                    if (world instanceof ServerLevel _level) {
                        for (ServerPlayer serverPlayer : _level.m_6907_())
                            _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, x_pos, y_pos, z_pos, 3, 0.05, 0.05, 0.05, 0.01);
                    }

                    DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 35), 1.0d, 3.0d, 100, -1);

                    dis += 0.5;

                }

                // Falls 9 degrees per sweep, which is 90 degrees per call.
                player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") - 9);

            }
        } else if (player.getPersistentData().m_128459_("cnt1") > 11) {

            // Reached only when cnt1 is above 11. Calls with cnt1 from 5 through 11 do nothing.
            player.getPersistentData().m_128347_("skill", 0);

        }
    }
    /**
     * Straight thrust fired at one step. The entity is held in place with a short effect, the
     * thrust lands at cnt1 5, and the skill is cleared from cnt1 10.
     */
    public static void YokaTotsu(LivingEntity player, Level world) {

        // The effect is reapplied on every call with a 2-tick duration, so it lapses soon after
        // calls stop.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));

        if (player.getPersistentData().m_128459_("cnt1") == 1) {
        }

        // Fires only when cnt1 is exactly 5, giving a wind-up beforehand.
        if (player.getPersistentData().m_128451_("cnt1") == 5) {

            double dis = 0;
            int max = 50;
            int range = 3;
            double knockback = 2;
            float size = 0.5f;

            player.m_21011_(InteractionHand.MAIN_HAND, true);

            int damage = 8*3;

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (1 + Math.random()));

            SkillMath.getSkill(player);

            // Fifty steps of 0.2 reach 10 blocks from the eye along m_20154_(). Each step is one
            // particle puff and one damage call.
            for (int i = 1; i <= max; ++i) {

                dis += 0.2;

                double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
                double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
                double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;

                if (world instanceof ServerLevel _level) {
                    for (ServerPlayer serverPlayer : _level.m_6907_())
                        _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, spawnX, spawnY, spawnZ, 3, 0.1, 0.1, 0.1, 0.1);
                }

                DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, 40), knockback, range, 100, -1);
            }
        }

        // Clears the skill and removes START. For a KimetsuEntity, the entity's own skill field is
        // also reset.
        if (player.getPersistentData().m_128451_("cnt1") >= 10) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            if(player instanceof KimetsuEntity mhc) {
                mhc.setSkill(0);
            }
        }

    }

    /**
     * Wide crescent slash. Before step wait the entity is stopped each call, at exactly wait one
     * huge arc is traced, and from cnt1 10 all counters are reset.
     */
    public static void DankaiIchimonji(LivingEntity player, Level world) {

        // Calls with cnt1 from 6 through 9 fall into the outer branch but not the inner one, so
        // they do nothing.
        var wait = 5;

        // Reapplied on every call with amplifier 99, so it stays in force throughout the skill.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 99, false, false));

        if ((player.getPersistentData().m_128451_("cnt1") == 1)) {

            CapabilityRegistry.get(player);

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KATANA_IN.get(), SoundSource.PLAYERS, 1, 1);

        }

        // The centre is refreshed on every call at the current position plus m_20192_(), so the
        // slash at step wait uses where the entity stands then.
        player.getPersistentData().m_128347_("x_center", player.m_20185_());
        player.getPersistentData().m_128347_("y_center", player.m_20186_() + player.m_20192_());
        player.getPersistentData().m_128347_("z_center", player.m_20189_());

        if (player.getPersistentData().m_128451_("cnt1") >= wait) {

            if (player.getPersistentData().m_128451_("cnt1") == wait) {

                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KATANA_OUT.get(), SoundSource.PLAYERS, 1, 1);

                player.m_21011_(InteractionHand.MAIN_HAND, true);

                // Captures the facing at the moment of the slash. The arc begins 45 degrees past
                // m_146908_(), and rad_now and yaw_now tilt the ring.
                player.getPersistentData().m_128347_("ZANGEKI_r", player.m_146908_() + 45);
                player.getPersistentData().m_128347_("rad_now", Math.toRadians(player.m_146909_()));
                player.getPersistentData().m_128347_("yaw_now", Math.toRadians(player.m_146908_()));

                // 90 angle steps of 2 degrees each, so the slash spans 180 degrees, assuming cnt3
                // starts at 0.
                for (int index1 = 0; index1 < 90; index1++) {
                    player.getPersistentData().m_128347_("rad", Math.toRadians(player.getPersistentData().m_128459_("ZANGEKI_r") + player.getPersistentData().m_128459_("cnt3")));
                    // Each spoke starts at 1.7 and grows by 0.3 over 280 points, reaching 1.7 +
                    // 279 * 0.3 = 85.4 blocks. That gives 25,200 points in total.
                    player.getPersistentData().m_128347_("dis", 1.7);
                    for (int index2 = 0; index2 < (280); index2 ++) {
				        // Example: with m_146909_() at 0, rad_now is 0, so the x and z factors
				        // become cos(rad) and sin(rad). The y offset then vanishes, giving a flat
				        // half-ring at eye height. A nonzero tilt raises or lowers the ring
				        // through sin(cnt3).
				        player.getPersistentData().m_128347_("x_pos", (player.getPersistentData().m_128459_("x_center")
                                + (Math.cos(player.getPersistentData().m_128459_("rad")) * (Math.cos(player.getPersistentData().m_128459_("rad_now")) + Math.abs(Math.sin(player.getPersistentData().m_128459_("yaw_now")) * Math.sin(player.getPersistentData().m_128459_("rad_now")))))
                                * player.getPersistentData().m_128459_("dis")));
                        // The -1 flips the vertical tilt. The sign of m_146909_() decides which
                        // side of the ring rises.
                        player.getPersistentData().m_128347_("y_pos", (player.getPersistentData().m_128459_("y_center")
                                + (Math.sin(Math.toRadians(player.getPersistentData().m_128459_("cnt3"))) * Math.sin(player.getPersistentData().m_128459_("rad_now"))) * -1
                                * player.getPersistentData().m_128459_("dis")));
                        player.getPersistentData().m_128347_("z_pos", (player.getPersistentData().m_128459_("z_center")
                                + (Math.sin(player.getPersistentData().m_128459_("rad")) * (Math.cos(player.getPersistentData().m_128459_("rad_now")) + Math.abs(Math.cos(player.getPersistentData().m_128459_("yaw_now")) * Math.sin(player.getPersistentData().m_128459_("rad_now")))))
                                * player.getPersistentData().m_128459_("dis")));

                        // Each player gets a particle only on about 30% of points, which thins out
                        // the 25,200-point arc.
                        if (player.m_9236_() instanceof ServerLevel _level) {
                            for (ServerPlayer serverPlayer : _level.m_6907_())
                                if (Math.random() > 0.7) {
                                    _level.m_8624_(serverPlayer, ModParticles.BREATH_FIRE.get(), true, player.getPersistentData().m_128459_("x_pos"), player.getPersistentData().m_128459_("y_pos"),
                                        player.getPersistentData().m_128459_("z_pos"), 1, 0.2, 0.2, 0.2, 0.1);
                                }
                        }

                        // Uses the point just written to x_pos, y_pos and z_pos, so it must run
                        // after those three puts.
                        DamageMath.DAMAGE(player, world,  player.getPersistentData().m_128459_("x_pos"), player.getPersistentData().m_128459_("y_pos"),
                                player.getPersistentData().m_128459_("z_pos"),  SkillMath.TaijutsuDamage(player, 50), 0.2, 3.0, 310, -1);

                        // Advances the distance for the next point on this spoke.
                        player.getPersistentData().m_128347_("dis", (player.getPersistentData().m_128459_("dis") + 0.3));

                        SkillMath.Break(player, player.getPersistentData().m_128451_("x_pos"), player.getPersistentData().m_128451_("y_pos"), player.getPersistentData().m_128451_("z_pos"), 2, 10, false);

                    }

                    // Steps the ring angle by 2 degrees. It is stored in persistent data, so it
                    // persists until it is reset at the end.
                    player.getPersistentData().m_128347_("cnt3", (player.getPersistentData().m_128459_("cnt3") + 2));

                }
            }
        } else {

            // Called on every step before the slash.
            SkillMath.Stop(player);

        }

        // Resets cnt3, which the slash raised by 180, along with cnt1 and skill. Without this, the
        // next use would start its angle offset from where this one ended.
        if (player.getPersistentData().m_128451_("cnt1") >= 10) {
            player.getPersistentData().m_128347_("cnt3", 0);
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("cnt1", 0);
            player.getPersistentData().m_128405_("skill", 0);
            if(player instanceof KimetsuEntity kimetsu) {
                kimetsu.setSkill(0);
            }
        }
    }
    /**
     * Dash slash. On the first step the entity jumps to the block it is looking at, and on the
     * second step damage is swept along the path between its old and new positions.
     */
    public static void IssenMudan(LivingEntity player, Level world) {

        CapabilityRegistry.get(player);

        // The step-one work must happen before step two, which reads x_pos2, y_pos2 and z_pos2.
        if ((player.getPersistentData().m_128459_("cnt1") == 1)) {

            // Saves the starting point at mid-body height, using m_20206_() / 2, as the tail of
            // the damage line.
            player.getPersistentData().m_128347_("x_pos2", player.m_20185_());
            player.getPersistentData().m_128347_("y_pos2", player.m_20186_() + player.m_20206_() / 2);
            player.getPersistentData().m_128347_("z_pos2", player.m_20189_());

            player.m_21205_();

            SkillMath.getPower(player, world);

            double dis = 8;

            // Block hit along the view direction, up to dis blocks away
            BlockPos look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1), player.m_20299_(1).m_82520_((player.m_20252_(1).f_82479_ * dis), (player.m_20252_(1).f_82480_ * dis), (player.m_20252_(1).f_82481_ * dis)), ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player)).m_82425_();

            // A ServerPlayer is moved through its connection, passing the yaw from m_6080_() and
            // m_146909_(). Any other entity is moved with m_6021_ and keeps its rotation.
            float yrot = player.m_6080_();

            // The destination is one block above the block position returned by the ray, so the
            // entity lands on top of it rather than inside it.
            if (player instanceof ServerPlayer player1) {
                player1.f_8906_.m_9774_(look.m_123341_(), look.m_123342_() + 1, look.m_123343_(), yrot, player.m_146909_());
            } else {
                player.m_6021_(look.m_123341_(), look.m_123342_() + 1, look.m_123343_());
            }

        }

        if (player.getPersistentData().m_128451_("cnt1") == 2) {

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KATANA_IN.get(), SoundSource.PLAYERS, 1, (float) (1 + Math.random()));

            // Uses the same mid-body height as the stored start, so the line runs level with the
            // body at both ends.
            double nowX = player.m_20185_();
            double nowY = player.m_20186_() + player.m_20206_() / 2;
            double nowZ = player.m_20189_();

            double oldX = player.getPersistentData().m_128459_("x_pos2");
            double oldY = player.getPersistentData().m_128459_("y_pos2");
            double oldZ = player.getPersistentData().m_128459_("z_pos2");

            // 31 points, for i from 0 to 30 inclusive. The line covers both ends. Example: an
            // 8-block dash spaces the points about 0.27 blocks apart.
            int dis = 30;

            for (int i = 0; i <= dis; ++i) {

                double offsetX = (((oldX - nowX) / dis) * i);
                double offsetY = (((oldY - nowY) / dis) * i);
                double offsetZ = (((oldZ - nowZ) / dis) * i);

                // Knockback is 0, so targets along the path are hit without being pushed.
                DamageMath.DAMAGE(player, world, (nowX + offsetX), (nowY + offsetY), (nowZ + offsetZ), SkillMath.TaijutsuDamage(player, 40), 0.0d, 3.0d, 305, -1);

            }

        }

        // Clears skill, removes START and resets cnt3. For a KimetsuEntity, the entity's own skill
        // field is also reset.
        if (player.getPersistentData().m_128451_("cnt1") >= 10) {

            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("cnt3", 0);
            if(player instanceof KimetsuEntity kimetsu) {
                kimetsu.setSkill(0);
            }
        }


    }

    /**
     * Basic attack, which all happens at cnt1 1 and then recycles from cnt1 5. Slayer_Himejima
     * makes two random rings of dust, and every other entity makes one Zangeki strike in front.
     */
    public static void execute(LivingEntity entity, Level world) {
        double x_pos = 0;
        double y_pos = 0;
        double z_pos = 0;
        double rad = 0;
        double dis = 0;
        double rad_now = 0;
        double yaw_now = 0;
        double dis_start = 0;
        double count = 0;
        double rnd = 0;
        double rnd2 = 0;
        double rnd3 = 0;
        double x_center = 0;
        double z_center = 0;
        double y_center = 0;
        if (entity.getPersistentData().m_128459_("cnt1") == 1) {

            if (entity instanceof KimetsuEntity kimetsu) {
                // Rerolls until the new punch type differs from the previous one, so the same type
                // never repeats twice in a row.
                int prevPunchType = kimetsu.getPunchType();

                int newPunchType;

                // Demon_Zohakuten, Demon_Gyokko and Demon_Muzan draw from m_216339_(1, 3) instead
                // of (1, 4).
                do {
                    newPunchType = world.f_46441_.m_216339_(1, 4);
                    if ((entity instanceof Demon_Zohakuten) || (entity instanceof Demon_Gyokko) || (entity instanceof Demon_Muzan))
                        newPunchType = world.f_46441_.m_216339_(1, 3);
                } while (newPunchType == prevPunchType);

                kimetsu.setPunchType(newPunchType);
            }

            if (world instanceof Level)
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float)(1 + Math.random()));
            if(entity instanceof Slayer_Himejima) {
                // A random start angle, shared by both rings.
                entity.getPersistentData().m_128347_("start_r", Math.random() * 360);

                // Each ring gets its own random tilt within ±90 degrees, a random yaw, and a
                // centre up to 3 blocks off in each axis.
                for (int index0 = 0; (index0 < 2); index0++) {
                    rad_now = Math.toRadians(((Math.random() - 0.5) * 180));
                    yaw_now = Math.toRadians((Math.random() * 360));

                    x_center = (entity.m_20185_() + ((Math.random() - 0.5) * 6));
                    y_center = (entity.m_20186_() + ((Math.random() - 0.5) * 6));
                    z_center = (entity.m_20189_() + ((Math.random() - 0.5) * 6));

                    // 36 points of 5 degrees each make 180 degrees per ring. cnt3 is not reset
                    // between rings, so the second ring continues from 180 to 360.
                    for (int index1 = 0; (index1 < (36)); index1++) {
                        rad = Math.toRadians((entity.getPersistentData().m_128459_("start_r") + entity.getPersistentData().m_128459_("cnt3")));
                        // The same tilted-ring formula as DankaiIchimonji, but with a fixed radius
                        // of 3.
                        x_pos = (x_center + (Math.cos(rad) * (Math.cos(rad_now) + Math.abs(Math.sin(yaw_now) * Math.sin(rad_now))) * 3));
                        y_pos = (y_center + (Math.sin(Math.toRadians(entity.getPersistentData().m_128459_("cnt3"))) * Math.sin(rad_now)) * -1 * 3);
                        z_pos = (z_center + (Math.sin(rad) * (Math.cos(rad_now) + Math.abs(Math.cos(yaw_now) * Math.sin(rad_now))) * 3));

                        ParticleOptions particles = new DustParticleOptions(new Vector3f(0.8F, 0.8F, 0.8F), 1);
                        if (entity.m_9236_() instanceof ServerLevel _level)  {
                            for (ServerPlayer serverPlayer : _level.m_6907_())
                                _level.m_8624_(serverPlayer, particles, true, x_pos, y_pos, z_pos, 3, 0.1, 0.1, 0.1, 0.0);
                        }

                        DamageMath.DAMAGE(entity, world, x_pos, y_pos, z_pos, SkillMath.Damage(entity, 7), 0.5, 3.0, 0, -1);

                        // Writes cnt3 back after every point, and the next point's angle reads it.
                        entity.getPersistentData().m_128347_("cnt3", (entity.getPersistentData().m_128459_("cnt3") + 5));

                    }
                }

            } else {

                // A single point 0.8 blocks ahead of the eye along m_20154_().
                x_pos = (entity.m_20185_() + (entity.m_20154_().f_82479_ * (0.8)));
                y_pos = (entity.m_20188_() + (entity.m_20154_().f_82480_ * (0.8)));
                z_pos = (entity.m_20189_() + (entity.m_20154_().f_82481_ * (0.8)));

                int damage = 7;

                // Demon_Yoriichi uses base damage 40 instead of 7.
                if (entity instanceof Demon_Yoriichi) {
                    damage = 40;
                }

                DamageMath.DAMAGE(entity, world, x_pos, y_pos, z_pos, SkillMath.Damage(entity, damage), 0.25, 5.0, 305, -1);

                // Random angles and a random flag on each strike vary the particle's look.
                // Demon_Muzan gets the longer constructor with extra values.
                ParticleOptions particles = new ZangekiParticleOptions(world.f_46441_.m_188501_() * 360, world.f_46441_.m_188501_() * 360, 3, world.f_46441_.m_188499_());

                if (entity instanceof Demon_Muzan)
                    particles = new ZangekiParticleOptions(world.f_46441_.m_188501_() * 360, world.f_46441_.m_188501_() * 360, 3, world.f_46441_.m_188499_(), 0.5f, 0, 0);

                if (entity.m_9236_() instanceof ServerLevel _level) {
                    for (ServerPlayer serverPlayer : _level.m_6907_())
                        _level.m_8624_(serverPlayer, particles, true, x_pos, y_pos, z_pos, 1, 0.7, 0.7, 0.7, 0.0);
                }

            }
        }

        // Resets cnt1, cnt2 and cnt3 once cnt1 passes 4, so the attack can run again from step 1.
        // Clearing cnt3 also stops the ring angle from building up across attacks.
        if (entity.getPersistentData().m_128459_("cnt1") > 4) {

            entity.getPersistentData().m_128347_("cnt1", 0);
            entity.getPersistentData().m_128347_("cnt2", 0);
            entity.getPersistentData().m_128347_("cnt3", 0);

        }
    }
}
