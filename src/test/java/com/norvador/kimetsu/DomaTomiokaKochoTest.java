/*
 * Casts every skill of five characters and checks the ice, spike, clone and butterfly counts, then
 * covers clone ownership and removal, Kocho's dodge and a poison rule. cast clears the world,
 * moves each run 400 blocks further along -x, summons the caster three blocks from the player and
 * hands it to drive. drive writes the skill state and ticks until the persistent skill is back at
 * 0 or 100 ticks pass, counting new entities by exact class. caster keeps the latest summon so a
 * test can drive it again, and drive never refills health, so repeated drives measure only their
 * own damage.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.MaxSkills;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Tomioka;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Cho;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Ice;
import com.norvador.kimetsu.entity.custom.Obj.Ice_Spike;
import com.norvador.kimetsu.init.ModEffects;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Doma (15xxx), Tomioka (14xxx), Demon_Kocho (13xxx), Slayer_Kocho and Kakusei (17xxx) run each skill id to its end. */
class DomaTomiokaKochoTest extends HostTest {
    /** What one cast did: ticks taken (-1: never ended), player health lost, entities spawned by class. */
    record Cast(int ticks, float hurt, Map<Class<?>, Integer> spawned) {
        /**
         * Classes that never spawned count as 0, so an assertion of zero clones works.
         */
        int n(Class<?> c) { return spawned.getOrDefault(c, 0); }
    }

    /**
     * Static, so it keeps counting across tests: the first cast runs at x -3000, the next at
     * -3400, then -3800.
     */
    static int spot = 0;
    /**
     * Set by every cast and read by tests that drive the same mob again.
     */
    static KimetsuEntity caster;

    /** Summons the character 3 blocks from the player, far from the origin, and starts the skill as KimetsuEntity does. */
    static Cast cast(String id, int skill) throws Exception {
        double x = -3000 - 400 * spot++;
        for (Entity e : level().entityList()) if (e != player()) e.m_146870_();
        ServerPlayer p = player();
        p.m_21051_(Attributes.f_22276_).m_22100_(1024);
        p.m_21153_(1024);
        p.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        caster = summon("kimetsu:" + id, x + 0.5, 64, 3.5);
        tick(3);
        return drive(caster, skill);
    }

    static Cast drive(KimetsuEntity m, int skill) throws Exception {
        // Health is taken before the cast, since drive may follow another drive with no refill
        // between.
        float h = player().m_21223_();
        m.m_6710_(player());
        m.getPersistentData().m_128347_("cnt_target", 20);
        m.getPersistentData().m_128405_("skill", skill);
        m.getPersistentData().m_128405_("cnt1", 0);
        // Both counters are zeroed so a second drive of the same mob starts from the same state as
        // the first.
        m.getPersistentData().m_128405_("cnt2", 0);
        m.setSkill(skill % 1000);
        Set<Entity> seen = new HashSet<>(level().entityList());
        Map<Class<?>, Integer> spawned = new HashMap<>();
        int t = 0;
        while (m.getPersistentData().m_128451_("skill") != 0 && t < 100) {
            tick(1);
            t++;
            // Keys are exact runtime classes, so a subclass is counted under its own class and not
            // its parent's.
            for (Entity e : level().entityList()) if (seen.add(e)) spawned.merge(e.getClass(), 1, Integer::sum);
        }
        return new Cast(t < 100 ? t : -1, h - player().m_21223_(), spawned);
    }

    @Test
    void everySkillOfTheFiveRunsToItsEnd() throws Exception {
        String[][] runs = {{"doma", "15000"}, {"tomioka", "14000"}, {"kocho", "13000"}, {"slayer_kocho", "17000"}, {"slayer_kocho_kakusei", "17000"}};
        for (String[] r : runs) {
            int base = Integer.parseInt(r[1]);
            float hurt = 0;
            Cast[] c = new Cast[7];
            // Demon_Kocho has five skills; the others have six.
            for (int k = 1; k <= (base == 13000 ? 5 : 6); k++) {
                c[k] = cast(r[0], base + k);
                assertTrue(c[k].ticks() > 0, r[0] + " " + (base + k) + " never ended");
                hurt += c[k].hurt();
            }
            assertTrue(hurt > 0, r[0] + " never hurt the player");
            if (base == 15000) {
                assertEquals(20, c[2].n(Ab_Ice.class), "ChiriRenge shoots 20 ice");
                assertEquals(15, c[4].n(Ice_Spike.class), "FuyuZareTsurara drops 15 spikes");
                assertEquals(2, c[5].n(Demon_Doma.class), "KesshoNoMiko makes 2 clones");
            }
            if (base == 14000) assertEquals(1, c[6].n(Demon_Tomioka.class), "MukenSuikyo makes 1 clone");
            if (base == 13000) assertEquals(20, c[5].n(Ab_Cho.class), "HyakuChoRyoran sends 20 butterflies");
        }
    }

    @Test
    void clonesAreCappedMarkedAndVanishWithTheirOwner() throws Exception {
        // Each 15005 makes two clones, so three drives give six and the fourth must make none.
        cast("doma", 15005);
        KimetsuEntity doma = caster;
        drive(doma, 15005);
        drive(doma, 15005);
        assertEquals(0, drive(doma, 15005).n(Demon_Doma.class), "no clone past 6");
        // Doma is itself a Demon_Doma, so it is filtered out to leave only clones.
        List<Demon_Doma> clones = level().entityList().stream().filter(e -> e instanceof Demon_Doma d && d != doma).map(e -> (Demon_Doma) e).toList();
        assertEquals(6, clones.size());
        for (Demon_Doma d : clones) {
            assertSame(doma, d.getOwner());
            assertTrue(d.getPersistentData().m_128471_("Bunshin"));
            assertEquals(0.5f, d.getSize());
        }
        // Twenty blocks along x, clear of Doma and its clones.
        Demon_Tomioka tomioka = summon("kimetsu:tomioka", doma.m_20185_() + 20, 64, 3.5);
        tick(3);
        drive(tomioka, 14006);
        Demon_Tomioka bun = (Demon_Tomioka) level().entityList().stream().filter(e -> e instanceof Demon_Tomioka && e != tomioka).findFirst().get();
        assertSame(tomioka, bun.getOwner());
        // A clone counts one skill fewer than its owner, so index 6 is out of its reach.
        assertEquals(6, MaxSkills.getMaxSkills(tomioka));
        assertEquals(5, MaxSkills.getMaxSkills(bun), "a Bunshin never casts MukenSuikyo");

        // The player attacks Doma by entity id, which the next checks expect clones to answer by
        // targeting the player.
        run("attack " + doma.m_19879_());
        tick(5);
        assertTrue(clones.stream().noneMatch(Entity::isRemoved) && !bun.isRemoved(), "clones stay while the owner lives");
        assertTrue(clones.stream().allMatch(d -> d.m_5448_() == player()), "clones turn on whoever hurt their owner");
        // Damage far above their health; one tick later the clones must be removed while Doma
        // itself is not yet.
        doma.m_6469_(level().m_269291_().generic(), 100000);
        tomioka.m_6469_(level().m_269291_().generic(), 100000);
        tick(1);
        assertTrue(clones.stream().allMatch(Entity::isRemoved) && bun.isRemoved(), "clones vanish with their owner");
        assertFalse(doma.isRemoved(), "the owner itself is still dying");
    }

    @Test
    void anOwnerWithoutStrengthStillMakesClones() throws Exception {
        cast("doma", 15005);
        // The caster loses the MobEffects.f_19600_ effect, which the test name calls strength;
        // each clone of it must still carry that effect with a value of 19.
        caster.m_21195_(MobEffects.f_19600_);
        assertEquals(2, drive(caster, 15005).n(Demon_Doma.class));
        for (Entity e : level().entityList())
            if (e instanceof Demon_Doma d && d.getOwner() == caster) assertEquals(19, d.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void kochoDodgesOntoTheColumnItChecked() throws Exception {
        // A one-block step on every even x column: a dodge that checks one column and lands in the next ends inside a step.
        for (int x = -720; x <= -680; x += 2) for (int z = -720; z <= -680; z++) level().setBlock(new BlockPos(x, 64, z), Blocks.STONE.m_49966_());
        player().m_7678_(-700.5, 64, -697.5, 0, 0);
        LivingEntity kocho = summon("kimetsu:kocho", -700.5, 64, -700.5);
        int dodges = 0;
        for (int i = 0; i < 40; i++) {
            // Position and hurt window are reset before each attack, so every loop is a fresh
            // chance to dodge from the same spot.
            kocho.m_7678_(-700.5, 64, -700.5, 0, 0);
            kocho.f_19802_ = 0;
            run("attack " + kocho.m_19879_());
            // Moving more than one block from the start counts as a dodge, whose landing block
            // must pass the level check.
            if (Math.hypot(kocho.m_20185_() + 700.5, kocho.m_20189_() + 700.5) > 1) {
                dodges++;
                assertTrue(level().m_46859_(BlockPos.m_274561_(kocho.m_20185_(), kocho.m_20186_(), kocho.m_20189_())), "inside a step at " + kocho.m_20182_());
            }
        }
        assertTrue(dodges > 0);
    }

    @Test
    void kochoDodgesOnlyAnAttackerByTeleport() throws Exception {
        LivingEntity kocho = summon("kimetsu:kocho", 0.5, 64, 3.5);
        tick(1);
        // Forty hits with a generic source carry no attacking entity, so Kocho must stay within
        // half a block of z 3.5.
        for (int i = 0; i < 40; i++) kocho.m_6469_(level().m_269291_().generic(), 1);
        assertEquals(3.5, kocho.m_20189_(), 0.5, "no attacker, no dodge");
        int dodges = 0;
        for (int i = 0; i < 40; i++) {
            double x = kocho.m_20185_(), z = kocho.m_20189_();
            float h = kocho.m_21223_();
            kocho.f_19802_ = 0;
            run("attack " + kocho.m_19879_());
            if (Math.hypot(kocho.m_20185_() - x, kocho.m_20189_() - z) > 1) {
                dodges++;
                assertEquals(h, kocho.m_21223_(), "a dodge takes no damage");
                assertEquals(64, kocho.m_20186_(), 1e-6, "lands on the ground");
            }
        }
        // Dodges must happen sometimes but not on every attack.
        assertTrue(dodges > 0 && dodges < 40, "dodges " + dodges);
    }

    @Test
    void onlyADomaKillingSlayerKochoIsPoisoned() throws Exception {
        LivingEntity kocho = summon("kimetsu:slayer_kocho", 100, 64, 0);
        LivingEntity tomioka = summon("kimetsu:tomioka", 100, 64, 1);
        // Tomioka deals 10000 at Kocho's spot, which kills Kocho; as the killer isn't Doma, no
        // poison may follow.
        DamageMath.DAMAGE(tomioka, level(), 100, 65, 0, 10000, 0, 1, 0, 0);
        assertFalse(kocho.m_6084_());
        assertFalse(tomioka.m_21023_(ModEffects.FUJI_POISON));
    }
}
