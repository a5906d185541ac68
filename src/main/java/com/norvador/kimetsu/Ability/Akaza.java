/*
 * Implements one character's moves as static routines that each take the acting LivingEntity and
 * its Level and perform one step of a move per call. State between calls is kept in the entity's
 * persistent data. cnt1 selects the phase, and cnt2 counts calls after landing. x_power, y_power
 * and z_power hold a direction written by SkillMath.getPower, which is scaled here into velocity,
 * while target_*_pos, X_POS/Y_POS/Z_POS and onGround carry positions and flags from one call to
 * the next. Hits go through DamageMath.DAMAGE, projectiles are spawned as Ab_Air entities, and
 * particles are sent to each connected player when the level is a ServerLevel. Most routines
 * finish by zeroing skill, calling setSkill(0) on a KimetsuEntity, and passing ModEffects.START to
 * m_21195_.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Air;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.network.WyNetwork;
import com.norvador.kimetsu.network.server.SMovementPacket;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;
import com.norvador.kimetsu.sound.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Has no fields, so every value that must last from one call to the next is stored in the entity's
 * persistent data rather than on this class.
 */
public class Akaza {


    //猗窩座

    //-----------------通常攻撃-----------------
    public static void Dageki(LivingEntity player, Level world) {

        // Runs on every call, before the phase check, so the two-tick effect at amplifier 2 is
        // renewed on each call for as long as the routine keeps running.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));


        // Scales the stored horizontal power into the lunge velocity. For example, an x_power of
        // 0.8 gives an x velocity of 0.4.
        double speed = 0.5;//移動速度

        //通常攻撃
        if (player.getPersistentData().m_128459_("cnt1") == 1) {


            //MOBの方向に向く
            SkillMath.getPower(player, world);
            // Replaces the direction just computed by getPower(player, world), but only for a
            // KimetsuEntity whose m_5448_ is non-null. The entity is turned toward the target's
            // point raised by half of m_20206_.
            if (player instanceof KimetsuEntity kimetsu) {
                if (kimetsu.m_5448_() != null) {
                    SkillMath.lookAtTarget(player, kimetsu.m_5448_().m_20185_(),
                            kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20206_() / 2.0f,
                            kimetsu.m_5448_().m_20189_());
                    // Unlike the lookAtTarget call above, getPower receives the target's unraised
                    // second coordinate, so the lunge aims lower than the facing.
                    SkillMath.getPower(player, kimetsu.m_5448_().m_20185_(), kimetsu.m_5448_().m_20186_(), kimetsu.m_5448_().m_20189_());
                }
            }

            // The vertical component is a fixed 0.1, whatever y_power holds, so the lunge only
            // hops slightly while the horizontal parts follow the stored power.
            player.m_20334_(player.getPersistentData().m_128459_("x_power") * speed, 0.1, player.getPersistentData().m_128459_("z_power") * speed);


            // Rerolls until the new punch type differs from the current one, so two strikes in a
            // row never show the same type. If the stored type lies outside the rolled range, the
            // first roll is accepted.
            if (player instanceof KimetsuEntity kimetsu) {
                int prevPunchType = kimetsu.getPunchType(); // 現在のパンチタイプを保存
                int newPunchType;
                do {
                    newPunchType = world.f_46441_.m_216339_(1, 3); // 1から3の範囲でランダムなパンチタイプを生成
                } while (newPunchType == prevPunchType); // 現在のパンチタイプと異なる場合まで繰り返す
                kimetsu.setPunchType(newPunchType); // 新しいパンチタイプを設定
            }
            // The line of hits starts at 0 and grows 0.2 per step over max steps. With max 30 the
            // last sample lies 6.0 blocks along the look direction.
            double dis = 0;
            int max = 30;


            int range = 3;
            double knockback = 0.2;


            // A new size is rolled for each strike, and every particle of that strike shares it.
            float size = 0.5f + world.f_46441_.m_188501_() * 0.5f;


            player.m_21011_(InteractionHand.MAIN_HAND, true);


            // The base value 7 is passed through SkillMath.TaijutsuDamage at each sample, so the
            // final amount depends on the entity.
            int damage = 7;
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float) (1 + Math.random()));
            SkillMath.getSkill(player);
            // Each sample both draws a particle and calls DAMAGE, so hits are checked along the
            // whole line rather than at a single point.
            for (int i = 1; i <= max; i++) {
                dis += 0.2;


                // The horizontal origin comes from m_20185_/m_20189_, while the vertical origin
                // uses m_20188_. The direction vector from m_20154_ is read fresh at every step.
                double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
                double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
                double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;
                // Particles are only sent when running on a ServerLevel. One call is made per
                // connected player with the flag set to true.
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();

                    for (ServerPlayer serverPlayer : players) {

                        serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(player.m_6080_(), player.m_146909_(), size), true, spawnX,
                                spawnY,
                                spawnZ, 1, 0.1, 0.1, 0.1, 0);

                    }

                }


                // Knockback 0.2 and range 3 are fixed for every sample of this strike.
                DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, damage), knockback, range, 100, 3);

            }
        }

        // Once cnt1 passes 4, cnt1, cnt2 and cnt3 are all zeroed, so the strike at cnt1 == 1 can
        // fire again. skill is not cleared here, so this routine keeps being the active one.
        if (player.getPersistentData().m_128459_("cnt1") > 4) {
            player.getPersistentData().m_128347_("cnt1", 0.0);

            player.getPersistentData().m_128347_("cnt2", 0.0);

            player.getPersistentData().m_128347_("cnt3", 0.0);

        }

    }

    //万葉閃柳

    public static void ManyosenYanagi(LivingEntity player, Level world) {


        // Renewed on every call as a five-tick effect at amplifier 99 for the whole move, in the
        // air and on the ground.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 99, false, false));


        // These are only the starting values. After landing, x, y and z are overwritten with the
        // stored landing point so the ring keeps a fixed centre.
        double x = player.m_20185_(); // プレイヤーの位置を取得
        double y = player.m_20186_();
        double z = player.m_20189_();

        double y_pos = 0;
        double x_pos = 0;
        double z_pos = 0;
        double xRadius = 0;
        double zRadius = 0;

        // loop counts ring points and particleAmount is the total number of points. Both are
        // doubles, and both start at 0 on each call.
        double loop = 0;
        double particleAmount = 0;


        if (player.getPersistentData().m_128451_("cnt1") == 1) {


            // The value of m_20096_ at the start decides the path. When it is true the entity
            // leaps toward a target, and when it is false the launch is skipped.
            player.getPersistentData().m_128379_("onGround", player.m_20096_());

            if (player.getPersistentData().m_128471_("onGround")) {


                // Casts a ray 20 blocks from the eye along m_20252_(1.0f), stopping at block
                // colliders and ignoring fluids. The block it reports becomes the default target.
                double dis = 20;
                BlockHitResult look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0f), player.m_20299_(1.0f).m_82520_(player.m_20252_(1.0f).f_82479_ * dis, player.m_20252_(1.0f).f_82480_ * dis, player.m_20252_(1.0f).f_82481_ * dis), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                BlockPos pos = look.m_82425_();


                // Block coordinates are stored as doubles. For a Mob with a non-null m_5448_, they
                // are replaced just below by the target's exact position.
                player.getPersistentData().m_128347_("target_x_pos", pos.m_123341_());
                player.getPersistentData().m_128347_("target_y_pos", pos.m_123342_());
                player.getPersistentData().m_128347_("target_z_pos", pos.m_123343_());
                if (player instanceof Mob mob) {
                    if (mob.m_5448_() != null) {
                        player.getPersistentData().m_128347_("target_x_pos", mob.m_5448_().m_20185_());
                        player.getPersistentData().m_128347_("target_y_pos", mob.m_5448_().m_20186_());
                        player.getPersistentData().m_128347_("target_z_pos", mob.m_5448_().m_20189_());
                    }
                }
                // Aims 4 blocks above the target, so the stored power gives an upward arc instead
                // of a flat dash.
                SkillMath.getPower(player, player.getPersistentData().m_128459_("target_x_pos"),
                        player.getPersistentData().m_128459_("target_y_pos") + 4,
                        player.getPersistentData().m_128459_("target_z_pos"));

            } else {
                // Moves an entity that starts airborne straight to cnt1 4, skipping the wait
                // before the dive at cnt1 5.
                player.getPersistentData().m_128347_("cnt1", 4);
            }

            // onGround is cleared after it has been read, so the airborne branch runs on every
            // later call until landing is detected again.
            player.getPersistentData().m_128379_("onGround", false);
        }

        if (!player.getPersistentData().m_128471_("onGround")) {

            // onGround is only refreshed from m_20096_ from cnt1 5 onward. This keeps an entity
            // that has just jumped from counting as landed on the ground it left.
            if (player.getPersistentData().m_128451_("cnt1") >= 5) {
                player.getPersistentData().m_128379_("onGround", player.m_20096_());

            }

            // At exactly cnt1 5 the direction is recomputed once, toward the solid ground beneath
            // the stored target.
            if (player.getPersistentData().m_128451_("cnt1") == 5) {


                double x_power = player.getPersistentData().m_128459_("target_x_pos");
                double y_power = player.getPersistentData().m_128459_("target_y_pos");
                double z_power = player.getPersistentData().m_128459_("target_z_pos");

                BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x_power, y_power, z_power);

                // Walks down one block at a time and stops at the level's m_141937_ bound. If no
                // block with a non-empty shape is found, y_power keeps the stored target height.
                while (pos.m_123342_() > player.m_9236_().m_141937_()) {
                    BlockState state = player.m_9236_().m_8055_(pos);
                    // Positions whose shape from m_60812_ reports empty through m_83281_ are
                    // skipped. The first other block sets the dive height.
                    if (!state.m_60812_(player.m_9236_(), pos).m_83281_()) {
                        // 衝突するブロックがあればここで終了
                        y_power = pos.m_123342_();
                        break;
                    }
                    pos.m_122184_(0, -1, 0); // Y座標をデクリメント
                }


                // For example, a target stored at (10, 70, 5) with the first solid block at y 64
                // makes getPower aim at (10, 64, 5).
                SkillMath.getPower(player, x_power, y_power, z_power);
            }

            // Every airborne call reapplies power × 1.6 as velocity. With an x_power of 0.5 that
            // gives an x velocity of 0.8.
            double speed = 1.6;

            double xPower = player.getPersistentData().m_128459_("x_power") * speed;
            double yPower = player.getPersistentData().m_128459_("y_power") * speed;
            double zPower = player.getPersistentData().m_128459_("z_power") * speed;

            // A Player's velocity is not set here. It is sent in an SMovementPacket addressed to
            // that player, while other entities get m_20334_ directly.
            if (player instanceof Player) {
                WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), xPower, yPower, zPower), (Player) player);
            } else {
                player.m_20334_(xPower, yPower, zPower);
            }

        } else {

            // cnt2 counts calls since landing. This method never resets it, so it starts from
            // whatever earlier code left in it.
            player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") + 1);


            // The landing point is saved only on the first landed call, so later rings stay
            // centred there even if the entity moves.
            if (player.getPersistentData().m_128459_("cnt2") == 1) {

                player.getPersistentData().m_128347_("X_POS", player.m_20185_()); // プレイヤーの位置を取得
                player.getPersistentData().m_128347_("Y_POS", player.m_20186_());
                player.getPersistentData().m_128347_("Z_POS", player.m_20189_());
            }

            // Replaces the live position read at the top with the saved landing point.
            x = player.getPersistentData().m_128459_("X_POS"); // プレイヤーの位置を取得
            y = player.getPersistentData().m_128459_("Y_POS");
            z = player.getPersistentData().m_128459_("Z_POS");

            float r = 0.3f, g = 0.6f, b = 0.9f;


            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_(); // get the list of connected players

                for (ServerPlayer serverPlayer : players) {


                    // The last argument is cnt2, so this burst grows on each landed call. The two
                    // rotation arguments are random values scaled by 360.
                    serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(world.f_46441_.m_188501_() * 360, world.f_46441_.m_188501_() * 360, r, g, b, player.getPersistentData().m_128451_("cnt2")),
                            true,

                            player.m_20185_(), player.m_20186_(), player.m_20189_(),

                            3, 0, 0, 0, 0);

                }

            }


            // Plays on every landed call with a random pitch, separately from the per-point sound
            // below.
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),

                    ModSounds.HEAVYSWING.get(), SoundSource.PLAYERS,
                    2.0f, world.f_46441_.m_188501_() * 2.0f);


            // cnt is always 0, so the ring has 8 × cnt2 points on a circle of radius cnt2. For
            // example, cnt2 3 gives 24 points spaced 2π/24 apart on a radius-3 circle, so the ring
            // widens one block per call.
            int cnt = 0;
            particleAmount = 8 * player.getPersistentData().m_128451_("cnt2") - (cnt);
            xRadius = player.getPersistentData().m_128451_("cnt2") - (cnt); // 横方向の半径
            zRadius = player.getPersistentData().m_128451_("cnt2") - (cnt); // 縦方向の半径
            // Because the first landed call already has cnt2 at least 1, particleAmount is never 0
            // here, and the angle step never divides by zero.
            while (loop < particleAmount) {
                x_pos = (x + (Math.cos((Math.PI * 2 / particleAmount) * loop)) * (xRadius));
                y_pos = y;
                z_pos = (z + (Math.sin((Math.PI * 2 / particleAmount) * loop)) * (zRadius));

                // These points sit 2 blocks beyond the ring and are used only as the far end of
                // the fog streak drawn from the centre.
                double new_x_pos = (x + (Math.cos((Math.PI * 2 / particleAmount) * loop)) * (xRadius + 2));
                double new_z_pos = (z + (Math.sin((Math.PI * 2 / particleAmount) * loop)) * (zRadius + 2));


                // Smoke and the point sound are emitted only when cnt2 is a multiple of 3, to thin
                // them out. Damage below still runs on every call.
                if (player.getPersistentData().m_128459_("cnt2") % 3 == 0) {


                    if (world instanceof ServerLevel serverLevel) {


                        List<ServerPlayer> players = serverLevel.m_6907_();


                        for (ServerPlayer serverPlayer : players) {


                            serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123813_, true, x_pos, y_pos,


                                    z_pos, 1, 0.0, 0.0, 0.0, 0.01);


                        }

                    }


                    world.m_6263_(null, x_pos, y_pos, z_pos,


                            SoundEvents.f_11913_, SoundSource.PLAYERS,


                            1.0F, 1.0F);

                }
                // DAMAGE is called at every ring point on every landed call, with base 15 passed
                // through SkillMath.Damage. Because the point count grows with cnt2, cnt2 18
                // already makes 144 calls in a single step.
                DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.Damage(player, 15), 1, 5, 0, -1);


                loop++;
                // Draws a streak from the fixed centre out to the point 2 blocks past the ring,
                // using the particle text given.
                SkillMath.ParticleVector2(world, 0, 1, 0, 1,
                        x, new_x_pos, y, y_pos, z, new_z_pos,
                        "kimetsu:flame_fog 0.3 0.6 0.9 4");


            }
        }


        // Ends once cnt2 reaches 19 (a ring of radius 19), or if the entity is still airborne at
        // cnt1 20, so a jump that never lands cannot run forever.
        if (player.getPersistentData().m_128459_("cnt2") >= 19 || (!player.getPersistentData().m_128471_("onGround")
                &&
                player.getPersistentData().m_128451_("cnt1") >= 20)) {
            if (player instanceof KimetsuEntity mhc) {
                mhc.setSkill(0);
            }
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
        }
    }


    /**
     * Jumps straight up from the ground, then fires one Ab_Air projectile per call from cnt1 10
     * until the move ends at cnt1 20.
     */
    public static void Kushiki(LivingEntity player, Level world) {


        //跳躍
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            // An entity already in the air jumps straight to cnt1 10 and fires at once. One on the
            // ground gets an upward velocity of 1 instead.
            if (!player.m_20096_()) {
                player.getPersistentData().m_128405_("cnt1", 10);
            } else {
                player.m_20334_(0, 1, 0);
            }
        }

        // Every call from cnt1 10 onward fires a new projectile. If cnt1 rises by one per call,
        // that is eleven shots up to and including 20.
        if (player.getPersistentData().m_128451_("cnt1") >= 10) {
            SkillMath.Stop(player, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float) (2 * Math.random()));


            // The projectile's damage is fixed from base 5 when it is created, before it is placed
            // and launched.
            Ab_Air obj = new Ab_Air(ModEntityType.AIR.get(), world);

            obj.setDamage(SkillMath.Damage(player, 5));

            // Spawns 0.3 blocks ahead of the eye along the look direction, so the shot does not
            // start inside the entity.
            obj.m_6027_(player.m_20185_() + player.m_20154_().f_82479_ * 0.3f,
                    player.m_20188_() + player.m_20154_().f_82480_ * 0.3f,
                    player.m_20189_() + player.m_20154_().f_82481_ * 0.3f);

            obj.setProjectileType("kushiki");
            // The values 0, 2 and 10.0F follow the rotations from m_146909_ and m_146908_.
            // RyuSenGunKo passes 4 in the same slot, and Messhiki also passes 0.0F in the last
            // one.
            obj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 2, 10.0F);

            obj.m_5602_(player);
            world.m_7967_(obj);


            player.m_21011_(InteractionHand.MAIN_HAND, true);

            // The Damage key ends up holding the damage of the most recent projectile fired.
            player.getPersistentData().m_128347_("Damage", obj.getDamage());
            // The move ends at cnt1 20 and no further shots are fired.
            if (player.getPersistentData().m_128451_("cnt1") >= 20) {


                player.m_21195_(ModEffects.START);

                player.getPersistentData().m_128405_("skill", 0);
                if (player instanceof KimetsuEntity mhc) {
                    mhc.setSkill(0);
                }
            }

        }

    }

    /**
     * A straight rush that reuses the stored power as velocity on every call, dealing damage at
     * the entity's own position, until cnt1 reaches maxcnt.
     */
    public static void HyuSeiSenRin(LivingEntity player, Level world) {

        int maxcnt = 8;

        // f_19789_ is reset on every call while the move runs.
        player.f_19789_ = 0f;

        // The swing sound plays on every call with a random pitch, not only when the rush starts.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),

                ModSounds.HEAVYSWING.get(), SoundSource.PLAYERS,
                2.0f, world.f_46441_.m_188501_() * 2.0f);

        //MOBの方向に向く

        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            // Aiming happens only at cnt1 1 and only for a KimetsuEntity with a target. Otherwise
            // the rush uses whatever x_power, y_power and z_power are already stored.
            if (player instanceof KimetsuEntity kimetsu) {
                if (kimetsu.m_5448_() != null) {
                    SkillMath.getPower(player, kimetsu.m_5448_().m_20185_(), kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20206_() / 2.0F, kimetsu.m_5448_().m_20189_());
                }
            }
        }


        float r = 0.3f, g = 0.6f, b = 0.9f;


        if (world instanceof ServerLevel serverLevel) {
            List<ServerPlayer> players = serverLevel.m_6907_(); // get the list of connected players

            for (ServerPlayer serverPlayer : players) {


                serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(world.f_46441_.m_188501_() * 360, world.f_46441_.m_188501_() * 360, r, g, b, 3),
                        true,

                        player.m_20185_(), player.m_20186_(), player.m_20189_(),

                        2, 0.2, 0.2, 0.2, 0.1);

            }

        }

        double speed = 1.6;

        // The same 1.6 scaling as the other dashes, so a stored power of 0.5 becomes a velocity of
        // 0.8.
        double xPower = player.getPersistentData().m_128459_("x_power") * speed;
        double yPower = player.getPersistentData().m_128459_("y_power") * speed;
        double zPower = player.getPersistentData().m_128459_("z_power") * speed;

        if (player instanceof Player) {
            WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), xPower, yPower, zPower), (Player) player);
        } else {
            player.m_20334_(xPower, yPower, zPower);
        }


        // Checked every call around the entity itself with base 14, so anything near the path can
        // be hit on several calls.
        DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), SkillMath.TaijutsuDamage(player, 14), 1.4, 3, 0, -1);


        // With maxcnt 8, the rush lasts until cnt1 reaches 8.
        if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {


            player.getPersistentData().m_128405_("skill", 0);
            if (player instanceof KimetsuEntity kimetsu) {
                kimetsu.setSkill(0);
            }
            player.m_21195_(ModEffects.START);

        }

    }

    //流閃群光
    public static void RyuSenGunKo(LivingEntity player, Level world) {


        //飛ぶ斬撃
        if (player.getPersistentData().m_128451_("cnt1") >= 1) {

            // Every call with cnt1 at 1 or above fires another projectile. Up to cnt1 20 that
            // makes twenty shots if cnt1 rises by one per call.
            SkillMath.Stop(player, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float) (2 * Math.random()));


            Ab_Air obj = new Ab_Air(ModEntityType.AIR.get(), world);


            // Base 13 is passed through SkillMath.Damage, not TaijutsuDamage.
            obj.setDamage(SkillMath.Damage(player, 13));


            // Damage is stored before the projectile is placed or added to the world, so it holds
            // this shot's value even though spawning follows.
            player.getPersistentData().m_128347_("Damage", obj.getDamage());


            obj.m_6027_(player.m_20185_() + player.m_20154_().f_82479_ * 0.3f,
                    player.m_20188_() + player.m_20154_().f_82480_ * 0.3f,
                    player.m_20189_() + player.m_20154_().f_82481_ * 0.3f);


            obj.setProjectileType("ryusen");
            // Launches with 4 where Kushiki uses 2, keeping the same 10.0F last argument.
            obj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 4, 10.0F);

            obj.m_5602_(player);
            world.m_7967_(obj);


            player.m_21011_(InteractionHand.MAIN_HAND, true);
            // The routine ends at cnt1 20 and no further shots are fired.
            if (player.getPersistentData().m_128451_("cnt1") >= 20) {


                player.m_21195_(ModEffects.START);

                player.getPersistentData().m_128405_("skill", 0);
                if (player instanceof KimetsuEntity mhc) {
                    mhc.setSkill(0);
                }
            }

        }

    }

    /**
     * Winds up with nothing but the effect and SkillMath.Stop until cnt1 20. At exactly 20 it
     * fires one long strike plus a projectile, then it ends at cnt1 40.
     */
    public static void Messhiki(LivingEntity player, Level world) {


        // Renewed on every call, wind-up included, at amplifier 99.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 99, false, false));

        // Called with false on every call, including the calls before and after the strike.
        SkillMath.Stop(player, false);
        //インパルスドライブ
        if (player.getPersistentData().m_128451_("cnt1") >= 20) {


            //インパルス

            if (player.getPersistentData().m_128459_("cnt1") == 20) {


                // 40 steps of 0.2 put the last sample 8 blocks along the look direction, longer
                // than the 6-block reach of the normal strike.
                double dis = 0;
                int max = 40;


                player.m_21011_(InteractionHand.MAIN_HAND, true);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0f, (float) (1 + Math.random()));


                // The damage is computed once before the loop, so every sample uses the same
                // amount.
                float damage = (float) (SkillMath.TaijutsuDamage(player, 22));
                float knockback = 2f;


                int breakRange = 5;


                // Each of the 40 samples draws a particle, calls SkillMath.Break and then applies
                // damage, in that order.
                for (int i = 1; i <= max; i++) {
                    dis += 0.2;


                    double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
                    double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
                    double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;


                    if (world instanceof ServerLevel serverLevel) {
                        List<ServerPlayer> players = serverLevel.m_6907_();

                        for (ServerPlayer serverPlayer : players) {

                            serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(player.m_6080_(), player.m_146909_(), 2), true, spawnX,
                                    spawnY,
                                    spawnZ, 1, 0.1, 0.1, 0.1, 0);

                        }

                    }

                    // Math.floor gives the block the point is in, so -2.7 becomes -3 and 2.7
                    // becomes 2.
                    SkillMath.Break(player, (int) Math.floor(spawnX), (int) Math.floor(spawnY), (int) Math.floor(spawnZ), 7, 4, false, 0.3f);
                    // Knockback 2 and range 3, with the same per-sample pattern as the normal
                    // strike but stronger.
                    DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, damage, knockback, 3, 100, -1);

                }


                // f_19794_ is set to true on this projectile only, before its damage and position
                // are set.
                Ab_Air obj = new Ab_Air(ModEntityType.AIR.get(), world);
                obj.f_19794_ = true;

                obj.setDamage(SkillMath.Damage(player, 15));


                obj.m_6027_(player.m_20185_() + player.m_20154_().f_82479_ * 0.3f,
                        player.m_20188_() + player.m_20154_().f_82480_ * 0.3f,
                        player.m_20189_() + player.m_20154_().f_82481_ * 0.3f);


                obj.setProjectileType("messhiki");
                // The last argument is 0.0F, where the other shots use 10.0F.
                obj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 4, 0.0F);

                obj.m_5602_(player);
                world.m_7967_(obj);


                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, (float) (1 + Math.random()));

                if (player.m_9236_() instanceof ServerLevel serverLevel) {


                    List<ServerPlayer> players = serverLevel.m_6907_();


                    for (ServerPlayer serverPlayer : players) {
                        // 200 particles spread 3 blocks each way around the entity's mid-height,
                        // sent once at the strike.
                        serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123759_, true,
                                player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(),
                                200, 3, 3, 3, 1);
                    }
                }


            }

            // The move ends at cnt1 40. Only skill is zeroed here; setSkill is not called on a
            // KimetsuEntity.
            if (player.getPersistentData().m_128451_("cnt1") >= 40) {


                player.m_21195_(ModEffects.START);

                player.getPersistentData().m_128405_("skill", 0);
            }
        }

    }


    /**
     * Charges with small fog bursts below cnt1 20. From cnt1 20 it rushes on the stored power,
     * dealing damage each call, stops moving at max, and ends at max + 10.
     */
    public static void Messhiki_2(LivingEntity player, Level world) {

        int max = 30;

        // Renewed on every call with a two-tick duration at amplifier 99.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 99, false, false));

        SkillMath.Stop(player, false);

        //インパルスドライブ
        if (player.getPersistentData().m_128451_("cnt1") >= 20) {


            //インパルス

            if (player.getPersistentData().m_128459_("cnt1") == 20) {

                //MOBの方向に向く
                if (player instanceof KimetsuEntity kimetsu) {
                    // Aims only at exactly cnt1 20 and only for a KimetsuEntity with a target.
                    // Otherwise the previously stored power is used.
                    if (kimetsu.m_5448_() != null) {
                        SkillMath.getPower(player, kimetsu.m_5448_().m_20185_(), kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20206_() / 2.0F, kimetsu.m_5448_().m_20189_());
                    }
                }

            }

            // The burst of 20 at size 3 marks the active phase, compared with 6 at size 1 while
            // charging.
            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_(); // get the list of connected players
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer, new FlameFogParticleOptions(new Vector3f(0.3f, 0.6f, 0.9f), 3), true,
                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            20, 0.2, 0.2, 0.2, 0.4);
                }
            }

            player.f_19789_ = 0f;

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),

                    ModSounds.HEAVYSWING.get(), SoundSource.PLAYERS,
                    2.0f, world.f_46441_.m_188501_() * 2.0f);


            // Scales the stored power by 1.6 on every call from cnt1 20. From max onward the block
            // below overrides this in the same call.
            double speed = 1.6;

            double xPower = player.getPersistentData().m_128459_("x_power") * speed;
            double yPower = player.getPersistentData().m_128459_("y_power") * speed;
            double zPower = player.getPersistentData().m_128459_("z_power") * speed;

            if (player instanceof Player) {
                WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), xPower, yPower, zPower), (Player) player);
            } else {
                player.m_20334_(xPower, yPower, zPower);
            }


            // Hits around the entity on every call from cnt1 20 until the end, including the calls
            // after movement has stopped.
            DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), SkillMath.TaijutsuDamage(player, 40), 1.4, 3, 0, -1);

            // Recomputes the same TaijutsuDamage value so the Damage key matches the hit just
            // applied.
            player.getPersistentData().m_128347_("Damage", SkillMath.TaijutsuDamage(player, 40));


            // From cnt1 30 the speed drops to 0, so the velocity set earlier in this call is
            // replaced by zero. A Player receives two packets in that call, with the zero one sent
            // last.
            if (player.getPersistentData().m_128451_("cnt1") >= max) {

                speed = 0;

                xPower = player.getPersistentData().m_128459_("x_power") * speed;
                yPower = player.getPersistentData().m_128459_("y_power") * speed;
                zPower = player.getPersistentData().m_128459_("z_power") * speed;


                if (player instanceof Player) {
                    WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), xPower, yPower, zPower), (Player) player);
                } else {
                    player.m_20334_(xPower, yPower, zPower);
                }


                // The move ends at max + 10, which is 40, after ten calls of holding still.
                if (player.getPersistentData().m_128451_("cnt1") >= max + 10) {
                    player.m_21195_(ModEffects.START);

                    player.getPersistentData().m_128405_("skill", 0);
                }

            }
        } else {
            // Below cnt1 20 only charging particles are shown. The entity does not move and deals
            // no damage.
            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_(); // get the list of connected players
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer, new FlameFogParticleOptions(new Vector3f(0.3f, 0.6f, 0.9f), 1), true,
                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            6, 0.2, 0.2, 0.2, 0.4);
                }
            }
        }

    }

    //乱閃
    public static void Ranshiki(LivingEntity player, Level world) {


        // Each call throws one 30-step strike from a random offset. From cnt1 maxcnt the knockback
        // rises and the move ends.
        int maxcnt = 10;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));


        // Right flips on every call, so it alternates true and false from one strike to the next.
        player.getPersistentData().m_128379_("Right", !player.getPersistentData().m_128471_("Right"));

        // A random value is stored under Ani on every call, with no check against the previous
        // value.
        int i = world.f_46441_.m_216339_(1, 4);

        player.getPersistentData().m_128405_("Ani", i);

        SkillMath.getSkill(player);


        boolean handOnly = true;
        if (player.getPersistentData().m_128471_("Right")) {

        }
        double dis = 0;
        int max = 30;


        player.m_21011_(InteractionHand.MAIN_HAND, true);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float) (2 * Math.random()));


        float size = 0.5f;
        int range = 3;
        float knockback = 0.1f;


        // The added amount is scaled by 0.25 (half of 0.5), so size stays between 0.5 and 0.75 as
        // long as the random float stays below 1.
        size += world.f_46441_.m_188501_() * (size * 0.5f);

        // The look direction is taken from m_20154_ and passed through m_82541_. right is computed
        // from it crossed with world up.
        Vec3 look = player.m_20154_().m_82541_();

        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 left = right.m_82490_(-1);
        Vec3 up = new Vec3(0, 1, 0);

        double width = 2;

        // Math.random() lies in [0, 1), so each offset lies in [-1, 1); for example, 0.75 gives
        // 0.5. One of the six offsets is then picked uniformly. left is right negated, so options
        // 1 and 2 mirror each other, and option 0 leaves the strike centred.
        double randomOffsetRight = (Math.random() * width) - (width / 2);
        double randomOffsetUp = (Math.random() * width) - (width / 2);

// 右の方向にランダムな距離をオフセットとして加算
// 左の方向にランダムな距離をオフセットとして加算
// 上の方向にランダムな距離をオフセットとして加算
// 右 + 上
// 左 + 上

        Vec3[] offsets = new Vec3[]{
                new Vec3(0, 0, 0), // 中央
                right.m_82490_(randomOffsetRight),
                left.m_82490_(randomOffsetRight),
                up.m_82490_(randomOffsetUp),
                right.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp)),
                left.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp))
        };

// ランダムなオフセットをひとつ選択

        Vec3 offset = offsets[(int) (Math.random() * offsets.length)];


        dis = 0;
        // The offset is added to the origin and dis steps along the look direction, giving a
        // 6-block line shifted sideways, upward, or both.
        for (int i1 = 1; i1 <= max; i1++) {
            dis += 0.2;

            // ランダムなオフセットを適用して位置を決定
            double spawnX = player.m_20185_() + offset.f_82479_ + look.f_82479_ * dis;
            double spawnY = player.m_20188_() + offset.f_82480_ + look.f_82480_ * dis;
            double spawnZ = player.m_20189_() + offset.f_82481_ + look.f_82481_ * dis;


            if (world instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();

                for (ServerPlayer serverPlayer : players) {

                    serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(player.m_6080_(), player.m_146909_(), size), true, spawnX,
                            spawnY,
                            spawnZ, 1, 0.1, 0.1, 0.1, 0);

                }

            }

            // knockback goes from 0.1 to 1 on the call where cnt1 reaches maxcnt, so only the
            // final strike throws hard. It is then passed through SkillMath.DamageKnockBack.
            if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {
                knockback = 1;
            }

            DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, 7), SkillMath.DamageKnockBack(player, knockback), range, 100, 2);

        }


        // The move ends when cnt1 reaches 10.
        if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {


            player.getPersistentData().m_128405_("skill", 0);
            if (player instanceof KimetsuEntity kimetsu) {
                kimetsu.setSkill(0);
            }
            player.m_21195_(ModEffects.START);

        }

    }

    /**
     * A single strike at cnt1 1, like the normal strike but with base damage 15 and no aiming or
     * lunge. skill is cleared once cnt1 passes 10.
     */
    public static void HyuSeiSenRin_2(LivingEntity player, Level world) {


        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));


        double speed = 0.5;//移動速度

        // Only runs at exactly cnt1 1; every later call does nothing but renew the effect and
        // check the end condition.
        if (player.getPersistentData().m_128459_("cnt1") == 1) {
            if (player instanceof KimetsuEntity kimetsu) {
                int prevPunchType = kimetsu.getPunchType(); // 現在のパンチタイプを保存
                int newPunchType;
                do {
                    newPunchType = world.f_46441_.m_216339_(1, 3); // 1から3の範囲でランダムなパンチタイプを生成
                } while (newPunchType == prevPunchType); // 現在のパンチタイプと異なる場合まで繰り返す
                kimetsu.setPunchType(newPunchType); // 新しいパンチタイプを設定
            }


            double dis = 0;
            int max = 30;


            int range = 3;
            double knockback = 0.2;


            float size = 0.5f + world.f_46441_.m_188501_() * 0.5f;


            player.m_21011_(InteractionHand.MAIN_HAND, true);


            // Base 15 per sample, more than twice the normal strike's 7, along the same 6-block
            // line.
            int damage = 15;
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, (float) (1 + Math.random()));
            SkillMath.getSkill(player);
            for (int i = 1; i <= max; i++) {
                dis += 0.2;


                double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
                double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
                double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;
                if (world instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();

                    for (ServerPlayer serverPlayer : players) {

                        serverLevel.m_8624_(serverPlayer, new PunchParticleOptions(player.m_6080_(), player.m_146909_(), size), true, spawnX,
                                spawnY,
                                spawnZ, 1, 0.1, 0.1, 0.1, 0);

                    }

                }


                DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, SkillMath.TaijutsuDamage(player, damage), knockback, range, 100, 3);

            }
        }


        // Only skill is zeroed here. No setSkill(0) or START removal follows, and none of the
        // counters are reset.
        if (player.getPersistentData().m_128459_("cnt1") > 10) {
            player.getPersistentData().m_128347_("skill", 0);
        }

    }

    /**
     * Launches high above a target, dives down once past cnt1 10, and on landing grows a damaging
     * ring centred on the entity's current position until cnt2 reaches 19.
     */
    public static void ManyosenYanagi_2(LivingEntity player, Level world) {


        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 99, false, false));


        double x = player.m_20185_(); // プレイヤーの位置を取得
        double y = player.m_20186_();
        double z = player.m_20189_();

        double y_pos = 0;
        double x_pos = 0;
        double z_pos = 0;
        double xRadius = 0;
        double zRadius = 0;

        double loop = 0;
        double particleAmount = 0;

        //飛び上がる
        if (player.getPersistentData().m_128459_("cnt1") == 1) {

            // onGround is cleared first so the descent branch can detect landing later.
            player.getPersistentData().m_128379_("onGround", false);
            // The move needs the entity on the ground at cnt1 1. If it is airborne, the move ends
            // at once and returns before anything is aimed.
            if (!player.m_20096_()) {
                player.getPersistentData().m_128405_("skill", 0);
                player.m_21195_(ModEffects.START);
                return;
            }


            double dis = 20;
            // Unlike ManyosenYanagi, the direction comes from m_20154_ rather than m_20252_(1.0f).
            // The 20-block ray and its settings are otherwise the same.
            BlockHitResult look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0f), player.m_20299_(1.0f).m_82520_(player.m_20154_().f_82479_ * dis, player.m_20154_().f_82480_ * dis, player.m_20154_().f_82481_ * dis), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            BlockPos pos = look.m_82425_();


            player.getPersistentData().m_128347_("target_x_pos", pos.m_123341_());
            // The stored target is 30 blocks above the hit block (or above a Mob's target, just
            // below), so the launch goes steeply upward.
            player.getPersistentData().m_128347_("target_y_pos", pos.m_123342_() + 30);
            player.getPersistentData().m_128347_("target_z_pos", pos.m_123343_());
            if (player instanceof Mob mob) {
                if (mob.m_5448_() != null) {
                    player.getPersistentData().m_128347_("target_x_pos", mob.m_5448_().m_20185_());
                    player.getPersistentData().m_128347_("target_y_pos", mob.m_5448_().m_20186_() + 30);
                    player.getPersistentData().m_128347_("target_z_pos", mob.m_5448_().m_20189_());
                }
            }
            // Aims straight at the raised point, with no extra offset added.
            SkillMath.getPower(player, player.getPersistentData().m_128459_("target_x_pos"),
                    player.getPersistentData().m_128459_("target_y_pos"),
                    player.getPersistentData().m_128459_("target_z_pos"));

        }


        // Reapplies the launch velocity on every call below cnt1 10. At exactly 10 neither the
        // launch nor the descent block runs.
        if (player.getPersistentData().m_128459_("cnt1") < 10) {


            double dis = 1.6;

            double xPower = player.getPersistentData().m_128459_("x_power") * dis;
            double yPower = player.getPersistentData().m_128459_("y_power") * dis;
            double zPower = player.getPersistentData().m_128459_("z_power") * dis;


            if (player instanceof Player p) {
                WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), xPower, yPower, zPower), p);
            } else {
                player.m_20334_(xPower, yPower, zPower);
            }
        }

        //地面に衝突する
        if (player.getPersistentData().m_128459_("cnt1") > 10 && !player.getPersistentData().m_128471_("onGround")) {


            // Once m_20096_ reports true, onGround stays true, and this block stops running
            // because of its own condition.
            player.getPersistentData().m_128379_("onGround", player.m_20096_());

            // m_8767_ is called once for each connected player, so the number of bursts grows with
            // the player count.
            if (world instanceof ServerLevel serverLevel) {
                for (ServerPlayer sp : serverLevel.m_6907_()) {
                    serverLevel.m_8767_(new PunchParticleOptions(player.m_6080_(), 90.0F, 2.0F),
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            1, // count
                            0.0D, 0.0D, 0.0D, // dx, dy, dz
                            0.0D); // speed
                }
            }


            world.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, (float) (1 + Math.random()));

            // Forces a downward velocity of 3 on every descent call, through a packet for a Player
            // and directly for other entities.
            if (player instanceof Player p) {
                WyNetwork.sendTo(new SMovementPacket(player.m_19879_(), 0, -3, 0), p);
            } else {
                player.m_20334_(0, -3, 0);
            }
            // Deals damage around the entity on every descent call, with base 18.
            DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), SkillMath.TaijutsuDamage(player, 18), 1.4, 3, 0, -1);

        }


        // After landing, cnt2 increases on every call. As in ManyosenYanagi it is not reset here
        // and starts from its stored value.
        if (player.getPersistentData().m_128471_("onGround")) {

            player.getPersistentData().m_128347_("cnt2", player.getPersistentData().m_128459_("cnt2") + 1);


            // The ring, its damage and its sounds happen only when cnt2 is a multiple of 3, so
            // rings appear at radius 3, 6, 9 and so on.
            if (player.getPersistentData().m_128459_("cnt2") % 3 == 0) {


                int cnt = 0;
                particleAmount = 8 * player.getPersistentData().m_128459_("cnt2") - (cnt);
                xRadius = player.getPersistentData().m_128459_("cnt2") - (cnt); // 横方向の半径
                zRadius = player.getPersistentData().m_128459_("cnt2") - (cnt); // 縦方向の半径
                while (loop < particleAmount) {
                    // The centre is the live position read at the top of this call, not a stored
                    // landing point, so the ring follows the entity.
                    x_pos = (x + (Math.cos((Math.PI * 2 / particleAmount) * loop)) * (xRadius));
                    y_pos = y;
                    z_pos = (z + (Math.sin((Math.PI * 2 / particleAmount) * loop)) * (zRadius));


                    if (world instanceof ServerLevel serverLevel) {
                        for (ServerPlayer sp : serverLevel.m_6907_()) {
                            serverLevel.m_8767_(ParticleTypes.f_123813_,
                                    x_pos,
                                    y_pos,
                                    z_pos,
                                    1, // count
                                    0.0D, 0.0D, 0.0D, // dx, dy, dz
                                    0.01D); // speed
                        }
                    }


                    loop++;
                    // Base 14 is passed through SkillMath.Damage at each of the 8 × cnt2 points.
                    // For example, cnt2 18 makes 144 calls.
                    DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.Damage(player, 14), 1, 5, 0, -1);


                    world.m_6263_(null,

                            x_pos, y_pos, z_pos,

                            SoundEvents.f_11915_, SoundSource.PLAYERS,

                            1.0F, 1.0F);


                }
            }
        }


        // Ends when cnt2 reaches 19, or if the entity has still not landed by cnt1 50, which
        // leaves more time than ManyosenYanagi's limit of 20.
        if (player.getPersistentData().m_128459_("cnt2") >= 19 || (!player.getPersistentData().m_128471_("onGround")
                &&
                player.getPersistentData().m_128459_("cnt1") >= 50)) {
            if (player instanceof KimetsuEntity mhc) {
                mhc.setSkill(0);
            }
            player.getPersistentData().m_128405_("skill", 0);
            player.m_21195_(ModEffects.START);
        }
    }
}
