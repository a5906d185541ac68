/*
 * Runs the tick-by-tick behaviour of five skills for a LivingEntity. Each public skill method is
 * called again and again while its skill is active, and it picks its current phase from the
 * persistent-data counter cnt1. The skills send THUNDER
 * particles to every player of a ServerLevel, play the KAMINARI sound, and call DamageMath.DAMAGE
 * at the caster or at points along rings, arcs and zigzag lines. Aiming calls SkillMath.getPower
 * and then reads x_power, y_power and z_power back from persistent data. Each skill stops itself
 * by writing 0 to the skill entry once cnt1 passes its limit.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;
import com.norvador.kimetsu.sound.ModSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static methods and no fields, so all state carried between calls lives in the
 * caster's persistent data.
 */
public class Kaigaku
{
    /**
     * Draws one ring of 36 damaging particle points around the entity per call, alternating
     * between two ring shapes by the parity of cnt1. A null entity returns at once.
     */
    public static void Inadama(LivingEntity entity, final Level world) {
        if (entity == null) {
            return;
        }
        double x_pos = 0.0;
        double y_pos = 0.0;
        double z_pos = 0.0;
        double rad = 0.0;
        double rad_now = 0.0;
        double yaw_now = 0.0;
        double count = 0.0;
        double dis = 0.0;
        // Every ring point lies at this radius of 2.5 from the entity.
        dis = 2.5;
        // Nothing happens until cnt1 exceeds 1. KoseiSkills bumps cnt1 once a call, so the parity
        // tests below alternate between the two rings.
        if (entity.getPersistentData().m_128459_("cnt1") > 1.0) {
            // Odd counts set up a tilted ring: cnt2 starts at -45, start_r at m_6080_() + 225, and
            // x_pos holds a pitch offset of cnt1 times 10. The sign of that offset is positive
            // when cnt1 % 4 is 1 and negative otherwise.
            if (entity.getPersistentData().m_128459_("cnt1") % 2.0 == 1.0) {
                entity.getPersistentData().m_128347_("cnt2", -45.0);
                entity.getPersistentData().m_128347_("start_r", entity.m_6080_() + 225.0F);
                if (entity.getPersistentData().m_128459_("cnt1") % 4.0 == 1.0) {
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("cnt1") * 10.0);
                } else {
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("cnt1") * -10.0);
                }
                // y_pos is the step added to x_pos at each ring point. 36 steps add 36 ×
                // (-x_pos/18) = -2 × x_pos, so the offset always sweeps to its own negation.
                // Example: for cnt1 = 3, x_pos starts at -30, y_pos is about 1.67, and the offset
                // ends at +30.
                entity.getPersistentData().m_128347_("y_pos", entity.getPersistentData().m_128459_("x_pos") / -18.0);
                rad_now = Math.toRadians(entity.m_146909_());
                yaw_now = Math.toRadians(entity.m_6080_() + 135.0F);
            } else {
                // Even counts set up the other ring: cnt2 starts at m_146909_() + 135, and start_r
                // is shifted by cnt1 × 10. The shift is positive when cnt1 % 4 is 0 and negative
                // otherwise.
                entity.getPersistentData().m_128347_("cnt2", entity.m_146909_() + 135.0F);
                if (entity.getPersistentData().m_128459_("cnt1") % 4.0 == 0.0) {
                    entity.getPersistentData().m_128347_("start_r", entity.m_6080_() + 90.0F + entity.getPersistentData().m_128459_("cnt1") * 10.0);
                } else {
                    entity.getPersistentData().m_128347_("start_r", entity.m_6080_() + 90.0F + entity.getPersistentData().m_128459_("cnt1") * -10.0);
                }
            }
            count = 0.0;
            // cnt2 drops by 7.5 after each of the 36 points, so every ring spans 270 degrees. In
            // the odd case it runs from -45 down to -315.
            for (int index0 = 0; index0 < 36; ++index0) {
                if (entity.getPersistentData().m_128459_("cnt1") % 2.0 == 1.0) {
                    rad_now = Math.toRadians(entity.m_146909_() + entity.getPersistentData().m_128459_("x_pos"));
                    rad = Math.toRadians(entity.getPersistentData().m_128459_("start_r") + entity.getPersistentData().m_128459_("cnt2"));
                    // rad places the point around the ring, and rad_now tilts it by the sweeping
                    // pitch offset. The abs(sin) and abs(cos) terms of m_146908_() stretch the x
                    // and z spread by the yaw, and the height comes from sin(rad_now) × sin(rad).
                    x_pos = entity.m_20185_() + Math.cos(rad) * (Math.cos(rad_now) + Math.abs(Math.sin(Math.toRadians(entity.m_146908_())) * Math.sin(rad_now))) * dis;
                    y_pos = entity.m_20186_() + Math.sin(rad_now) * Math.sin(rad) * dis;
                    z_pos = entity.m_20189_() + Math.sin(rad) * (Math.cos(rad_now) + Math.abs(Math.cos(Math.toRadians(entity.m_146908_())) * Math.sin(rad_now))) * dis;
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("y_pos"));
                } else {
                    // In this ring, cnt2 sets the height (sin) and the horizontal scale (cos),
                    // while start_r sets the horizontal direction.
                    rad = Math.toRadians(entity.getPersistentData().m_128459_("cnt2"));
                    rad_now = Math.toRadians(entity.getPersistentData().m_128459_("start_r"));
                    x_pos = entity.m_20185_() + Math.cos(rad) * Math.cos(rad_now) * dis;
                    y_pos = entity.m_20186_() + Math.sin(rad) * -dis;
                    z_pos = entity.m_20189_() + Math.cos(rad) * Math.sin(rad_now) * dis;
                    // start_r drifts at each point by cnt1/1.8, with the sign set by cnt1 % 4.
                    // Example: cnt1 = 4 moves it about 2.22 per point, roughly 80 degrees over the
                    // 36 points, while cnt1 = 6 moves it 3.33 per point the other way.
                    if (entity.getPersistentData().m_128459_("cnt1") % 4.0 == 0.0) {
                        entity.getPersistentData().m_128347_("start_r", entity.getPersistentData().m_128459_("start_r") - entity.getPersistentData().m_128459_("cnt1") / 1.8);
                    } else {
                        entity.getPersistentData().m_128347_("start_r", entity.getPersistentData().m_128459_("start_r") - entity.getPersistentData().m_128459_("cnt1") / -1.8);
                    }
                }
                // Particles are sent only from a ServerLevel, with one call for each connected
                // player.
                if (world instanceof ServerLevel _level) {
                    final List<ServerPlayer> players = _level.m_6907_();
                    for (final ServerPlayer player : players) {
                        _level.m_8624_(player, ModParticles.THUNDER.get(), true, x_pos, y_pos, z_pos, 2, 0.1, 0.1, 0.1, 0.0);
                    }
                }
                // Every ring point calls DamageMath.DAMAGE, so one call of Inadama makes 36 damage
                // calls, each with 7.0 passed to TaijutsuDamage.
                DamageMath.DAMAGE(entity, entity.m_9236_(), x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(entity, 7.0), 0.6, 3.0, 4, -1);
                entity.getPersistentData().m_128347_("cnt2", entity.getPersistentData().m_128459_("cnt2") - 7.5);
                count += 5.0;
            }
            // One sound plays per ring, with a random pitch in [0, 2).
            world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float) (2.0 * Math.random()));
        }
        // This check sits outside the cnt1 > 1 guard, so it also ends a skill whose count was
        // raised elsewhere.
        if (entity.getPersistentData().m_128459_("cnt1") >= 10.0) {
            entity.getPersistentData().m_128347_("skill", 0.0);
        }
    }
    
    /**
     * Three phases by cnt1. Below 10 the caster charges and aims. From 10 through 20 it dashes
     * along the stored power while dealing damage. Above 20 it is held still, and the skill ends
     * once cnt1 passes 25.
     */
    public static void Enrai(final LivingEntity player, final Level world) {
        if (player.getPersistentData().m_128459_("cnt1") > 20.0) {
            // The movement vector is zeroed on every tick of this phase, so the dash stops dead
            // instead of carrying on.
            player.m_20256_(new Vec3(0.0, 0.0, 0.0));
            if (player.getPersistentData().m_128459_("cnt1") > 25.0) {
                player.getPersistentData().m_128347_("skill", 0.0);
            }
        } else if (player.getPersistentData().m_128459_("cnt1") >= 10.0) {
            // The burst and its sound fire only on the exact tick where cnt1 equals 10, marking
            // the start of the dash.
            if (player.getPersistentData().m_128459_("cnt1") == 10.0) {
                if (world instanceof ServerLevel) {
                    final ServerLevel level = (ServerLevel)world;
                    final List<ServerPlayer> players = level.m_6907_();
                    for (final ServerPlayer serverPlayer : players) {
                        level.m_8624_(serverPlayer, ParticleTypes.f_123759_, true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30, 0.3, 0.3, 0.3, 0.6);
                    }
                }
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, (float)(2.0 * Math.random()));
            }
            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel)world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    // The particles are centred at mid-height, which is the y coordinate plus half
                    // of m_20206_().
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0f, player.m_20189_(), 50, 0.5, 0.5, 0.5, 0.0);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float)(2.0 * Math.random()));
            // Damage is dealt around the caster on every dash tick, with 15.0 passed to
            // TaijutsuDamage.
            DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), SkillMath.TaijutsuDamage(player, 15.0), 0.0, 4.0, 4, 3);
            // The movement vector is set again on every dash tick to twice the stored power, so
            // the dash keeps a steady speed.
            player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2.0, player.getPersistentData().m_128459_("y_power") * 2.0, player.getPersistentData().m_128459_("z_power") * 2.0));
        } else {
            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel)world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    // The particle spread scales with the caster's size: 30% of m_20205_()
                    // horizontally and 30% of m_20206_() vertically.
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0f, player.m_20189_(), 15, player.m_20205_() * 0.3, player.m_20206_() * 0.3, player.m_20205_() * 0.3, 0.4);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float)(2.0 * Math.random()));
            SkillMath.Stop(player);
            SkillMath.getPower(player, world);
            // A Mob with a current target aims again, at the target's mid-height point, after the
            // general getPower call.
            if (player instanceof Mob) {
                final Mob mob = (Mob)player;
                if (mob.m_5448_() != null) {
                    SkillMath.getPower(player, mob.m_5448_().m_20185_(), mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2.0f, mob.m_5448_().m_20189_());
                }
            }
        }
    }
    
    /**
     * A rising swing. The caster is stopped on every call, charges up to cnt1 5, sweeps a damaging
     * quarter-circle on ticks 5 to 7, and finishes at 15.
     */
    public static void Nekkairai(final LivingEntity player, final Level world) {
        SkillMath.Stop(player);
        if (player.getPersistentData().m_128459_("cnt1") <= 5.0) {
            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel)world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.3, 0.3, 0.3, 0.4);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float)(2.0 * Math.random()));
        }
        // This range overlaps the charge phase at cnt1 = 5, so that tick shows both the charge
        // effects and the first swing.
        if (player.getPersistentData().m_128459_("cnt1") >= 5.0 && player.getPersistentData().m_128459_("cnt1") <= 7.0) {
            if (player.getPersistentData().m_128459_("cnt1") == 5.0) {
                // The swing direction is stored once, as the negated m_6080_(), so all three swing
                // ticks use the same heading.
                player.getPersistentData().m_128347_("YROT", -player.m_6080_());
            }
            final int range = 3;
            final double knockback = 2.0;
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float)(1.0 + Math.random()));
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float)(2.0 * Math.random()));
            final double r = 3.0;
            final int steps = 20;
            final double yawRad = Math.toRadians(player.getPersistentData().m_128459_("YROT"));
            // The loop draws 21 points (i from 0 through 20) along a quarter circle of radius 3.
            // At i = 0 the point is 3 blocks out horizontally, at i = 10 it is about 2.12 out and
            // 2.12 up, and at i = 20 it is 3 blocks straight above.
            for (int i = 0; i <= steps; ++i) {
                final double angle = Math.PI / 2 * i / steps;
                final double localY = Math.sin(angle) * r;
                final double localZ = Math.cos(angle) * r;
                // The horizontal distance is split between x and z by the stored angle. At YROT 0
                // the arc lies along +z, and at YROT 90 along +x.
                final double rotatedX = localZ * Math.sin(yawRad);
                final double rotatedY = localY;
                final double rotatedZ = localZ * Math.cos(yawRad);
                final double x_pos = player.m_20185_() + rotatedX;
                final double y_pos = player.m_20186_() + rotatedY;
                final double z_pos = player.m_20189_() + rotatedZ;
                if (world instanceof ServerLevel) {
                    final ServerLevel level = (ServerLevel)world;
                    final List<ServerPlayer> players = level.m_6907_();
                    for (final ServerPlayer serverPlayer : players) {
                        level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true, x_pos, y_pos, z_pos, 1, 0.2, 0.2, 0.2, 0.05);
                    }
                }
                // Each of the 21 points calls DAMAGE with 15.0 passed to TaijutsuDamage, which
                // makes 63 calls over the three swing ticks.
                DamageMath.DAMAGE(player, player.m_9236_(), x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 15.0), 1.0, 3.0, 4, -1);
            }
        }
        // The finish reads cnt1 as an int. Besides clearing skill, it passes ModEffects.START to
        // m_21195_ and resets a KimetsuEntity's own skill value.
        if (player.getPersistentData().m_128451_("cnt1") >= 15) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity) {
                final KimetsuEntity mhc = (KimetsuEntity)player;
                mhc.setSkill(0);
            }
        }
    }
    
    /**
     * A launch followed by a chase. The position is captured at the start of the call, so this
     * tick's damage is centred where the caster began the tick.
     */
    public static void ShunbunSeirai(final LivingEntity player, final Level world) {
        double x_pos = player.m_20185_();
        double y_pos = player.m_20186_();
        double z_pos = player.m_20189_();
        // On ticks up to 1, the caster is launched only when SkillMath.isWall or m_20096_() holds.
        // Otherwise the tick does nothing.
        if (player.getPersistentData().m_128451_("cnt1") <= 1) {
            SkillMath.getPower(player, world);
            if (SkillMath.isWall(player) || player.m_20096_()) {
                if (world instanceof ServerLevel) {
                    final ServerLevel level = (ServerLevel)world;
                    final List<ServerPlayer> players = level.m_6907_();
                    for (final ServerPlayer serverPlayer : players) {
                        level.m_8624_(serverPlayer, ParticleTypes.f_123759_, true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 10, 0.1, 0.1, 0.1, 0.5);
                    }
                }
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, (float)(1.0 + Math.random()));
                if (player instanceof Mob) {
                    final Mob mob = (Mob)player;
                    if (mob.m_5448_() != null) {
                        SkillMath.getPower(player, mob.m_5448_().m_20185_(), mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2.0f, mob.m_5448_().m_20189_());
                    }
                }
                // The launch speed is twice the stored power.
                player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2.0, player.getPersistentData().m_128459_("y_power") * 2.0, player.getPersistentData().m_128459_("z_power") * 2.0));
            }
        } else {
            // During the chase the caster re-aims only on every fifth tick (5, 10, ..., 40), at
            // 1.3 times the power. Between those ticks its movement is left alone.
            if (player.getPersistentData().m_128451_("cnt1") % 5 == 0) {
                SkillMath.getPower(player, world);
                if (player instanceof Mob) {
                    final Mob mob = (Mob)player;
                    if (mob.m_5448_() != null) {
                        SkillMath.getPower(player, mob.m_5448_().m_20185_(), mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2.0f, mob.m_5448_().m_20189_());
                    }
                }
                player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 1.3, player.getPersistentData().m_128459_("y_power") * 1.3, player.getPersistentData().m_128459_("z_power") * 1.3));
            }
            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel)world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    // Each player gets one ZangekiParticleOptions particle with two random angles
                    // scaled by 360, and 40 THUNDER particles around the body centre.
                    level.m_8624_(serverPlayer, new ZangekiParticleOptions(360.0f * world.f_46441_.m_188501_(), 360.0f * world.f_46441_.m_188501_(), 3.0f, world.f_46441_.m_188499_()), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0f, player.m_20189_(), 1, 1.0, 1.0, 1.0, 0.0);
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0f, player.m_20189_(), 40, 0.8, 0.8, 0.8, 0.0);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, 2.0f * world.f_46441_.m_188501_());
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5f, 2.0f * world.f_46441_.m_188501_());
            // Damage hits the captured position on every chase tick, with 5.0 passed to
            // TaijutsuDamage.
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 5.0), 0.3, 4.0, 3, 5);
        }
        // The end test reads cnt1 as a double. With whole-number counts, the chase lasts through
        // tick 40 and ends at 41.
        if (player.getPersistentData().m_128459_("cnt1") > 40.0) {
            player.getPersistentData().m_128347_("skill", 0.0);
        }
    }

    /**
     * A rise followed by a lightning storm. The caster is stopped, set moving upward for the first
     * ticks, then frozen in place while random bolts are fired around it until cnt1 reaches 20.
     */
    public static void DengoRaigo(final LivingEntity player, final Level world) {
        SkillMath.Stop(player);

        if (player.getPersistentData().m_128459_("cnt1") <= 4.0) {
            // 雷サウンド＆パーティクル
            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel) world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(),
                            true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.3, 0.3, 0.3, 0.4);
                }
            }
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.2f, (float) (2.0 * Math.random()));
            // m_20334_ receives (0, 1, 0) on each tick up to cnt1 4, after the Stop call.
            player.m_20334_(0, 1, 0);
        } else {
            // 上昇後の処理（ダメージや雷発動など）
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.KAMINARI.get(), SoundSource.PLAYERS, 1.5f, (float) (2.0 * Math.random()));
            // Setting (0, 0, 0) on every later tick keeps the caster hanging at the height it
            // reached.
            player.m_20334_(0, 0, 0);

            // Two bolts are fired per tick. Each end point is offset by (random.m_188500_() - 0.5)
            // × 20 on every axis, so a draw of 0.8 gives an offset of +6.
            for (int i = 0; i < 2; i++) {
                RandomSource random = world.m_213780_();
                double dx = (random.m_188500_() - 0.5) * 20;
                double dz = (random.m_188500_() - 0.5) * 20;
                double dy = (random.m_188500_() - 0.5) * 20;

                double x = player.m_20185_() + dx;
                double z = player.m_20189_() + dz;
                double y = player.m_20186_() + dy;
                // プレイヤーの周囲のランダムな方向に雷を撃つ
                spawnZigzagParticles(player, world,
                        player.m_20182_(),
                        new Vec3(x, y, z),
                        30,
                        1.5);
            }
            // This end check sits inside the storm branch, which is always reached before the
            // count gets to 20.
            if (player.getPersistentData().m_128451_("cnt1") >= 20) {
                player.getPersistentData().m_128405_("skill", 0);
                player.m_21195_(ModEffects.START);
                if (player instanceof KimetsuEntity) {
                    final KimetsuEntity mhc = (KimetsuEntity) player;
                    mhc.setSkill(0);
                }
            }
        }
    }

    /**
     * Walks from start to end in steps + 1 evenly spaced points and pushes each point sideways by
     * a sine wave. Every point gets one THUNDER particle and one DAMAGE call, so damage follows
     * the drawn zigzag.
     */
    public static void spawnZigzagParticles(LivingEntity player,Level world, Vec3 start, Vec3 end, int steps, double amplitude) {
        Vec3 direction = end.m_82546_(start);
        double length = direction.m_82553_();
        Vec3 unitDir = direction.m_82541_();

        Vec3 up = new Vec3(0, 1, 0);
        // The sideways direction comes from unitDir and the up vector through m_82537_. A bolt
        // aimed straight up or down gives zero length here, so the x axis is used instead.
        Vec3 perpendicular = unitDir.m_82537_(up);
        if (perpendicular.m_82553_() == 0) {
            perpendicular = unitDir.m_82537_(new Vec3(1, 0, 0));
        }
        // The sideways vector is normalised so that amplitude is the true side offset.
        perpendicular = perpendicular.m_82541_();

        // The loop runs from i = 0 through steps, so both ends of the line are included. With the
        // 30 steps used by DengoRaigo, that is 31 points.
        for (int i = 0; i <= steps; i++) {
            double t = (double)i / steps;
            Vec3 pointOnLine = start.m_82549_(unitDir.m_82490_(length * t));

            // sin(4πt) makes two full waves along the line. Example: with amplitude 1.5, the first
            // peak is near t = 0.125, and i = 4 of 30 (t ≈ 0.133) gives an offset of about 1.49.
            double offset = Math.sin(t * Math.PI * 4) * amplitude;
            Vec3 zigzagPos = pointOnLine.m_82549_(perpendicular.m_82490_(offset));

            if (world instanceof ServerLevel) {
                final ServerLevel level = (ServerLevel) world;
                final List<ServerPlayer> players = level.m_6907_();
                for (final ServerPlayer serverPlayer : players) {
                    level.m_8624_(serverPlayer, ModParticles.THUNDER.get(), true,
                            zigzagPos.f_82479_, zigzagPos.f_82480_, zigzagPos.f_82481_,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
            }
            // Every point calls DAMAGE with 12.0 passed to TaijutsuDamage, so each DengoRaigo bolt
            // makes 31 damage calls.
            DamageMath.DAMAGE(player, player.m_9236_(), zigzagPos.f_82479_, zigzagPos.f_82480_, zigzagPos.f_82481_, SkillMath.TaijutsuDamage(player, 12.0), 0.6, 3.0, 4, -1);
        }
    }

}
