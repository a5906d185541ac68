/*
 * A hidden mob effect that deals repeated damage credited to the entity that applied it, running
 * in one of two timed modes picked by the amplifier. On start it zeroes a tick counter kept in the
 * entity's persistent data under "fuji_" plus the amplifier. Each tick, the branch of m_6742_
 * where f_46443_ is false reads and advances that counter to decide whether to deal damage, play
 * the burst, or remove the effect. findEntity resolves the applier from the UUID string stored
 * under "FUJI_POISON_String", and m_6584_ answers true for any duration and amplifier.
 */
package com.norvador.kimetsu.effect;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.data.MHCDamageTypes;
import com.norvador.kimetsu.init.Helper;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.sound.ModSounds;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class Fuji_PoisonEffect extends MobEffect {

    public Fuji_PoisonEffect() {
        super(MobEffectCategory.NEUTRAL, Helper.hexToRGB("#000000").getRGB());
    }

    @Override
    public void m_6385_(LivingEntity player , AttributeMap manager, int amprifier) {
        super.m_6385_(player, manager, amprifier);
        // The key includes the amplifier, so amplifier 100 and any other amplifier each keep their
        // own counter.
        if(!player.m_9236_().f_46443_) {
            player.getPersistentData().m_128347_("fuji_"+amprifier, 0);//経過tick数
        }
    }

    @Override
    public void m_6742_(LivingEntity player, int amprifier) {
        super.m_6742_(player, amprifier);
        CapabilityRegistry.get(player);
        Level world = player.m_9236_();

        if(!player.m_9236_().f_46443_) {
            // The base damage is 1 per tick, and the "oni" flag raises it to 2.
            float damage = 1;
            // Amplifier 100 selects the one-shot burst mode in the else branch, and every other
            // amplifier deals damage each tick.
            if(amprifier != 100) {
                // Only entities flagged "oni" advance the counter and have a time limit. Others
                // never count up here, so they take damage every tick until the effect ends by
                // other means.
                if(player.getPersistentData().m_128471_("oni")) {
                    damage = 2;
                    double tick;
                    if(player.m_21051_(Attributes.f_22281_)!=null) {
                        // The limit is 400 minus (attribute value / 9 * 20). A value of 45 gives 5
                        // * 20 = 100, so the effect ends once the counter passes 300. A missing
                        // attribute keeps the limit at 400, and a value of 180 or more ends the
                        // effect within two ticks.
                        tick = player.m_21051_(Attributes.f_22281_).m_22135_()/3/3;
                    }else {
                        tick = 0;
                    }
                    tick *= 20;
                    tick = 400 - tick;
                    // The return comes before the damage call, so the tick that removes the effect
                    // deals no damage.
                    if(player.getPersistentData().m_128459_("fuji_"+amprifier) > tick) {
                        player.m_21195_(ModEffects.FUJI_POISON);
                        return;
                    }
                    player.getPersistentData().m_128347_("fuji_"+amprifier,player.getPersistentData().m_128459_("fuji_"+amprifier) + 1);//経過tick数
                }
                // owner is null when no entity with the stored UUID string is inside the search
                // box, and it fills both source slots.
                LivingEntity owner = findEntity(player, world);
                player.m_6469_(SkillMath.source(world, MHCDamageTypes.FUJI_POISON, owner, owner), damage);
            }else {
                // Burst mode waits 20 * 20 = 400 ticks and deals no damage during that time.
                int tick = 20*20;
                if (player.getPersistentData().m_128459_("fuji_"+amprifier) >= tick) {
                    // The counter starts at 0 and rises by exactly 1 per tick, so it equals 400 on
                    // one tick only. The extra effect, the sound and the 110 damage therefore
                    // happen once, and that damage names no source entity.
                    if (player.getPersistentData().m_128459_("fuji_"+amprifier) == tick) {//一度だけ実行
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30*20, 8, false, false));
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BLOOD_1.get(), SoundSource.PLAYERS, 1.5F, (float)(2*Math.random()));
                        damage = 110;
                        player.m_6469_(SkillMath.source(world, MHCDamageTypes.FUJI_POISON, null, null), damage);
                    }
                    if (world instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel) world;
                        List<ServerPlayer> players = serverLevel.m_6907_();

                        // Every player in the level is sent the blood particles, offset 0.4 times
                        // the m_20154_ vector from the entity. This repeats for counter values 400
                        // through 406, which is seven ticks.
                        for (ServerPlayer serverPlayer : players) {
                            serverLevel.m_8624_(serverPlayer, ModParticles.BLOOD.get(), true, player.m_20185_() + player.m_20154_().f_82479_ * 0.4, player.m_20188_() + player.m_20154_().f_82480_ * 0.4, player.m_20189_() + player.m_20154_().f_82481_ * 0.4, 3, 0.1, 0.1, 0.1, 0);
                        }
                    }
                    // The effect is removed on the tick the counter reads 406.
                    if(player.getPersistentData().m_128459_("fuji_"+amprifier) > tick+5) {
                        player.m_21195_(ModEffects.FUJI_POISON);
                    }
                }
                // In burst mode the counter advances on every tick, including the waiting ticks
                // and the tick the effect is removed.
                player.getPersistentData().m_128347_("fuji_"+amprifier,player.getPersistentData().m_128459_("fuji_"+amprifier) + 1);//経過tick数
            }
        }
    }
    /**
     * Scans living entities in a cube reaching 900 blocks each way and returns the first one whose
     * m_20149_ string equals the stored "FUJI_POISON_String" value. It returns null when nothing
     * matches.
     */
    public static LivingEntity findEntity(LivingEntity entity,Level world) {

        double radius = 900d;
        AABB box = new AABB(entity.m_20185_()-radius,entity.m_20186_()-radius,entity.m_20189_()-radius, entity.m_20185_()+radius, entity.m_20186_()+radius, entity.m_20189_()+radius);

        for (LivingEntity entityi : world.m_45976_(LivingEntity.class, box)) {
            // 毒を付与した相手をUUIDで探す
            if (entity.getPersistentData().m_128461_("FUJI_POISON_String").equals(entityi.m_20149_())) {
                return entityi;
            }
        }
        return null;
    }


    @Override
    public void m_6386_(LivingEntity player, AttributeMap manager, int amprifier) {
        super.m_6386_(player, manager, amprifier);
    }

    public boolean m_6584_(int Duration , int amprifier) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Both visibility hooks return false, which keeps the effect out of the inventory list and
        // the in-game GUI.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
