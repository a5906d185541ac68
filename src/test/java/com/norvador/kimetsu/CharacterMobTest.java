package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Character mobs find a target, roll skills in KimetsuEntity and hurt through DamageMath. */
class CharacterMobTest extends HostTest {
    @Test
    void mobTargetsThePlayerAndHurtsItThroughItsSkills() throws Exception {
        ServerPlayer p = player();
        p.m_21051_(Attributes.f_22276_).m_22100_(1024);
        p.m_7678_(-2000.5, 64, 0.5, 0, 0);
        KimetsuEntity m = summon("kimetsu:kokushibo", -2000.5, 64, 6.5);
        Set<Integer> ids = new TreeSet<>();
        float lost = 0;
        for (int t = 0; t < 300 && ids.size() < 3; t++) {
            p.m_21153_(1024);
            p.m_7678_(-2000.5, 64, 0.5, 0, 0);
            tick(1);
            lost += 1024 - p.m_21223_();
            int id = m.getPersistentData().m_128451_("skill");
            if (id != 0) ids.add(id);
        }
        assertSame(p, m.m_5448_());
        assertTrue(ids.size() >= 2 && ids.stream().allMatch(id -> id / 1000 == 19), ids.toString());
        assertTrue(lost > 0, "player lost " + lost);
        assertSame(m, p.m_21188_());
    }

    @Test
    void skillRollIsVetoedByRangeAndStartsTheCharactersCooldown() throws Exception {
        ServerPlayer p = player();
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10000, 4));
        p.m_7678_(-3000.5, 64, 0.5, 0, 0);
        KimetsuEntity m = summon("kimetsu:tomioka", -3000.5, 64, 40.5);
        m.m_21051_(Attributes.f_22279_).m_22100_(0);
        m.m_6710_(p);
        // 40 blocks: every roll is vetoed, the retry waits min(5, cd 7) = 5 ticks.
        int lowest = 0;
        for (int t = 0; t < 60; t++) {
            tick(1);
            assertEquals(0, m.getPersistentData().m_128451_("skill"));
            lowest = Math.min(lowest, m.getTick());
        }
        assertEquals(-5, lowest);
        // 4 blocks: a roll is taken with Tomioka's base 14000, SKILL the bare index, cooldown 7;
        // index 5 is refused inside 10 blocks.
        m.m_7678_(-3000.5, 64, 4.5, 0, 0);
        int id = 0;
        for (int t = 0; t < 100 && id == 0; t++) {
            tick(1);
            id = m.getPersistentData().m_128451_("skill");
        }
        assertEquals(14, id / 1000, "skill " + id);
        assertNotEquals(5, id % 1000);
        assertEquals(id % 1000, m.getSkill());
        assertEquals(-7, m.getTick());
    }

    @Test
    void damageMathGuardsAndSparesTheOwnerSide() throws Exception {
        ServerPlayer p = player();
        p.m_7678_(-4000.5, 64, 0.5, 0, 0);
        KimetsuEntity a = summon("kimetsu:demon_nakime", -4000.5, 64, 30.5);
        // Normal difficulty (x1), player targets take 30%: 10 -> 3.
        assertEquals(3.0f, hurt(a, p, 10), 1e-4);
        // Guard: a target busy with a skill takes its own stored Damage off, floored at 0.1.
        p.getPersistentData().m_128405_("skill", 1);
        p.getPersistentData().m_128347_("Damage", 7);
        assertEquals(0.9f, hurt(a, p, 10), 1e-4);
        p.getPersistentData().m_128405_("skill", 0);
        p.getPersistentData().m_128379_("guard", true);
        p.getPersistentData().m_128347_("Damage", 12);
        assertEquals(0.03f, hurt(a, p, 10), 1e-4);
        p.getPersistentData().m_128379_("guard", false);
        // Still inside its hurt window: nothing.
        p.f_19802_ = 5;
        DamageMath.DAMAGE(a, level(), p.m_20185_(), p.m_20186_(), p.m_20189_(), 10, 0, 2, 0, -1);
        assertEquals(20f, p.m_21223_());
        // isLog: the owner and a summon of the same owner are spared, a stranger is not.
        KimetsuEntity friend = summon("kimetsu:akaza", -3990.5, 64, 30.5);
        KimetsuEntity stranger = summon("kimetsu:akaza", -3980.5, 64, 30.5);
        a.setOwner(p);
        friend.setOwner(p);
        assertEquals(0f, hurt(a, p, 10));
        assertEquals(0f, hurt(a, friend, 10));
        assertTrue(hurt(a, stranger, 10) > 0);
        // A creative player nearest the centre is passed over; the attack goes on to the stranger.
        p.creative = true;
        p.m_7678_(stranger.m_20185_(), 65, stranger.m_20189_(), 0, 0);
        assertTrue(hurt(a, stranger, 10) > 0, "creative player ends the attack");
        assertEquals(20f, p.m_21223_());
    }

    @Test
    void aSlayerBelowAQuarterEnchantsItsBladeOnce() throws Exception {
        // The blade, its tag and the enchantment belong to the kimetsunoyaiba mod, which isn't here.
        ResourceLocation blade = new ResourceLocation("kimetsunoyaiba", "nichirinsword_himejima_1");
        ResourceLocation red = new ResourceLocation("kimetsunoyaiba", "crimson_red_blade");
        if (ForgeRegistries.ITEMS.getValue(blade) == null) {
            ForgeRegistries.ITEMS.register(blade, new Item(new Item.Properties()));
            ForgeRegistries.ENCHANTMENTS.register(red, new Enchantment() {});
        }
        player().m_7678_(-5000.5, 64, 100.5, 0, 0); // beyond their follow range
        for (String id : new String[] {"himejima", "slayer_kocho_kakusei"}) {
            Mob slayer = summon("kimetsu:" + id, -5000.5, 64, 0.5);
            slayer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(blade)));
            slayer.m_21153_(slayer.m_21233_() / 5);
            tick(5);
            assertEquals(2, slayer.m_21205_().getEnchantmentLevel(ForgeRegistries.ENCHANTMENTS.getValue(red)), id);
            assertEquals(1, slayer.m_21205_().m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND).size(), id);
        }
    }

    /** Health lost by target from one DamageMath hit of attacker centred on it. */
    static float hurt(KimetsuEntity attacker, net.minecraft.world.entity.LivingEntity target, double damage) {
        target.f_19802_ = 0;
        target.getActiveEffects().clear();
        float before = target.m_21223_();
        DamageMath.DAMAGE(attacker, level(), target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), damage, 0, 2, 0, -1);
        float lost = before - target.m_21223_();
        target.m_21153_(target.m_21233_());
        return lost;
    }
}
