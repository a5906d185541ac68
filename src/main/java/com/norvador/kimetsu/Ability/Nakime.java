/*
 * Nakime's skills, driven by the caster's persistent "cnt1" value: the work happens at cnt1 1 (for
 * Room also at 5), and a later threshold calls m_21195_ with ModEffects.START and sets "skill" to
 * 0. The Fusuma skills either probe a line ahead with DamageMath.DAMAGE calls at small steps,
 * stopping once the persistent "Stop" flag reads true, or place Fusuma entities at the block found
 * by a 30-block ClipContext along the view. SummonFusuma creates and orients those entities. Room
 * picks a target column, searches downward for a block passing m_60815_() and creates one Room
 * entity there.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Room;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

public class Nakime {
    /**
     * At cnt1 1 it probes up to 30 blocks ahead. If "Stop" is still false afterwards, it places a
     * damaging Fusuma two blocks above the block the view ray hits; the skill ends at cnt1 5.
     */
    public static void HasamiFusuma(LivingEntity player, Level world) {
        SkillMath.Stop(player);
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BIWA.get(), SoundSource.PLAYERS, 2.0F, (float) (1 + Math.random()));
            int max = 30;
            // "Stop" is reset before probing so that a value left from an earlier use cannot cut
            // this scan short.
            player.getPersistentData().m_128379_("Stop", false);
            // i grows by 0.2 before each use, so the first probe is 0.2 blocks out and about 150
            // probes reach roughly 30 blocks. Each probe calls DAMAGE with zero damage, zero
            // knockback, 3.0 and mode 1.
            for (double i = 0; i <= max && !player.getPersistentData().m_128471_("Stop"); ) {
                i += 0.2D;
                double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * i;
                double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * i;
                double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * i;
                DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, 0.0D, 0.0D, 3.0D, 1, -1);
            }
            // The ray is cast only when the loop ran without "Stop" turning true.
            if (!player.getPersistentData().m_128471_("Stop")) {
                // The ray runs from m_20299_(1.0F) along m_20252_(1.0F) scaled by max, colliding
                // with block shapes and ignoring fluids.
                BlockPos look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0F), player
                        .m_20299_(1.0F).m_82520_(player.m_20252_(1.0F).f_82479_ * max, player.m_20252_(1.0F).f_82480_ * max, player
                                .m_20252_(1.0F).f_82481_ * max), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82425_();
                // "normal" is the only type that SummonFusuma gives damage.
                SummonFusuma(player, look.m_123341_(), look.m_123342_() + 2, look.m_123343_(), "normal");
            }
        }
        if (player.getPersistentData().m_128451_("cnt1") >= 5) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("skill", 0);
        }
    }

    /**
     * The "isShift" flag that KoseiSkills rolls chooses between two modes. When it is false, the
     * skill probes like HasamiFusuma (mode 2) and places a harmless Fusuma one block above the
     * hit; when it is true, the caster is moved.
     */
    public static void TobiFusuma(LivingEntity player, Level world) {
        SkillMath.Stop(player);
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BIWA.get(), SoundSource.PLAYERS, 2.0F, (float) (1 + Math.random()));
            int max = 30;
            player.getPersistentData().m_128379_("Stop", false);
            if (!player.getPersistentData().m_128471_("isShift")) {
                for (double i = 0; i <= max && !player.getPersistentData().m_128471_("Stop"); ) {
                    i += 0.2D;
                    double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * i;
                    double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * i;
                    double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * i;
                    DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ, 0.0D, 0.0D, 3.0D, 2, -1);
                }
                if (!player.getPersistentData().m_128471_("Stop")) {
                    BlockPos look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0F), player
                            .m_20299_(1.0F).m_82520_(player.m_20252_(1.0F).f_82479_ * max, player.m_20252_(1.0F).f_82480_ * max, player
                                    .m_20252_(1.0F).f_82481_ * max), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82425_();
                    SummonFusuma(player, look.m_123341_(), look.m_123342_() + 1, look.m_123343_(), "none");
                }
            } else {
                // The ray is cast before the caster moves, so the destination is measured from
                // where the caster stood.
                BlockPos look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0F), player
                        .m_20299_(1.0F).m_82520_(player.m_20252_(1.0F).f_82479_ * max, player.m_20252_(1.0F).f_82480_ * max, player
                                .m_20252_(1.0F).f_82481_ * max), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82425_();
                // A Fusuma is left at the starting spot, the caster is moved by m_20324_ to one
                // block above the hit, and a second Fusuma appears one block higher still. For
                // example, a hit at (10, 64, -3) puts the caster at (10, 65, -3) and the second
                // Fusuma at (10, 66, -3).
                SummonFusuma(player, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), "none");
                double newX = look.m_123341_();
                double newY = look.m_123342_() + 1.0D;
                double newZ = look.m_123343_();
                player.m_20324_(newX, newY, newZ);
                SummonFusuma(player, newX, newY + 1.0D, newZ, "none");
            }
        }
        if (player.getPersistentData().m_128451_("cnt1") >= 5) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("skill", 0);
        }
    }

    /**
     * At cnt1 1 it makes a single DAMAGE call centred on the caster, with zero damage and 40.0
     * where the line probes use 3.0, in mode 2; the skill ends at cnt1 5.
     */
    public static void TobiFusuma_Hani(LivingEntity player, Level world) {
        SkillMath.Stop(player);
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BIWA.get(), SoundSource.PLAYERS, 2.0F, (float) (1 + Math.random()));
            int max = 30;
            player.getPersistentData().m_128379_("Stop", false);
            DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), 0.0D, 0.0D, 40.0D, 2, -1);
        }
        if (player.getPersistentData().m_128451_("cnt1") >= 5) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("skill", 0);
        }
    }

    /**
     * Applies MobEffects.f_19597_ with amplifier 99 on every call. It picks the target at cnt1 1
     * and creates the Room at cnt1 5, then ends at cnt1 20, or sooner if no block is found below
     * the target.
     */
    public static void Room(LivingEntity player, Level world) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 99, false, false));
        if (player.getPersistentData().m_128451_("cnt1") == 1) {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BIWA.get(), SoundSource.PLAYERS, 2.0F, (float) (1 + Math.random()));
            double dis = 40.0D;
            // A Mob with a non-null m_5448_() aims at that entity's position; any other caster
            // aims at the block hit by a 40-block ray.
            if (player instanceof Mob mob && mob.m_5448_() != null) {
                player.getPersistentData().m_128347_("x_pos", mob.m_5448_().m_20185_());
                player.getPersistentData().m_128347_("y_pos", mob.m_5448_().m_20186_());
                player.getPersistentData().m_128347_("z_pos", mob.m_5448_().m_20189_());
            } else {
                BlockPos look = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0F), player
                        .m_20299_(1.0F).m_82520_(player.m_20252_(1.0F).f_82479_ * dis, player.m_20252_(1.0F).f_82480_ * dis, player
                                .m_20252_(1.0F).f_82481_ * dis), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82425_();
                player.getPersistentData().m_128347_("x_pos", look.m_123341_());
                player.getPersistentData().m_128347_("y_pos", look.m_123342_());
                player.getPersistentData().m_128347_("z_pos", look.m_123343_());
            }
        }
        // These values are read once per call, before the descent below, so x, y and z keep this
        // call's stored values even when y_pos is lowered.
        int x = player.getPersistentData().m_128451_("x_pos");
        int y = player.getPersistentData().m_128451_("y_pos");
        int z = player.getPersistentData().m_128451_("z_pos");
        // If the stored block fails m_60815_(), y_pos is lowered one block at a time, up to 40
        // steps, stopping at the first block that passes. The lowered value is written back, so
        // the next call starts from it.
        if (!player.m_9236_().m_8055_(new BlockPos(x, y, z)).m_60815_()) {
            for (int i = 0; i < 40; i++) {
                player.getPersistentData().m_128347_("y_pos", player.getPersistentData().m_128451_("y_pos") - 1.0D);
                if (player.m_9236_().m_8055_(new BlockPos(x, player.getPersistentData().m_128451_("y_pos"), z)).m_60815_())
                    break;
            }
        }
        // If the block still fails m_60815_() after the descent, the skill ends on this call.
        if (!player.m_9236_().m_8055_(new BlockPos(x, player.getPersistentData().m_128451_("y_pos"), z)).m_60815_()) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("skill", 0);
        }
        // The Room is created only on the call where cnt1 is 5 and the block at this call's x, y,
        // z passes m_60815_(). Because earlier calls wrote the descent back, y here is normally
        // the height already found.
        if (player.getPersistentData().m_128451_("cnt1") == 5 &&
                player.m_9236_().m_8055_(new BlockPos(x, y, z)).m_60815_()) {
            Room obj = ModEntityType.ROOM.get().m_20615_(player.m_9236_());
            int yrot = player.m_9236_().f_46441_.m_188503_(360);
            obj.getPersistentData().m_128350_("YROT", yrot);
            obj.f_19859_ = yrot;
            obj.m_146922_(yrot);
            obj.m_5618_(yrot);
            obj.m_5616_(yrot);
            obj.setSize(5.0F);
            // The Room is centred on the block with +0.5 and placed m_20206_() below y. The
            // rotation passed here comes from the caster, while the fields set above hold the
            // random yrot.
            obj.m_7678_(x + 0.5D, y - obj.m_20206_(), z + 0.5D, player.f_20885_, player.m_146909_());
            obj.setOwner(player);
            obj.m_20242_(true);
            obj.setDamage(SkillMath.Damage(player, 19.0));
            player.m_9236_().m_7967_(obj);
        }
        // Ends the skill even if the Room was never created.
        if (player.getPersistentData().m_128451_("cnt1") >= 20) {
            player.m_21195_(ModEffects.START);
            player.getPersistentData().m_128405_("skill", 0);
        }
    }

    /**
     * Creates a Fusuma at exactly x, y, z, owned by the caster. Its xrot and yrot are each a
     * random int from m_188503_(360), stored in persistent "XROT" and "YROT" and also written to
     * the rotation fields.
     */
    public static void SummonFusuma(LivingEntity player, double x, double y, double z, String type) {
        Fusuma obj = new Fusuma(ModEntityType.FUSUMA.get(), player.m_9236_());
        obj.m_6027_(x, y, z);
        obj.setOwner(player);
        int xrot = player.m_9236_().f_46441_.m_188503_(360);
        int yrot = player.m_9236_().f_46441_.m_188503_(360);
        obj.getPersistentData().m_128350_("XROT", xrot);
        obj.getPersistentData().m_128350_("YROT", yrot);
        obj.f_19860_ = xrot;
        obj.m_146926_(xrot);
        obj.f_19859_ = yrot;
        obj.m_146922_(yrot);
        obj.m_5618_(yrot);
        obj.m_5616_(yrot);
        obj.setSize(2.5F);
        // Only "normal" gets damage, 8 scaled by SkillMath.Damage; any other type, such as "none",
        // leaves Fusuma's own damage value as it is.
        if (type.equals("normal"))
            obj.setDamage(SkillMath.Damage(player, 8.0));
        player.m_9236_().m_7967_(obj);
    }
}
