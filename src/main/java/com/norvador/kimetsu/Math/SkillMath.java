/*
 * Shared helpers of the skill code: the kimetsu_type game rule, owner and friend-or-foe checks,
 * damage sources, damage and knockback scaled by the caster's power (its strength effect, or its
 * attack damage for body techniques), holding and aiming the caster, block breaking with thrown
 * debris, particle lines given in /particle text, and the capability's skill entries. A Player's
 * motion is also sent to its client as an SMovementPacket, since the server does not move a
 * player.
 */
package com.norvador.kimetsu.Math;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.norvador.kimetsu.Command.ModGameRule;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Obj.FallingBlock;
import com.norvador.kimetsu.network.ModMessages;
import com.norvador.kimetsu.network.WyNetwork;
import com.norvador.kimetsu.network.client.CSyncSkillActivePacket;
import com.norvador.kimetsu.network.server.SMovementPacket;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.registries.ForgeRegistries;

public class SkillMath {
    // "Player mode": the boolean game rule kimetsu_type.
    public static boolean isPlayer(Level world) {
        return world.m_46469_().m_46207_(ModGameRule.GAME_TYPE);
    }

    // The entity that answers for this one: a projectile's shooter, a KimetsuEntity's owner,
    // followed up the chain; an entity without an owner answers for itself.
    public static Entity getOwner(Entity entity) {
        for (int i = 0; i < 8; i++) {
            Entity owner = null;
            if (entity instanceof Projectile projectile) owner = projectile.m_19749_();
            else if (entity instanceof KimetsuEntity kimetsu) owner = kimetsu.getOwner();
            if (owner == null || owner == entity) break;
            entity = owner;
        }
        return entity;
    }

    // Whether the attacker may affect the target: not itself, not its owner, not a summon of the
    // same owner, not a teammate of the owner, and not a dead entity or a spectator.
    public static boolean isLog(Entity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        Entity owner = getOwner(attacker);
        Entity targetOwner = getOwner(target);
        if (owner == target || owner == targetOwner) return false;
        Team team = owner.m_5647_();
        return team == null || team != targetOwner.m_5647_();
    }

    // A damage source of the given type credited to causing; direct falls back to causing.
    public static DamageSource source(Level world, ResourceKey<DamageType> type, Entity causing, Entity direct) {
        return new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type),
                direct != null ? direct : causing, causing);
    }

    // Power of a caster: its strength effect level (amplifier + 1), 0 without strength.
    private static int power(LivingEntity entity) {
        return entity.m_21023_(MobEffects.f_19600_) ? entity.m_21124_(MobEffects.f_19600_).m_19564_() + 1 : 0;
    }

    // Skill damage: +10% of the base per strength level.
    public static float Damage(LivingEntity entity, double base) {
        return (float) (base * (1 + power(entity) * 0.1));
    }

    // Body-technique damage: +3% of the base per point of the caster's attack damage (which
    // strength and a held weapon raise).
    public static double TaijutsuDamage(LivingEntity entity, double base) {
        double attack = entity.m_21051_(Attributes.f_22281_) != null ? entity.m_21133_(Attributes.f_22281_) : 0;
        return base * (1 + attack * 0.03);
    }

    // Knockback: +2% per strength level.
    public static double DamageKnockBack(LivingEntity entity, double knockback) {
        return knockback * (1 + power(entity) * 0.02);
    }

    // Pushes the target away from (x, y, z) with the given strength, less its knockback
    // resistance; half of its old motion is kept.
    public static void KnockBack(double x, double y, double z, Entity attacker, Entity target, Level world, double strength) {
        Vec3 dir = new Vec3(target.m_20185_() - x, target.m_20186_() + target.m_20206_() / 2 - y, target.m_20189_() - z);
        if (dir.m_82556_() < 1.0E-6) dir = attacker.m_20154_();
        if (target instanceof LivingEntity living && living.m_21051_(Attributes.f_22278_) != null) {
            strength *= Math.max(0, 1 - living.m_21133_(Attributes.f_22278_));
        }
        Vec3 motion = target.m_20184_().m_82490_(0.5).m_82549_(dir.m_82541_().m_82490_(strength));
        setMotion(target, motion);
    }

    private static void setMotion(Entity entity, Vec3 motion) {
        entity.m_20256_(motion);
        if (entity instanceof ServerPlayer player) {
            WyNetwork.sendTo(new SMovementPacket(entity.m_19879_(), motion.f_82479_, motion.f_82480_, motion.f_82481_), player);
        }
    }

    // Holds the caster in place for this tick; it keeps falling.
    public static void Stop(LivingEntity entity) {
        Stop(entity, false);
    }

    // With air true the caster also hangs in the air without falling.
    public static void Stop(LivingEntity entity, boolean air) {
        if (air) entity.f_19789_ = 0;
        setMotion(entity, new Vec3(0, air ? 0 : entity.m_20184_().f_82480_, 0));
    }

    // Stores the unit look direction as x_power, y_power, z_power.
    public static void getPower(LivingEntity entity, Level world) {
        storePower(entity, entity.m_20154_());
    }

    // Stores the unit direction from the entity's mid-height to the point.
    public static void getPower(Entity entity, double x, double y, double z) {
        Vec3 dir = new Vec3(x - entity.m_20185_(), y - (entity.m_20186_() + entity.m_20206_() / 2), z - entity.m_20189_());
        if (dir.m_82556_() > 1.0E-8) storePower(entity, dir.m_82541_());
    }

    private static void storePower(Entity entity, Vec3 dir) {
        entity.getPersistentData().m_128347_("x_power", dir.f_82479_);
        entity.getPersistentData().m_128347_("y_power", dir.f_82480_);
        entity.getPersistentData().m_128347_("z_power", dir.f_82481_);
    }

    // A point 0.8 blocks ahead on the horizontal look, at two-thirds of the height.
    public static Vec3 lookPos(LivingEntity entity) {
        return new Vec3(entity.m_20185_() + entity.m_20154_().f_82479_ * 0.8F,
                entity.m_20186_() + entity.m_20206_() * (2.0D / 3.0D),
                entity.m_20189_() + entity.m_20154_().f_82481_ * 0.8F);
    }

    // Turns the entity's eyes, head and body to the point.
    public static void lookAtTarget(Entity entity, double x, double y, double z) {
        double dx = x - entity.m_20185_();
        double dy = y - entity.m_20188_();
        double dz = z - entity.m_20189_();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
    }

    // True when a block touches the entity's sides at its feet or at mid-height.
    public static boolean isWall(LivingEntity entity) {
        double r = entity.m_20205_() / 2 + 0.1;
        double[][] sides = {{r, 0}, {-r, 0}, {0, r}, {0, -r}};
        for (double[] side : sides) {
            for (double h : new double[]{0.1, entity.m_20206_() / 2}) {
                BlockPos pos = BlockPos.m_274561_(entity.m_20185_() + side[0], entity.m_20186_() + h, entity.m_20189_() + side[1]);
                if (!entity.m_9236_().m_8055_(pos).m_60795_()) return true;
            }
        }
        return false;
    }

    public static void Break(Entity entity, int x, int y, int z, int range, double power, boolean drop) {
        Break(entity, x, y, z, range, power, drop, 0);
    }

    // Breaks every block within range of (x, y, z) whose hardness is at most power (drop is
    // destroyBlock's drop flag). Each broken block is thrown as a FallingBlock with the given chance.
    public static void Break(Entity entity, int x, int y, int z, int range, double power, boolean drop, float chance) {
        Level world = entity.m_9236_();
        if (world.f_46443_) return;
        for (int i = -range; i <= range; i++) {
            for (int j = -range; j <= range; j++) {
                for (int k = -range; k <= range; k++) {
                    if (i * i + j * j + k * k > range * range) continue;
                    BlockPos pos = new BlockPos(x + i, y + j, z + k);
                    BlockState state = world.m_8055_(pos);
                    float hardness = state.m_60800_(world, pos);
                    if (state.m_60795_() || hardness < 0 || hardness > power) continue;
                    world.m_46961_(pos, drop);
                    if (chance > 0 && world.f_46441_.m_188501_() < chance) throwBlock(entity, world, pos, state);
                }
            }
        }
    }

    // Debris as Ab_Himejima throws it: flies up and outwards, hurts what it hits.
    private static void throwBlock(Entity entity, Level world, BlockPos pos, BlockState state) {
        FallingBlock obj = new FallingBlock(world, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
        if (entity instanceof LivingEntity) obj.setOwner(entity);
        obj.setDamage(3.0f);
        obj.f_19794_ = true;
        obj.getPersistentData().m_128347_("dx", world.f_46441_.m_188500_() - 0.5D);
        obj.getPersistentData().m_128347_("dy", world.f_46441_.m_188500_() + 1.0D);
        obj.getPersistentData().m_128347_("dz", world.f_46441_.m_188500_() - 0.5D);
        obj.setSize(0.3f + world.f_46441_.m_188501_() * 0.6f);
        world.m_7967_(obj);
    }

    // One particle at (x1, y1, z1) flying towards (x2, y2, z2) at the given speed.
    public static void ParticleVector(Level world, double speed, double x1, double y1, double z1, double x2, double y2, double z2, String particle) {
        ParticleVector2(world, 1, 1, 0, speed, x1, x2, y1, y2, z1, z2, particle);
    }

    // Between min and max particles (at least one) at (x1, y1, z1), each flying towards
    // (x2, y2, z2) at the given speed, turned at random by up to spread degrees.
    public static void ParticleVector2(Level world, double min, double max, double spread, double speed,
                                       double x1, double x2, double y1, double y2, double z1, double z2, String particle) {
        if (!(world instanceof ServerLevel level)) return;
        ParticleOptions options = parseParticle(particle);
        if (options == null) return;
        Vec3 dir = new Vec3(x2 - x1, y2 - y1, z2 - z1);
        dir = dir.m_82556_() > 1.0E-8 ? dir.m_82541_() : Vec3.f_82478_;
        double jitter = Math.sin(Math.toRadians(Math.min(spread, 90)));
        int count = Math.max(1, (int) Math.ceil(min + world.f_46441_.m_188500_() * (max - min)));
        for (int i = 0; i < count; i++) {
            Vec3 v = dir.m_82520_((world.f_46441_.m_188500_() * 2 - 1) * jitter,
                    (world.f_46441_.m_188500_() * 2 - 1) * jitter, (world.f_46441_.m_188500_() * 2 - 1) * jitter);
            if (v.m_82556_() > 1.0E-8) v = v.m_82541_();
            level.m_8767_(options, x1, y1, z1, 0, v.f_82479_, v.f_82480_, v.f_82481_, speed);
        }
    }

    // Parses "<type id> <arguments>" with the type's own deserializer, as /particle does.
    private static ParticleOptions parseParticle(String text) {
        String id = text.split(" ", 2)[0];
        ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(id));
        try {
            if (type != null) {
                StringReader reader = new StringReader(text);
                reader.setCursor(id.length());
                return read(type, reader);
            }
            System.out.println("Unknown particle type: " + id);
        } catch (CommandSyntaxException e) {
            System.out.println("Bad particle text \"" + text + "\": " + e.getMessage());
        }
        return null;
    }

    private static <T extends ParticleOptions> T read(ParticleType<T> type, StringReader reader) throws CommandSyntaxException {
        return type.m_123743_().m_5739_(type, reader);
    }

    // The running skill id.
    public static int getSkill(LivingEntity entity) {
        return entity.getPersistentData().m_128451_("skill");
    }

    // Sets the skill's active flag in the capability and tells a player's client.
    public static void setSkillActive(LivingEntity entity, String skill, boolean active) {
        IEntityData cap = CapabilityRegistry.get(entity);
        IEntityData.SkillActiveEntry found = null;
        for (IEntityData.SkillActiveEntry entry : cap.getSkillActiveEntries()) {
            if (entry.getSkill().equals(skill)) found = entry;
        }
        if (found != null) found.setActive(active);
        else cap.getSkillActiveEntries().add(new IEntityData.SkillActiveEntry(skill, active));
        if (entity instanceof ServerPlayer player) {
            ModMessages.sendToPlayer(new CSyncSkillActivePacket(entity.m_19879_(), skill, active), player);
        }
    }

    // How many skills the entity can hold.
    public static int getMaxSkillCount(LivingEntity entity) {
        return MaxSkills.getMaxSkills(entity);
    }

    // The count the capability keeps for the entity's skill, 0 when it keeps none.
    public static int getSkillCount(LivingEntity entity) {
        IEntityData cap = CapabilityRegistry.get(entity);
        for (IEntityData.SkillCountEntry entry : cap.getSkillCountEntries()) {
            if (entry.getSkill().equals(cap.getSkill())) return entry.getCount();
        }
        return 0;
    }
}
