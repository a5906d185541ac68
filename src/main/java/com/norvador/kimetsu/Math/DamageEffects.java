/*
 * Applies one numbered follow-up effect from an attacking entity to a single living target, and
 * DamageMath.DAMAGE calls it with the same Effect code it was given. Codes 1 and 2 summon fusuma
 * through Nakime.SummonFusuma and set Stop in the attacker's persistent data, and code 2 also
 * moves the target to a random open spot. Codes 3 to 5 add timed mob effects to the target. Code 6
 * launches an Ab_Fish from the target's body, and any other code does nothing.
 */
package com.norvador.kimetsu.Math;

import com.norvador.kimetsu.Ability.Nakime;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kocho;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Fish;
import com.norvador.kimetsu.entity.custom.Obj.Room;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class DamageEffects {

    /**
     * The codes are checked in separate if blocks, but each block tests a different value, so only
     * one effect ever runs per call.
     */
    public static void effect(Entity entity, LivingEntity target, Level world, int Effect) {
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        double xi = target.m_20185_();
        double yi = target.m_20186_();
        double zi = target.m_20189_();
        BlockPos playerPos = new BlockPos((int) x, (int) y, (int) z);
        BlockPos targetPos = new BlockPos((int) xi, (int) yi, (int) zi);

        double damage = 0;
        IEntityData prop = null;
        IEntityData eprop = CapabilityRegistry.get(target);
        if (entity instanceof LivingEntity living) {
            prop = CapabilityRegistry.get(living);
        }
        if (Effect == 1) {

            if (entity instanceof LivingEntity) {
                // Code 1 acts only when the attacker is living, placing the fusuma one block above
                // the target's position in "normal" mode.
                Nakime.SummonFusuma((LivingEntity) entity, xi, yi + 1, zi, "normal");
                entity.getPersistentData().m_128379_("Stop", true);
            }

        }

        if (Effect == 2) {
            if (entity instanceof LivingEntity attacker) {
            // Room targets are skipped entirely, so they get no fusuma, no Stop flag and no
            // teleport.
            if (!(target instanceof Room)) {
                Nakime.SummonFusuma(attacker, xi, yi + 1, zi, "none");
                entity.getPersistentData().m_128379_("Stop", true);
                // If none of the 50 tries passes the checks, the target stays put, but the first
                // fusuma and the Stop flag remain.
                int maxAttempts = 50; // 最大試行回数
                for (int attempt = 0; attempt < maxAttempts; attempt++) {
                    // The candidate is centred on the attacker, not the target. With random values
                    // in [0,1), X and Z fall within 10 blocks either side and Y from the
                    // attacker's height up to 10 above; for example, 0.75 gives x + 5.
                    double randomX = x + (world.f_46441_.m_188501_() - 0.5F) * 20.0F;
                    double randomY = y + world.f_46441_.m_188501_() * 10.0F;
                    double randomZ = z + (world.f_46441_.m_188501_() - 0.5F) * 20.0F;

                    // m_274561_ floors, so a negative coordinate such as -3.7 is in block -4.
                    BlockPos candidate = BlockPos.m_274561_(randomX, randomY, randomZ);
                    BlockState targetblock1 = world.m_8055_(candidate);
                    BlockState block2 = world.m_8055_(candidate.m_7494_());

                    // 境界チェック
                    WorldBorder border = world.m_6857_();
                    boolean isInBorder = border.m_61937_(candidate);

                    // ブロックの状態をチェックして、有効な位置であることを確認
                    if (targetblock1.m_60795_() && block2.m_60795_() && isInBorder) {
                        target.m_20324_(randomX, randomY, randomZ);
                        Nakime.SummonFusuma(attacker, randomX, randomY + 1, randomZ, "none");
                        break;
                    }
                }
            }}
        }

        if (Effect == 3) {
            // A Demon_Kocho attacker applies the other mod's wisteriapoison for 200 ticks at
            // amplifier 3, but only when that mod is loaded and its registry returns the effect;
            // otherwise the hit adds nothing.
            if (entity instanceof Demon_Kocho) {
                if (ModList.get().isLoaded("kimetsunoyaiba")) {
                    ResourceLocation effectId = new ResourceLocation("kimetsunoyaiba", "wisteriapoison");
                    MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                    if (effect != null) {
                        target.m_7292_(new MobEffectInstance(effect, 200, 3, false, false));
                    }
                }
            } else {
                // Targets whose persistent oni flag is set keep FUJI_POISON for Integer.MAX_VALUE
                // ticks, others for 100. The amplifier comes from m_188503_(3).
                target.getPersistentData().m_128359_("FUJI_POISON_String", SkillMath.getOwner(entity).m_20149_());
                target.m_7292_(new MobEffectInstance(ModEffects.FUJI_POISON,
                        target.getPersistentData().m_128471_("oni") ? Integer.MAX_VALUE : 100,
                        world.f_46441_.m_188503_(3), false, false));
            }

        }
        if (Effect == 4) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200,
                    5, false, false));
        }
        if (Effect == 5) {
            target.getPersistentData().m_128359_("POISON_String", SkillMath.getOwner(entity).m_20149_());
            target.m_7292_(new MobEffectInstance(ModEffects.POISON, 60,
                    5, false, false));
        }
        if (Effect == 6) {

            // The fish starts at the target's mid-height (feet plus half of m_20206_) and is owned
            // by the attacker. In the m_37251_ call, the second argument falls between -60 and
            // -90, the third between 0 and 360, and the fifth between 0.1 and 0.6.
            Ab_Fish fish = new Ab_Fish(ModEntityType.FISH.get(), world);

            fish.m_6027_(target.m_20185_(),
                    target.m_20186_() + target.m_20206_() / 2f,
                    target.m_20189_());

            fish.m_37251_(
                    entity,
                    -(world.f_46441_.m_188501_() * 30f + 60f),
                    world.f_46441_.m_188501_() * 360f,
                    0f,
                    0.1f + world.f_46441_.m_188501_() * 0.5f,
                    0f);

            fish.m_5602_(entity);

            fish.setTick(20);

            world.m_7967_(fish);
        }
    }
}
