/*
 * Runs the skills of zohakuten, muzan and himejima and checks what they leave behind. start sets a
 * skill as a mob's own roll would, storing the full id, passing the id modulo 1000 to setSkill and
 * zeroing cnt1 to cnt3; running counts any non-zero stored skill as in progress. everySkill drives
 * all six skills of one mob in turn, summing the player's damage and collecting every entity type
 * seen, while the other tests cover muzan's curse, himejima's single ball and leap, and
 * zohakuten's summoned dragon.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Ball;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class ZohakutenMuzanHimejimaTest extends HostTest {
    /** Starts skill id as KimetsuEntity does when it accepts a roll. */
    static void start(KimetsuEntity mob, int id) {
        mob.getPersistentData().m_128405_("skill", id);
        // Ids carry the character in the thousands and the skill below: 22005 gives setSkill(5).
        mob.setSkill(id % 1000);
        mob.getPersistentData().m_128405_("cnt1", 0);
        mob.getPersistentData().m_128405_("cnt2", 0);
        mob.getPersistentData().m_128405_("cnt3", 0);
    }

    static boolean running(Entity e) {
        // A skill counts as ended only once the stored value is back to 0.
        return e.getPersistentData().m_128459_("skill") != 0;
    }

    static boolean ready(KimetsuEntity mob) {
        // On the ground and, for himejima, with both isNon_Ball and isNon_Axe false.
        return mob.m_20096_() && !(mob instanceof Slayer_Himejima h && (h.isNon_Ball() || h.isNon_Axe()));
    }

    /** Summons the mob by the player at x; every skill id 1..6 of it starts and ends; returns the damage the player took. */
    static double everySkill(String id, double x, int base, Set<String> spawned) throws Exception {
        // Each mob runs at its own x, a thousand blocks from the next, so what one leaves cannot
        // reach another.
        player().m_7678_(x + 0.5, 64, 0.5, 0, 0);
        run("effect give @p minecraft:resistance 1000 3");
        KimetsuEntity mob = summon(id, x, 64, 7);
        // Up to 100 ticks for the mob to take a target before the assertion.
        for (int t = 0; t < 100 && !mob.isTargetNow(); t++) tick(1);
        assertSame(player(), mob.m_5448_(), id + " targets the player");
        mob.setTick(-100000); // no roll of its own between these
        double damage = 0;
        for (int skill : new int[] {base + 6, base + 1, base + 2, base + 3, base + 4, base + 5}) { // the leap before any crater
            int t = 0;
            // Up to five tries per skill: a start that ends within one tick, as when himejima is
            // not ready, is tried again.
            for (int tries = 0; tries < 5 && t <= 1; tries++) { // Himejima's leap needs the ground, its throws the weapons back
                for (int w = 0; w < 320 && !ready(mob); w++) tick(1);
                start(mob, skill);
                // At most 100 ticks per skill; health is refilled each tick, so each difference is
                // that tick's damage alone and the player cannot die mid-run.
                for (t = 0; t < 100 && running(mob); t++) {
                    tick(1);
                    damage += player().m_21233_() - player().m_21223_();
                    player().m_21153_(player().m_21233_());
                    for (Entity e : level().entityList()) spawned.add(EntityType.m_20613_(e.m_6095_()).toString());
                }
            }
            // t from 2 to 99 means the skill took hold and also ended on its own.
            assertTrue(t > 1 && t < 100, skill + " ran " + t + " ticks");
        }
        return damage;
    }

    @Test
    void eachCharacterRunsEverySkillToItsEnd() throws Exception {
        Set<String> seen = new TreeSet<>();
        assertTrue(everySkill("kimetsu:zohakuten", 1000, 22000, seen) > 0);
        assertTrue(seen.contains("kimetsu:tokage"), seen.toString());
        assertTrue(everySkill("kimetsu:muzan", 2000, 24000, seen) > 0);
        assertTrue(seen.contains("kimetsu:kokketsukikyoku"), seen.toString());
        tick(1);
        // One tick after muzan's skills, no whip entity remains.
        assertTrue(level().entityList().stream().noneMatch(e -> EntityType.m_20613_(e.m_6095_()).getPath().equals("kokketsukikyoku")),
                "the whips go with the skill");
        seen.clear();
        assertTrue(everySkill("kimetsu:himejima", 3000, 16000, seen) > 0);
        assertTrue(seen.containsAll(Set.of("kimetsu:himejima_ball", "kimetsu:himejima_axe", "kimetsu:falling")), seen.toString());
    }

    @Test
    void curseStrikesOnlyOniTargets() throws Exception {
        player().m_7678_(4000.5, 64, 100, 0, 0); // beyond its follow range
        LivingEntity muzan = summon("kimetsu:muzan", 4000, 64, 0);
        LivingEntity demon = summon("kimetsu:zohakuten", 4004, 64, 0);
        tick(1);
        ((KimetsuEntity) muzan).m_6710_(demon);
        muzan.getPersistentData().m_128347_("cnt_curse", 20);
        tick(1);
        // With cnt_curse at 20, one tick fires the curse and resets the counter to 0.
        assertEquals(0, muzan.getPersistentData().m_128459_("cnt_curse"));
        assertEquals(500, demon.m_21223_(), 1, "500 less its resistance");

        demon.m_146870_();
        player().m_7678_(4000.5, 64, 6, 0, 0);
        ((KimetsuEntity) muzan).m_6710_(player());
        muzan.getPersistentData().m_128347_("cnt_curse", 20);
        tick(1);
        assertEquals(0, muzan.getPersistentData().m_128459_("cnt_curse"));
        // The same player survives the curse until the oni flag is set, then dies, so the flag
        // decides it.
        assertTrue(player().m_6084_(), "a human is not cursed");
        player().getPersistentData().m_128379_("oni", true);
        muzan.getPersistentData().m_128347_("cnt_curse", 20);
        tick(1);
        assertFalse(player().m_6084_(), "a demon player is");
    }

    @Test
    void himejimaThrowsOneBallAtATimeAndGetsItBack() throws Exception {
        player().m_7678_(5000.5, 64, 100, 0, 0); // beyond its follow range: no target
        Slayer_Himejima himejima = summon("kimetsu:himejima", 5000, 64, 0);
        tick(2);
        start(himejima, 16003);
        tick(1);
        assertTrue(himejima.isNon_Ball());
        Entity ball = ball();
        start(himejima, 16004); // the ball is out: cancelled on its first step
        tick(1);
        assertFalse(running(himejima));
        assertTrue(level().entityList().stream().noneMatch(e -> e instanceof Ab_Himejima_Ball && e != ball), "no second ball");
        // Up to 300 ticks for the ball to come back.
        for (int t = 0; t < 300 && himejima.isNon_Ball(); t++) tick(1);
        assertFalse(himejima.isNon_Ball(), "the ball came back");
        assertEquals(0, level().entityList().stream().filter(e -> e instanceof Ab_Himejima_Ball).count());

        start(himejima, 16003);
        tick(1);
        Entity thrown = ball();
        thrown.m_146870_(); // discarded mid-skill, as a hit does
        assertTrue(thrown.isRemoved() && !himejima.isNon_Ball(), "a discarded ball is gone and back in hand");

        himejima.m_6021_(5000, 80, 0); // the leap needs the ground
        tick(2);
        start(himejima, 16006);
        tick(1);
        assertFalse(running(himejima));
        // Vertical speed below 1 shows the mob was not launched.
        assertTrue(himejima.m_20184_().f_82480_ < 1, "no launch");
    }

    static Entity ball() {
        List<Entity> balls = level().entityList().stream().filter(e -> e instanceof Ab_Himejima_Ball).toList();
        // Exactly one ball must exist whenever this is called.
        assertEquals(1, balls.size());
        return balls.get(0);
    }

    @Test
    void summonedDragonHaltsRunsSkillsAndLeaves() throws Exception {
        player().m_7678_(6000.5, 64, 30, 0, 0); // out of the dragons' reach while they fly
        run("effect give @p minecraft:resistance 1000 4");
        KimetsuEntity zohakuten = summon("kimetsu:zohakuten", 6000, 64, 6);
        for (int t = 0; t < 100 && zohakuten.m_5448_() == null; t++) tick(1);
        start(zohakuten, 22005);
        for (int t = 0; t < 20 && running(zohakuten); t++) tick(1);
        zohakuten.setTick(-100000); // no roll of its own
        zohakuten.m_6021_(6000, 64, 45); // and out of its dragons' way (one flying into its caster is gone)
        Ab_Tokage dragon = null;
        for (int t = 0; t < 20 && dragon == null; t++) {
            tick(1);
            // The dragon taken is a Summon projectile past its tenth tick.
            for (Entity e : level().entityList()) if (e instanceof Ab_Tokage k && k.getProjectileType().equals("Summon") && k.getTick() > 10) dragon = k;
        }
        assertNotNull(dragon, "a dragon halted");
        var halted = dragon.m_20182_();
        int trail = dragon.getTrail().size();
        boolean ran = false, ended = false;
        // ran turns true once the dragon's own skill is seen running, ended once it stops
        // afterwards; 120 ticks at most.
        for (int t = 0; t < 120 && !ended; t++) {
            tick(1);
            if (running(dragon)) ran = true;
            else if (ran) ended = true;
        }
        assertTrue(ended, "a dragon skill started and ended: " + dragon.getPersistentData());
        // Position and trail length are unchanged across the skill, so the dragon stayed put and
        // added no trail.
        assertEquals(halted, dragon.m_20182_());
        assertEquals(trail, dragon.getTrail().size());
        // Waits until removal or tick 300; the extra tick lets a removal at tick 300 take effect.
        for (int t = 0; t < 300 && !dragon.isRemoved() && dragon.getTick() < 300; t++) tick(1);
        tick(1);
        assertTrue(dragon.isRemoved(), "gone at tick 300");
    }
}
