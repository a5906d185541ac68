/*
 * Performs an area attack that visits every entity in the box made by m_82400_(Range / 2) around
 * (x, y, z), nearest first. Living targets may be damaged, knocked back and handed to
 * DamageEffects, while loose projectiles may be pushed away or removed. The attacker's Damage and
 * Effect are first stored in its persistent data, where a later attack against this attacker reads
 * Damage back as a guard value. A hit is applied only when the target's f_19802_ has run out, and
 * that field is then reset from Damageinter. Knockback, aggro linking and follow-up effects happen
 * only when the target's health actually dropped.
 */
package com.norvador.kimetsu.Math;

import com.google.common.collect.ImmutableMap;
import com.norvador.kimetsu.data.MHCDamageTypes;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.entity.OBJEntity;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class DamageMath {
    public static void DAMAGE(Entity entity, Level world, double x, double y, double z, double Damage,
            double knockbacks, double Range, int Effect, int Damageinter) {
        double knockback = 0;
        double old_health = 0;
        double amount = 0;

        // Storing Damage here is what lets this entity guard: another attack that finds its skill
        // or guard flag set subtracts this value.
        entity.getPersistentData().m_128347_("Damage", Damage);
        entity.getPersistentData().m_128347_("effect", Effect);
        Vec3 center = new Vec3(x, y, z);

        // The predicate accepts everything, and sorting by m_20238_ to center makes nearer
        // entities resolve first.
        List<Entity> entitiesFound = world.m_6443_(Entity.class,
                new AABB(center, center).m_82400_(Range / 2),
                e -> true).stream()
                .sorted(Comparator.comparingDouble(e -> e.m_20238_(center)))
                .toList();
        for (Entity entityiterator : entitiesFound) {
            if (entity != entityiterator) {
                if (entityiterator instanceof LivingEntity livingiterator) {
                    // A Player for which m_7500_ is true is skipped; the entities after it in
                    // distance order are still processed.
                    if (livingiterator instanceof Player playeriterator && playeriterator.m_7500_())
                        continue;
                    Entity owner = SkillMath.getOwner(entity);
                    // Targets that SkillMath.isLog rejects get nothing, but they still skip the
                    // projectile section below.
                    if (SkillMath.isLog(entity, livingiterator)) {
                        knockback = knockbacks;
                        amount = Damage;
                        // Effects 1 and 2 run before any damage, so a target chosen by isLog
                        // gets its fusuma (and with 2 is moved) even when Damage is 0.
                        if (Effect == 1 || Effect == 2) {
                            DamageEffects.effect(entity, livingiterator, world, Effect);
                        }

                        if (Damage > 0) {
                            boolean guard = false;
                            // Guard subtracts the target's own stored Damage, floored at 0.1. For
                            // example, 10 against 7 leaves 3, and 10 against 12 leaves 0.1.
                            if ((entityiterator.getPersistentData().m_128459_("skill") != 0
                                    || entityiterator.getPersistentData().m_128471_("guard"))
                                    && entityiterator.getPersistentData().m_128459_("Damage") > 0) {
                                amount = Math.max(Damage - entityiterator.getPersistentData().m_128459_("Damage"),
                                        0.1);
                                guard = true;
                            }
                            // The difficulty factor multiplies the value after guard, and the 0.1
                            // floor applies again afterwards.
                            amount *= (getDifficultyLevel.executeProcedure(ImmutableMap.of("world", world)));
                            amount = Math.max(amount, 0.1);

                            old_health = livingiterator.m_21223_();
                            if (entity instanceof LivingEntity attacker) {

                            if (attacker != null) {
                                // An oni attacker whose m_21205_ item carries crimson_red_blade at
                                // level L deals (1 + 0.125 L) times the damage; level 2 gives
                                // 1.25.
                                if (attacker.getPersistentData().m_128471_("oni")) {
                                    Enchantment targetEnchant = ForgeRegistries.ENCHANTMENTS.getValue(
                                            new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));

                                    if (targetEnchant != null) {
                                        int level = attacker.m_21205_().getEnchantmentLevel(targetEnchant);

                                        if (level > 0) {
                                            amount *= 1 + (level * 0.125);
                                        }
                                    }
                                }
                            }}
                            // Player targets take 30 percent, so 20 becomes 6.
                            double pl = 1;
                            if (entityiterator instanceof Player) {
                                pl = 0.3;
                            }
                            boolean log = false;
                            // A target still inside its f_19802_ window takes no damage, and log
                            // stays false, so no follow-up effect is applied.
                            if (livingiterator.f_19802_ <= 0) {
                                if (entity instanceof LivingEntity) {
                                    // Effects 12, 24 and 28 use NOGUARD with the attacker as
                                    // source. Effect 4 uses a vanilla damage type attributed to
                                    // the owner, and all other codes use DAGEKI with the owner and
                                    // the attacker as direct source.
                                    if (Effect == 28 || (Effect == 12 || Effect == 24)) {
                                        if (entityiterator instanceof Player) {
                                            pl = 0.3;
                                        }
                                        entityiterator.m_6469_(SkillMath
                                                .source(entity.m_9236_(), MHCDamageTypes.NOGUARD, entity,
                                                        null),
                                                (float) (amount * pl));
                                    } else if (Effect == 4) {
                                        entityiterator.m_6469_(SkillMath
                                                .source(entity.m_9236_(), DamageTypes.f_268631_, owner, null),
                                                (float) (amount * pl));
                                    } else
                                        entityiterator.m_6469_(SkillMath
                                                .source(entity.m_9236_(), MHCDamageTypes.DAGEKI, owner, entity),
                                                (float) (amount * pl));
                                    // A negative Damageinter falls back to 5.
                                    if (Damageinter >= 0) {
                                        livingiterator.f_19802_ = Damageinter;
                                    } else
                                        livingiterator.f_19802_ = 5;
                                    log = true;

                                    // The guard sound needs a server and the kimetsunoyaiba mod.
                                    // When world.f_46443_ is false it goes through m_5594_ with no
                                    // player argument; otherwise it is played locally with
                                    // m_7785_.
                                    if (guard) {
                                        MinecraftServer server = world.m_7654_();
                                        if (server != null) {
                                                if (ModList.get().isLoaded("kimetsunoyaiba")) {
                                            if (!world.f_46443_) {

                                                world.m_5594_(
                                                        null,
                                                        BlockPos.m_274561_(
                                                                entityiterator.m_20185_(),
                                                                entityiterator.m_20186_(),
                                                                entityiterator.m_20189_()),
                                                        ForgeRegistries.SOUND_EVENTS.getValue(
                                                                new ResourceLocation(
                                                                        "kimetsunoyaiba:guard_sword")),
                                                        SoundSource.NEUTRAL, 0.5f,
                                                        1);
                                            } else {

                                                world.m_7785_(entityiterator.m_20185_(),
                                                        entityiterator.m_20186_(),
                                                        entityiterator.m_20189_(),
                                                        ForgeRegistries.SOUND_EVENTS.getValue(
                                                                new ResourceLocation(
                                                                        "kimetsunoyaiba:guard_sword")),
                                                        SoundSource.NEUTRAL, 0.5f,
                                                        1, false);
                                            }}
                                        }
                                    }
                                } else {
                                    // A non-living attacker always uses PROJECTILE damage
                                    // attributed to its owner. log is never set on this path, so
                                    // no follow-up effect or guard sound follows.
                                    entityiterator.m_6469_(SkillMath
                                            .source(entity.m_9236_(), MHCDamageTypes.PROJECTILE, owner, null),
                                            (float) (amount * pl));
                                    if (Damageinter >= 0) {
                                        livingiterator.f_19802_ = Damageinter;
                                    } else
                                        livingiterator.f_19802_ = 5;
                                }
                            }

                            // Comparing against old_health makes all later steps depend on a real
                            // health loss, not just on an accepted m_6469_ call.
                            if (old_health > livingiterator.m_21223_()) {
                                if (knockback != 0) {
                                    double kx = x, ky = y, kz = z;
                                    if (entity instanceof LivingEntity attacker) {
                                        IEntityData prop = CapabilityRegistry.get(attacker);
                                        // For dageki or zangeki skills, or Effect 100, the push
                                        // starts from the attacker's body, at m_20206_/2 - 0.2
                                        // above its feet, instead of the given point.
                                        if (prop.getNowSkill().contains("dageki")
                                                || prop.getNowSkill().contains("zangeki") || Effect == 100) {
                                            kx = entity.m_20185_();
                                            ky = entity.m_20186_() + entity.m_20206_() / 2 - 0.2;
                                            kz = entity.m_20189_();
                                        }

                                        // An origin within one block of the target's height is
                                        // raised by 0.2, plus 1.2 more for a KimetsuEntity using
                                        // skill 18005.
                                        if (Math.abs(ky - entityiterator.m_20186_()) < 1) {
                                            ky += 0.2;
                                            if (entity instanceof KimetsuEntity obj && obj.getSkill() == 18005) {
                                                ky += 1.2;
                                            }
                                        }
                                    }
                                    SkillMath.KnockBack(kx, ky, kz, entity, livingiterator, world,
                                            knockback);
                                }
                                if (entity instanceof LivingEntity attacker) {
                                    // An OBJEntity with an owner links that owner and the target
                                    // through m_21335_ and m_6703_; otherwise the attacker itself
                                    // is linked.
                                    if (entity instanceof OBJEntity obj && obj.getOwner() != null) {
                                        obj.getOwner().m_21335_(livingiterator);
                                        livingiterator.m_6703_(obj.getOwner());
                                    } else {
                                        attacker.m_21335_(livingiterator);
                                        livingiterator.m_6703_(attacker);
                                    }
                                }
                                // Follow-up effects need a landed hit from a living attacker and a
                                // positive Effect other than 1, which ran before the damage.
                                if (log) {
                                    if (Effect > 0) {
                                        if (Effect != 1) {
                                            DamageEffects.effect(entity, livingiterator, world, Effect);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Living entities never reach the projectile handling below.
                    continue;
                }
                // st = 0 means leave the projectile alone, st = 1 means push it, and st = 2 means
                // remove it.
                int st = 0;
                if (entityiterator instanceof Projectile) {
                    st = 1;
                    if (entityiterator instanceof ModProjectile proj) {
                        // A ModProjectile is removed when a third of Damage reaches its damage;
                        // for example, Damage 30 removes one with damage 10 but only pushes one
                        // with 11.
                        if ((Damage / 3) >= proj.getDamage()) {
                            st = 2;

                        }
                    }
                    // Projectiles from the same m_19749_ as the attacking projectile, the
                    // attacker's own m_19749_, and projectiles whose m_19749_ is the attacker are
                    // all left alone. Two projectiles whose m_19749_ values are both null also
                    // count as the same.
                    if (entity instanceof Projectile projectile) {
                        if (projectile.m_19749_() == ((Projectile) entityiterator).m_19749_()) {
                            st = 0;
                        }
                    }
                    if (entity instanceof Projectile projectile) {
                        if (projectile.m_19749_() == entityiterator) {
                            st = 0;
                        }
                    }
                    if (((Projectile) entityiterator).m_19749_() == entity) {
                        st = 0;
                    }
                }

                if (st > 0) {
                    double d = 0;
                    if (entityiterator instanceof Projectile projectileEntity) {
                        d = projectileEntity.m_20184_().m_82553_();
                    }
                    // Only moving projectiles are affected. A pushed one is knocked from (x, y, z)
                    // with strength 0.25.
                    if (d > 0) {
                        if (st == 2) {
                            entityiterator.m_146870_();
                        }
                        if (st == 1) {
                            SkillMath.KnockBack(x, y, z, entity, entityiterator, world, 0.25);

                        }
                    }
                }

            }
        }
    }
}
