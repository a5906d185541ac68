/*
 * Covers kimetsu:poison and kimetsu:fuji_poison as applied by DamageMath hits, by the effect
 * command and by a character's death. hit lands a skill hit from a given attacker at the player,
 * with the effect argument choosing what comes with it. Each test sets health low, ticks to a
 * known point and checks when damage lands and whom the death is credited to, even after a second
 * attacker hits in between.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.init.ModEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** kimetsu:poison and kimetsu:fuji_poison: damage over time, credited to whoever poisoned. */
class PoisonTest extends HostTest {
    /** A hit as a skill lands it, from attacker onto the player. */
    static void hit(LivingEntity attacker, int effect) {
        ServerPlayer p = player();
        // The point is one block above the player's feet; in these tests effect 5 comes with
        // kimetsu:poison and effect 3 with fuji poison.
        DamageMath.DAMAGE(attacker, level(), p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 1, 0, 3, effect, 0);
    }

    @Test
    void gyutarosHitPoisonsOnScheduleAndTheKillIsHis() throws Exception {
        LivingEntity gyutaro = summon("kimetsu:gyutaro", 100, 64, 0);
        LivingEntity doma = summon("kimetsu:doma", -100, 64, 0);
        hit(gyutaro, 5);
        assertEquals(5, player().m_21124_(ModEffects.POISON).m_19564_());
        // Doma hits after the poisoner, so the later hit must not take the credit for the kill.
        hit(doma, 0);
        player().m_21153_(2);
        // Health 2 holds through 30 ticks and is gone on the 31st, so the poison's first damage
        // lands on tick 31.
        tick(30);
        assertEquals(2, player().m_21223_());
        tick(1);
        assertFalse(player().m_6084_());
        assertSame(gyutaro, player().m_21188_());
    }

    @Test
    void poisonGivenAgainCountsFromZeroAndLeavesFujiPoisonsCount() throws Exception {
        ServerPlayer p = player();
        // A fuji_0 value set beforehand must come through a renewal of plain poison unchanged.
        p.getPersistentData().m_128347_("fuji_0", 7);
        run("effect give @p kimetsu:poison 60 0");
        tick(40);
        // Given again 40 ticks in, the poison waits another full 30 ticks and then takes 2: its
        // count restarted from zero instead of carrying the 40.
        run("effect give @p kimetsu:poison 60 0");
        float h = p.m_21223_();
        tick(30);
        assertEquals(h, p.m_21223_());
        tick(1);
        assertEquals(h - 2, p.m_21223_(), 1e-3);
        assertEquals(7, p.getPersistentData().m_128459_("fuji_0"));
    }

    @Test
    void fujiPoisonFromAHitHurtsAtOnceAndIsTheHittersKill() throws Exception {
        LivingEntity kaigaku = summon("kimetsu:kaigaku", 100, 64, 0);
        LivingEntity doma = summon("kimetsu:doma", -100, 64, 0);
        hit(kaigaku, 3);
        assertTrue(player().m_21023_(ModEffects.FUJI_POISON));
        hit(doma, 0);
        // With health 1 a single tick of fuji poison kills, so its damage is not held back by a
        // 30-tick wait.
        player().m_21153_(1);
        tick(1);
        assertFalse(player().m_6084_());
        assertSame(kaigaku, player().m_21188_());
    }

    @Test
    void slayerKochosDeathGivesDomaTheBurstAfter400Ticks() throws Exception {
        LivingEntity kocho = summon("kimetsu:slayer_kocho", 100, 64, 0);
        LivingEntity doma = summon("kimetsu:doma", 100, 64, 1);
        // Doma's hit at kocho's spot kills her, and her death leaves fuji poison on doma.
        DamageMath.DAMAGE(doma, level(), 100, 65, 0, 10000, 0, 1, 0, 0);
        assertFalse(kocho.m_6084_());
        assertEquals(100, doma.m_21124_(ModEffects.FUJI_POISON).m_19564_());
        float h = doma.m_21223_();
        int sounds = level().soundsPlayed.size();
        tick(400);
        assertEquals(h, doma.m_21223_());
        assertFalse(doma.m_21023_(MobEffects.f_19613_));
        tick(1);
        // Doma's armour 8 takes its least share (8 * 0.2 / 25) of the 110, then resistance IV leaves 20%.
        assertEquals(h - 110 * (1 - 8 * 0.2f / 25) * 0.2f, doma.m_21223_(), 1e-3);
        assertEquals(8, doma.m_21124_(MobEffects.f_19613_).m_19564_());
        // Only sounds played since the count taken before the wait are searched, so a sound from
        // the kill cannot satisfy the check.
        assertTrue(level().soundsPlayed.subList(sounds, level().soundsPlayed.size()).stream().anyMatch(s -> s.contains("blood_1")));
        tick(6);
        assertFalse(doma.m_21023_(ModEffects.FUJI_POISON));
    }
}
