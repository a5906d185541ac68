/*
 * Runs a set of timed combat moves for a LivingEntity, one static method per move, where each call
 * advances one step chosen by the "cnt1" value in the entity's persistent data. The methods only
 * read cnt1 and never write it, so the same call produces different phases as cnt1 changes between
 * calls. A move ends by writing 0 under "skill", and most movement comes from passing the stored
 * x_power, y_power and z_power, scaled, to m_20256_ after the SkillMath.getPower calls in the same
 * step. A Mob with a target passes that target's mid-height point to getPower, while particles are
 * sent only on a ServerLevel and hits go through DamageMath.DAMAGE.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Cho;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Has no fields, so all progress between calls lives in the entity's persistent data ("cnt1",
 * "cnt2", "skill" and the three power values).
 */
public class Kocho {
    /**
     * Throws six strikes on fixed cnt1 values, and each strike sweeps a line of punch particles
     * and damage checks forward along the look vector; at cnt1 18 or later it clears "skill",
     * clears KimetsuEntity.setSkill and passes ModEffects.START to m_21195_.
     */
    public static void FukuganRokkaku(LivingEntity player, Level world) {
        int maxcnt = 18;
        // The effect is reapplied on every call with a duration of 2, so it only lasts while the
        // move keeps being called.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        if (player.getPersistentData().m_128451_("cnt1") <= 13) {
            // Only cnt1 values 1, 3, 6, 8, 11 and 13 strike, giving six hits; the surrounding "<=
            // 13" test lets no other value through, and values 14 to 17 do nothing until the end
            // check.
            if (player.getPersistentData().m_128451_("cnt1") == 1 || player.getPersistentData().m_128451_("cnt1") == 3 ||
                    player.getPersistentData().m_128451_("cnt1") == 6 || player.getPersistentData().m_128451_("cnt1") == 8 ||
                    player.getPersistentData().m_128451_("cnt1") == 11 || player.getPersistentData().m_128451_("cnt1") == 13) {
                double dis = 0;
                int max = 30;
                player.m_21011_(InteractionHand.MAIN_HAND, true);
                // The pitch is 2 * Math.random(), so it falls in [0, 2), unlike the other moves
                // which use [1, 2).
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1f, (float) (2 * Math.random()));
                float size = 0.5f;
                int range = 3;
                float knockback = 0.1f;
                // Adds up to half of itself, so the particle size falls in [0.5, 0.75), for
                // example 0.5 + 0.25 * 0.4 = 0.6.
                size = size + (size * 0.5f) * world.f_46441_.m_188501_();
                Vec3 look = player.m_20154_().m_82541_();
                // Crossing look with world up gives a horizontal sideways axis; left is its exact
                // negation.
                Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_(); // right
                Vec3 left = right.m_82490_(-1);
                Vec3 up = new Vec3(0, 1, 0); // up
                double width = 2.0;
                // Both offsets fall in [-1, 1), because width 2 is scaled by Math.random() and
                // then shifted down by 1.
                double randomOffsetRight = Math.random() * width - width / 2;
                double randomOffsetUp = Math.random() * width - width / 2;
                // There are six candidate offsets that share the same two random amounts; since
                // left is -right, the left entries are mirror images of the right ones.
                Vec3[] offsets = new Vec3[]{
                        new Vec3(0, 0, 0),
                        right.m_82490_(randomOffsetRight),
                        left.m_82490_(randomOffsetRight),
                        up.m_82490_(randomOffsetUp),
                        right.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp)),
                        left.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp))
                };

                // select random
                Vec3 offset = offsets[(int) (Math.random() * offsets.length)];
                dis = 0;
                // Takes 30 steps of 0.2, so the sweep starts 0.2 ahead and ends about 6.0 ahead
                // along look, shifted by the chosen offset; the Y start uses m_20188_, while X and
                // Z use the entity's position.
                for (int i = 1; i <= max; i++) {
                    dis += 0.2;
                    double spawnX = player.m_20185_() + offset.f_82479_ + (look.f_82479_ * dis);
                    double spawnY = player.m_20188_() + offset.f_82480_ + (look.f_82480_ * dis);
                    double spawnZ = player.m_20189_() + offset.f_82481_ + (look.f_82481_ * dis);

                    // Each step sends one particle to every ServerPlayer returned by m_6907_, so
                    // on any other Level type only the damage runs.
                    if (world instanceof ServerLevel serverLevel) {
                        List<ServerPlayer> players = serverLevel.m_6907_();
                        for (ServerPlayer serverPlayer : players) {
                            serverLevel.m_8624_(serverPlayer,
                                    new PunchParticleOptions(player.m_6080_(), player.m_146909_(), size),
                                    true,
                                    spawnX, spawnY, spawnZ, 1,
                                    0.1, 0.1, 0.1, 0);
                        }
                    }

                    // Damage is checked at every one of the 30 points, so one strike makes 30
                    // DamageMath.DAMAGE calls with range 3 and base Taijutsu damage 5.
                    DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ,
                            SkillMath.TaijutsuDamage(player, 5),
                            SkillMath.DamageKnockBack(player, knockback), range, 3, 2);
                }

            }
        }
        // Uses ">=", so any cnt1 from 18 on ends the move, even if an exact 18 was skipped.
        if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {
            player.getPersistentData().m_128405_("skill", 0);
            if (player instanceof KimetsuEntity) {
                ((KimetsuEntity) player).setSkill(0);
            }
            player.m_21195_(ModEffects.START);
        }
    }


    /**
     * Launches from the ground or a wall, hangs in place over cnt1 11 to 14 while aiming, then
     * drives along the aim doing damage until it lands or cnt1 passes 24, and after 10 more such
     * calls it gives a final push and ends.
     */
    public static void Tawamure(LivingEntity player, Level world) {
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        // The launch test runs only at cnt1 1; if there is neither wall nor m_20096_, "skill" is
        // zeroed and the method returns before any particle or motion.
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            if (SkillMath.isWall(player) || player.m_20096_()) {
                player.m_20256_(new Vec3(0, 2, 0));
            } else {
                player.getPersistentData().m_128347_("skill", 0);
                return;
            }
        }
        // The CHO particle is sent on every call, including the launch call, centred at half the
        // entity's height.
        if (world instanceof ServerLevel serverLevel) {
            List<ServerPlayer> players = serverLevel.m_6907_();
            for (ServerPlayer serverPlayer : players) {
                serverLevel.m_8624_(serverPlayer,
                        ModParticles.CHO.get(),
                        true,
                        player.m_20185_(),
                        player.m_20186_() + (player.m_20206_() / 2),
                        player.m_20189_(),
                        1,
                        1, 1, 1, 0.1);
            }
        }

        // For cnt1 11 to 14 the motion is zeroed and the aim is recomputed each call, so the later
        // phases use an aim taken at the end of the hover.
        if (player.getPersistentData().m_128459_("cnt1") >= 11 && player.getPersistentData().m_128459_("cnt1") <= 14) {
            player.m_20256_(new Vec3(0, 0, 0));
            SkillMath.getPower(player, world);
            if (player instanceof Mob mob) {
                if (mob.m_5448_() != null) {
                    SkillMath.getPower(player,
                            mob.m_5448_().m_20185_(),
                            mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                            mob.m_5448_().m_20189_());
                }
            }

        }
        // This is the wind-down phase: past 24, or from 14 on when m_20096_ is true, each call
        // adds 1 to cnt2; for example, landing at cnt1 20 with cnt2 at 0 means the push and end
        // happen on the tenth such call.
        if (player.getPersistentData().m_128459_("cnt1") > 24 ||
                (player.getPersistentData().m_128459_("cnt1") >= 14 && player.m_20096_())) {
            player.getPersistentData().m_128405_("cnt2", player.getPersistentData().m_128451_("cnt2") + 1);
            if (player.getPersistentData().m_128451_("cnt2") >= 10) {
                player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2,
                        player.getPersistentData().m_128459_("y_power") * 2,
                        player.getPersistentData().m_128459_("z_power") * 2));
                player.getPersistentData().m_128347_("skill", 0);
            }
        } else if (player.getPersistentData().m_128459_("cnt1") >= 14) {
            // Reached for cnt1 14 to 24 while m_20096_ is false; at cnt1 14 the zero vector set
            // above is replaced in the same call by this doubled power.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, (float) (1 + Math.random()));
            // Damage is centred on the position read at the start of the call, before this call's
            // motion is applied.
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos,
                    SkillMath.TaijutsuDamage(player, 8), 1.0, 3.0, 3, -1);
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2,
                    player.getPersistentData().m_128459_("y_power") * 2,
                    player.getPersistentData().m_128459_("z_power") * 2));
        }
    }


    /**
     * Dashes at a target with repeated light hits: it aims for cnt1 up to 4, strikes and drives
     * for 5 to 10, holds still after that, and ends once cnt1 passes 24.
     */
    public static void Manabiki(LivingEntity player, Level world) {
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        // SkillMath.Stop runs first on every call, so each phase below starts from whatever state
        // it leaves.
        SkillMath.Stop(player);
        // During the first four calls the aim is refreshed each time, and if the entity leaves
        // both the ground and the walls on any of these calls, the move is cancelled.
        if (player.getPersistentData().m_128451_("cnt1") <= 4) {
            SkillMath.getPower(player, world);
            if (SkillMath.isWall(player) || player.m_20096_()) {
                if (player instanceof Mob mob) {
                    if (mob.m_5448_() != null) {
                        SkillMath.getPower(player,
                                mob.m_5448_().m_20185_(),
                                mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                                mob.m_5448_().m_20189_());
                    }
                }
            } else {
                player.getPersistentData().m_128347_("skill", 0);
                return;
            }
        } else if(player.getPersistentData().m_128459_("cnt1") <= 10) {
            // For cnt1 5 to 10 each call sends one punch particle, deals base Taijutsu damage 3 at
            // the start-of-call position, and pushes at twice the stored power, which gives six
            // hits.
            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer,
                            new PunchParticleOptions(player.m_6080_(), player.m_146909_(), 1),
                            true,
                            player.m_20185_(),
                            player.m_20186_() + (player.m_20206_() / 2),
                            player.m_20189_(),
                            1,
                            0.1, 0.1, 0.1, 0);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, (float) (1 + Math.random()));
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos,
                    SkillMath.TaijutsuDamage(player, 3), 0.3, 4.0, 3, -1);
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2,
                    player.getPersistentData().m_128459_("y_power") * 2,
                    player.getPersistentData().m_128459_("z_power") * 2));
        } else {
            // After cnt1 10 the motion is zeroed on every call, so the entity stays put until the
            // end check at 25 or later.
            player.m_20256_(new Vec3(0, 0, 0));
        }
        if (player.getPersistentData().m_128459_("cnt1") > 24)
            player.getPersistentData().m_128347_("skill", 0);
    }

    /**
     * Everything happens at cnt1 1: it aims, recoils, and spawns 20 Ab_Cho entities; later calls
     * do nothing until cnt1 reaches 15, which ends the move.
     */
    public static void HyakuChoRyoran(LivingEntity player, Level world) {
        if (player.getPersistentData().m_128459_("cnt1") == 1) {
            SkillMath.getPower(player, world);
            if (player instanceof Mob mob) {
                if (mob.m_5448_() != null) {
                    SkillMath.getPower(player,
                            mob.m_5448_().m_20185_(),
                            mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                            mob.m_5448_().m_20189_());
                }
            }
            // The horizontal power is negated, so the entity moves away from its aim direction,
            // with a fixed upward component of 0.5.
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * -1,
                    0.5,
                    player.getPersistentData().m_128459_("z_power") * -1));
            // All 20 entities start at the same SkillMath.lookPos point; each gets damage from
            // SkillMath.Damage with base 3, has m_20242_ set to true and homing enabled, and is
            // given the caster via m_5602_ before being added to the world.
            for (int i = 0; i < 20; i++) {
                Ab_Cho cho = new Ab_Cho(ModEntityType.CHO.get(), world);
                cho.m_20219_(SkillMath.lookPos(player));
                // Each entity is given two angles read from the caster, then 0, 2 and 20, through
                // m_37251_.
                cho.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 2f, 20F);
                cho.setDamage(SkillMath.Damage(player, 3));
                cho.m_20242_(true);
                cho.setHorming(true);
                cho.m_5602_(player);
                world.m_7967_(cho);
            }
        }
        if (player.getPersistentData().m_128459_("cnt1") >= 15)
            player.getPersistentData().m_128347_("skill", 0);
    }

    /**
     * Makes a series of long bounces for cnt1 up to 40, with a Mob bouncing toward random solid
     * spots around its target, then re-aims at cnt1 41, and from 42 strikes along the aim every
     * call until the move ends after cnt1 50.
     */
    public static void HyakusokuJabara(LivingEntity player, Level world) {
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        SkillMath.Stop(player);
        final int max = 40;
        if (player.getPersistentData().m_128459_("cnt1") <= max) {
            // A bounce is tried every fourth call (4, 8, ... 40), or on any call while touching a
            // wall.
            if (player.getPersistentData().m_128451_("cnt1") % 4 == 0 || SkillMath.isWall(player)) {
                // A bounce also needs a wall or m_20096_; a mid-air call that meets the cadence
                // does nothing.
                if (SkillMath.isWall(player) || player.m_20096_()) {
                    if (world instanceof ServerLevel serverLevel) {
                        List<ServerPlayer> players = serverLevel.m_6907_();
                        for (ServerPlayer serverPlayer : players) {
                            serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123759_, true, player.m_20185_(), player.m_20186_(),
                                    player.m_20189_(), 10,
                                    0.1, 0.1, 0.1, 0.5);
                        }
                    }
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, (float) (1 + Math.random()));
                    SkillMath.getPower(player, world);
                    if (player instanceof Mob mob) {
                        if (mob.m_5448_() != null) {
                            // Makes up to 30 tries; if every try is rejected, the aim from the
                            // plain getPower call above is kept.
                            RandomSource source = world.m_213780_();
                            // pick a random non-air spot near the target that is not too close to the user
                            for (int i = 0; i < 30; i++) {
                                // dx and dz fall in [-30, 30) and dy in [0, 30), so candidates are
                                // never below the target's Y; for example, a draw of 0.75 gives dx
                                // = (0.75 - 0.5) * 2 * 30 = 15.
                                double dx =
                                        (source.m_188500_() - 0.5d) * 2.0d * 30;
                                double dz =
                                        (source.m_188500_() - 0.5d) * 2.0d * 30;
                                double dy = (source.m_188500_()) * 2.0d * 15;

                                double x = mob.m_5448_().m_20185_() + dx;
                                double z = mob.m_5448_().m_20189_() + dz;
                                double y = mob.m_5448_().m_20186_() + dy;

                                BlockPos pos = BlockPos.m_274561_(x, y, z);
                                // A candidate is rejected when m_20275_ to it is below 100, or
                                // when the block at the floored position satisfies m_60795_.
                                if (player.m_20275_(x, y, z) < 100
                                        || world.m_8055_(pos).m_60795_())
                                    continue;

                                // The first accepted candidate replaces the aim and stops the
                                // search.
                                SkillMath.getPower(player, x, y, z);
                                break;
                            }
                        }
                    }
                    // Bounces use five times the stored power, stronger than the 2 or 3 used in
                    // the strike phases.
                    player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 5,
                            player.getPersistentData().m_128459_("y_power") * 5,
                            player.getPersistentData().m_128459_("z_power") * 5));

                }
            }
        } else if (player.getPersistentData().m_128459_("cnt1") == max + 1) {

            // At exactly cnt1 41 the move only plays a sound and re-aims at the target's
            // mid-height, and no motion is applied in this call.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, (float) (1 + Math.random()));
            SkillMath.getPower(player, world);
            if (player instanceof Mob mob) {
                if (mob.m_5448_() != null) {
                    SkillMath.getPower(player,
                            mob.m_5448_().m_20185_(),
                            mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                            mob.m_5448_().m_20189_());
                }
            }
        } else {
            // Every call from cnt1 42 on sends a punch particle, deals base Taijutsu damage 12 at
            // the start-of-call position, and pushes at three times the stored power.
            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer,
                            new PunchParticleOptions(player.m_6080_(), player.m_146909_(), 1),
                            true,
                            player.m_20185_(),
                            player.m_20186_() + (player.m_20206_() / 2),
                            player.m_20189_(),
                            1,
                            0.1, 0.1, 0.1, 0);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, (float) (1 + Math.random()));
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos,
                    SkillMath.TaijutsuDamage(player, 12), 0.3,
                    4.0, 3, -1);
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 3,
                    player.getPersistentData().m_128459_("y_power") * 3,
                    player.getPersistentData().m_128459_("z_power") * 3));

        }
        // This runs after the strike above, so at cnt1 51 and later the strike's motion is
        // replaced by zero in the same call as "skill" is cleared.
        if (player.getPersistentData().m_128459_("cnt1") > max + 10) {
            player.getPersistentData().m_128347_("skill", 0);
            player.m_20256_(new Vec3(0, 0, 0));
        }
    }

    /**
     * Dashes once on cnt1 1 or less, then keeps slashing every call, re-aiming and pushing every
     * third call, until cnt1 passes 60.
     */
    public static void SessakuNoSasoi(LivingEntity player, Level world) {
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        // The opening dash happens only from a wall or when m_20096_ is true; unlike the other
        // moves, failing this does not cancel, so the slashing phase still follows from cnt1 2 on.
        if (player.getPersistentData().m_128451_("cnt1") <= 1) {
            SkillMath.getPower(player, world);
            if (SkillMath.isWall(player) || player.m_20096_()) {
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for (ServerPlayer serverPlayer : players) {
                        serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123759_, true, player.m_20185_(), player.m_20186_(),
                                player.m_20189_(), 10, 0.1, 0.1, 0.1, 0.5);
                    }
                }
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, (float) (1 + Math.random()));
                if (player instanceof Mob mob) {
                    if (mob.m_5448_() != null) {
                        SkillMath.getPower(player,
                                mob.m_5448_().m_20185_(),
                                mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                                mob.m_5448_().m_20189_());
                    }
                }
                player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2,
                        player.getPersistentData().m_128459_("y_power") * 2,
                        player.getPersistentData().m_128459_("z_power") * 2));


            }

        } else {

            // Re-aiming runs on cnt1 3, 6, 9 and so on, and each time the motion is set to twice
            // the refreshed power; on the calls in between, the motion is not changed here.
            if (player.getPersistentData().m_128451_("cnt1") % 3 == 0) {
                SkillMath.getPower(player, world);
                if (player instanceof Mob mob) {
                    if (mob.m_5448_() != null) {
                        SkillMath.getPower(player,
                                mob.m_5448_().m_20185_(),
                                mob.m_5448_().m_20186_() + (mob.m_5448_().m_20206_() / 2),
                                mob.m_5448_().m_20189_());
                    }
                }

                player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2,
                        player.getPersistentData().m_128459_("y_power") * 2,
                        player.getPersistentData().m_128459_("z_power") * 2));
            }
            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    // Each slash particle gets two random angles in [0, 360), a size of 3 and a
                    // random boolean, so consecutive slashes point in different directions.
                    serverLevel.m_8624_(serverPlayer,
                            new ZangekiParticleOptions(
                                    world.f_46441_.m_188501_() * 360,
                                    world.f_46441_.m_188501_() * 360,
                                    3,
                                    world.f_46441_.m_188499_()),
                            true,
                            player.m_20185_(),
                            player.m_20186_() + (player.m_20206_() / 2),
                            player.m_20189_(),
                            1,
                            1, 1, 1, 0);
                    serverLevel.m_8624_(serverPlayer,
                            ParticleTypes.f_123771_,
                            true,
                            player.m_20185_(),
                            player.m_20186_() + (player.m_20206_() / 2),
                            player.m_20189_(),
                            10,
                            0.5, 0.5, 0.5, 0);
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5F, (float) (1 + Math.random()));
            // Damage is dealt on every call of this phase, about 59 hits from cnt1 2 to 60, each
            // with base Taijutsu damage 3 and a last argument of 5.
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos,
                    SkillMath.TaijutsuDamage(player, 3), 0.3,
                    4.0, 3, 5);


        }
        // The strict ">" means cnt1 60 still slashes, and the move ends from 61 on.
        if (player.getPersistentData().m_128459_("cnt1") > 60)
            player.getPersistentData().m_128347_("skill", 0);
    }

}
