/*
 * Muzan's skills, each a static method whose behaviour depends on the caster's persistent "cnt1"
 * value. Early values fire projectiles or strikes. A later threshold sets "skill" to 0, calls
 * m_21195_ with ModEffects.START and resets helper keys. KokketsuKikyoku and its Kyushu variant
 * launch pairs of Ab_KokketsuKikyoku from the point given by Pos. MujihiNaSabaki and
 * SubeteWoSuberuSonzai deal area damage through DamageMath.DAMAGE, scaled by SkillMath.Damage, and
 * send ZangekiParticleOptions particles to every player of a ServerLevel, while "cnt2" counts
 * strikes within one use and is zeroed when the skill ends.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_KokketsuKikyoku;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Muzan {
    /**
     * Applies a two-tick MobEffects.f_19597_ instance on every call. It fires for cnt1 up to 20
     * and ends the skill once cnt1 reaches 40; for cnt1 from 21 to 39 only the effect is applied.
     */
    public static void KokketsuKikyoku(LivingEntity player, Level world) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        // Each call in this range plays the sound at a random pitch and creates two axes, so cnt1
        // values 0 to 20 give up to 42 projectiles.
        if (player.getPersistentData().m_128451_("cnt1") <= 20) {
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());
            for (int i = 0; i < 2; ++i) {
                float speed = 2;
                Ab_KokketsuKikyoku axe = new Ab_KokketsuKikyoku(ModEntityType.KOKKETSUKIKYOKU.get(), world);
                axe.m_20219_(Pos(player));
                // Both angles come from world.f_46441_ scaled by -270 and 360, so every axe gets
                // its own scattered direction at speed 2.
                axe.m_37251_(player, world.f_46441_.m_188501_() * -270, world.f_46441_.m_188501_() * 360, 0, speed, 0);
                axe.setDamage(SkillMath.Damage(player, 10));
                axe.m_5602_(player);
                axe.m_20242_(true);
                world.m_7967_(axe);
            }
        }
        // The skill is cleared both in persistent data and, for a KimetsuEntity, through setSkill,
        // so both places agree that it has ended.
        if (player.getPersistentData().m_128451_("cnt1") >= 40) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity) {
                KimetsuEntity mhc = (KimetsuEntity) player;
                mhc.setSkill(0);
            }
        }
    }

    /**
     * Same timing as KokketsuKikyoku, but the axes are slower (0.8), use the "Kyushu" projectile
     * type, take base damage 5 instead of 10 and fan out to the sides.
     */
    public static void KokketsuKikyoku_Kyushu(LivingEntity player, Level world) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
        if (player.getPersistentData().m_128451_("cnt1") <= 20) {
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) Math.random());
            for (int i = 0; i < 2; ++i) {
                float speed = 0.8f;
                Ab_KokketsuKikyoku axe = new Ab_KokketsuKikyoku(ModEntityType.KOKKETSUKIKYOKU.get(), world);
                axe.setProjectileType("Kyushu");
                axe.m_20242_(true);
                axe.m_20219_(Pos(player));
                // The second angle alternates with cnt1. With m_146908_() at 30, an even cnt1
                // gives -60 and an odd one gives 120, so successive pairs go to opposite sides;
                // the first angle is world.f_46441_ scaled by -90.
                axe.m_37251_(player, world.f_46441_.m_188501_() * -90, (player.getPersistentData().m_128451_("cnt1") % 2 == 0) ? (player.m_146908_() - 90) : (player.m_146908_() + 90), 0, speed, 0);
                axe.setDamage(SkillMath.Damage(player, 5));
                axe.m_5602_(player);
                world.m_7967_(axe);
            }
        }
        if (player.getPersistentData().m_128451_("cnt1") >= 40) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            if (player instanceof KimetsuEntity) {
                KimetsuEntity mhc = (KimetsuEntity) player;
                mhc.setSkill(0);
            }
        }
    }

    /**
     * The horizontal offset is 0.6 blocks along f_20883_ turned by -28 degrees. With yaw 0, x is
     * -sin(-28°)·0.6 ≈ 0.28 and z is cos(-28°)·0.6 ≈ 0.53, while y is m_20186_() plus 0.76 times
     * m_20206_().
     */
    public static Vec3 Pos(LivingEntity player) {
        double x, y, z;
        float yaw = player.f_20883_;
        double angle = -28;
        double radians = Math.toRadians(yaw + angle);
        x = -Math.sin(radians);
        z = Math.cos(radians);
        y = 0.76D;
        return new Vec3(player.m_20185_() + x * 0.6F, (player.m_20186_() + (player.m_20206_() * y)), player.m_20189_() + z * 0.6F);
    }

    /**
     * Two strikes in front of the caster, at cnt1 4 and 11; the skill ends at 15.
     */
    public static void MujihiNaSabaki(LivingEntity player, Level world) {
        SkillMath.Stop(player, false);
        // At cnt1 1, only a KimetsuEntity with a non-null m_5448_() is moved to that entity's
        // coordinates; any other caster strikes from where it stands.
        if (player.getPersistentData().m_128459_("cnt1") == 1.0 &&
                player instanceof KimetsuEntity) {
            KimetsuEntity kimetsu = (KimetsuEntity) player;
            if (kimetsu.m_5448_() != null) {
                player.m_6021_(kimetsu.m_5448_().m_20185_(), kimetsu.m_5448_().m_20186_(), kimetsu.m_5448_().m_20189_());
            }
        }
        if (player.getPersistentData().m_128451_("cnt1") == 4 || player.getPersistentData().m_128451_("cnt1") == 11) {
            // cnt2 numbers the strike within this use. That numbering relies on cnt2 starting at
            // 0, which the end step at cnt1 15 ensures for the next use.
            player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") + 1.0);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1,
                    (float) (1 + Math.random()));
            // The strike point lies 0.8 along m_20154_() from the caster's x, m_20188_() and z.
            double x_pos = player.m_20185_() + player.m_20154_().f_82479_ * 0.8;
            double y_pos = player.m_20188_() + player.m_20154_().f_82480_ * 0.8;
            double z_pos = player.m_20189_() + player.m_20154_().f_82481_ * 0.8;
            // The first strike (cnt2 1) uses knockback 0.25 and the second uses 1.4.
            double knockback = (player.getPersistentData().m_128459_("cnt2") == 1.0) ? 0.25 : 1.4;
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.Damage(player, 18.0), knockback, 6, 305, 2);
            // The boolean argument is true only for the second strike.
            ParticleOptions particles = new ZangekiParticleOptions(player.m_6080_(), player.m_146909_(), 5.0F, (player.getPersistentData().m_128459_("cnt2") == 2.0), 0.5F, 0.0F, 0.0F);
            double height = 0.8;
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    // Three particles form a vertical column at y_pos + 1.6, + 0.8 and + 0, sent
                    // separately to each player of the level.
                    for (int i = 0; i < 3; i++) {
                        serverLevel.m_8624_(serverPlayer, particles, true, x_pos, y_pos + height * 2.0D - i * height, z_pos, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
        // Ends the skill and zeros cnt2 so the next use counts strikes from 1 again.
        if (player.getPersistentData().m_128451_("cnt1") >= 15) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("cnt2", 0);
        }
    }

    /**
     * Marks a point 4 blocks along m_20154_() at cnt1 1 and hits it on every call with cnt1 from 5
     * to 10.
     */
    public static void SubeteWoSuberuSonzai(LivingEntity player, Level world) {
        SkillMath.Stop(player, false);
        // The point is stored in "pos_x", "pos_y" and "pos_z", so later calls hit the same place
        // even if the caster turns or moves.
        if (player.getPersistentData().m_128459_("cnt1") == 1.0) {
            double dis = 4.0D;
            player.getPersistentData().m_128347_("pos_x", player.m_20185_() + player.m_20154_().f_82479_ * dis);
            player.getPersistentData().m_128347_("pos_y", player.m_20188_() + player.m_20154_().f_82480_ * dis);
            player.getPersistentData().m_128347_("pos_z", player.m_20189_() + player.m_20154_().f_82481_ * dis);
        }
        // Six hits, at cnt1 5, 6, 7, 8, 9 and 10, each adding 1 to cnt2.
        if (player.getPersistentData().m_128451_("cnt1") >= 5 && player.getPersistentData().m_128451_("cnt1") <= 10) {
            player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") + 1.0);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1,
                    (float) (1 + Math.random()));
            double x_pos = player.getPersistentData().m_128459_("pos_x");
            double y_pos = player.getPersistentData().m_128459_("pos_y");
            double z_pos = player.getPersistentData().m_128459_("pos_z");
            // Only the last hit, at cnt1 10, carries the large knockback 1.7; the other five use
            // 0.1.
            double knockback = (player.getPersistentData().m_128451_("cnt1") == 10) ? 1.7 : 0.1;
            double radius = 8.0D;
            DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.Damage(player, 10.0), knockback, 8.0D, 305, 1);
            // Particle spread on each axis around the stored point is 0.333 × (8 / 2) = 1.332;
            // DAMAGE receives its own literal 8.0.
            double Pradius = 0.333D * (radius / 2.0D);
            // Each hit rolls new angles scaled by 360 and a new random flag, so every burst of
            // three particles looks different.
            ParticleOptions particles = new ZangekiParticleOptions(world.f_46441_.m_188501_() * 360.0F, world.f_46441_.m_188501_() * 360.0F, 5.0F, world.f_46441_.m_188499_(), 0.5F, 0.0F, 0.0F);
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer, particles, true, x_pos, y_pos, z_pos, 3, Pradius, Pradius, Pradius, 0.0D);
                }
            }
        }
        // Ends the skill and zeros cnt2 for the next use.
        if (player.getPersistentData().m_128451_("cnt1") >= 15) {
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("cnt2", 0);
        }
    }
}
