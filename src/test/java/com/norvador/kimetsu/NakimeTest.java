/*
 * Covers both Nakime entities: whole fights, the 10001 probe, the 10002 shift warp, warp landing
 * spots among stone columns and the spawn crowding rule. Each fight or check runs at its own far x
 * so earlier entities stay out of range. The player is refilled and put back in place every tick,
 * so its health loss and any displacement can be summed. Sound checks read soundsPlayed only from
 * the size noted before the fight.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Room;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import org.junit.jupiter.api.Test;

/** Demon_Nakime and Demon_Nakime_Real: skills 10001-10004, fusuma, room, biwa warp, spawn rule. */
class NakimeTest extends HostTest {
    @Test
    void bothNakimesFightWithFusumaAndRoom() throws Exception {
        ServerPlayer p = player();
        p.m_21051_(Attributes.f_22276_).m_22100_(1024);
        // Each Nakime fights at its own x, 500 blocks further along -x than the last.
        double x = -6000.5;
        for (String id : new String[]{"kimetsu:demon_nakime", "kimetsu:nakime_real"}) {
            for (Entity e : level().entityList()) if (e != p) e.m_146870_();
            p.m_7678_(x, 64, 0.5, 0, 0);
            KimetsuEntity n = summon(id, x, 64, 8.5);
            Set<Integer> ids = new TreeSet<>();
            Set<Entity> seen = new HashSet<>(level().entityList());
            // The list size is noted so only sounds played during this fight are checked.
            int fusuma = 0, rooms = 0, sounds = level().soundsPlayed.size();
            float lost = 0;
            int moved = 0;
            // Runs until all four codes have been seen and the current skill has finished, capped
            // at 800 ticks.
            for (int t = 0; t < 800 && (ids.size() < 4 || n.getPersistentData().m_128451_("skill") != 0); t++) {
                p.m_21153_(1024);
                tick(1);
                lost += 1024 - p.m_21223_();
                // The player holds its ground: count a warp or a throw, then stand back.
                if (p.m_20275_(x, 64, 0.5) > 9) moved++;
                p.m_7678_(x, 64, 0.5, 0, 0);
                int s = n.getPersistentData().m_128451_("skill");
                if (s != 0) ids.add(s);
                for (Entity e : level().entityList()) {
                    if (!seen.add(e)) continue;
                    if (e instanceof Fusuma) fusuma++;
                    if (e instanceof Room) rooms++;
                }
            }
            // Exactly the four codes 10001 to 10004, with nothing else recorded.
            assertEquals(Set.of(10001, 10002, 10003, 10004), ids, id);
            assertTrue(fusuma > 0 && rooms > 0, id + " fusuma " + fusuma + " rooms " + rooms);
            assertTrue(lost > 0 && moved > 0, id + " lost " + lost + " moved " + moved);
            assertTrue(level().soundsPlayed.subList(sounds, level().soundsPlayed.size()).stream().anyMatch(s -> s.startsWith("kimetsu:biwa")));
            x -= 500;
        }
    }

    @Test
    void hasamiFusumaProbeStopsOnTheTarget() throws Exception {
        ServerPlayer p = player();
        p.m_7678_(-8000.5, 64, 0.5, 0, 0);
        KimetsuEntity n = summon("kimetsu:demon_nakime", -8000.5, 64, 8.5);
        // The skill is written directly without a roll; two ticks later the new fusuma must lie
        // within a block of the player's x and z rather than at Nakime, eight blocks away.
        n.m_6710_(p);
        n.getPersistentData().m_128405_("skill", 10001);
        Set<Entity> seen = new HashSet<>(level().entityList());
        tick(2);
        Fusuma f = (Fusuma) level().entityList().stream().filter(e -> !seen.contains(e) && e instanceof Fusuma).findFirst().orElseThrow();
        assertTrue(f.getDamage() > 0);
        assertEquals(-8000.5, f.m_20185_(), 1.0);
        assertEquals(0.5, f.m_20189_(), 1.0);
        assertTrue(p.m_21223_() < 20);
    }

    @Test
    void aMobsRolledShiftMakesTobiFusumaWarpIt() throws Exception {
        player().m_7678_(-7000.5, 64, 0.5, 0, 0);
        KimetsuEntity n = summon("kimetsu:demon_nakime", -7000.5, 64, 8.5);
        boolean warped = false;
        for (int i = 0; i < 60 && !warped; i++) {
            n.m_7678_(-7000.5, 64, 8.5, 0, 0);
            // Each try puts Nakime back, holds its roll off and writes 10002 again, so only the
            // shift variant can move it.
            n.setTick(-100);
            n.m_6710_(player());
            n.getPersistentData().m_128347_("cnt_target", 20);
            n.getPersistentData().m_128405_("skill", 10002);
            n.getPersistentData().m_128405_("cnt1", 0);
            tick(1);
            if (n.getPersistentData().m_128471_("isShift")) {
                assertTrue(n.m_20275_(-7000.5, 64, 8.5) > 9, "the shift variant moves the caster: " + n.m_20182_());
                warped = true;
            }
            // Five ticks let the cast go on before the next try.
            tick(5);
        }
        assertTrue(warped, "isShift rolls about one cast in five");
    }

    @Test
    void fusumaWarpLandsTheTargetInAirAtNegativeCoordinates() throws Exception {
        // Every even x column is stone around the caster: a spot is open only where x floors to odd.
        for (int x = -312; x <= -288; x += 2) for (int y = 64; y <= 76; y++) for (int z = -312; z <= -288; z++)
            level().setBlock(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
        KimetsuEntity n = summon("kimetsu:demon_nakime", -299.5, 64, -299.5);
        ServerPlayer p = player();
        p.m_7678_(-299.5, 64, -297.5, 0, 0);
        // Zero damage is dealt, so the test looks only at where the player lands.
        DamageMath.DAMAGE(n, level(), p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0, 2, 2, -1);
        BlockPos at = BlockPos.m_274561_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        assertNotEquals(-299.5, p.m_20185_(), "warped");
        // Both the landing block and the one above it must pass the check.
        assertTrue(level().m_8055_(at).m_60795_() && level().m_8055_(at.m_7494_()).m_60795_(), "warped into " + at);
    }

    @Test
    void nakimeRealWarpsAnEngagedCasterBetweenFusuma() throws Exception {
        // Pillars on every even x column: a spot checked in one column and taken in the next ends inside one.
        for (int x = -9012; x <= -8988; x += 2) for (int z = 48; z <= 74; z++) for (int y = 64; y <= 76; y++) level().setBlock(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
        player().m_7678_(-9000.5, 64, 0.5, 0, 0);
        KimetsuEntity n = summon("kimetsu:nakime_real", -9000.5, 64, 60.5);
        KimetsuEntity m = summon("kimetsu:akaza", -9000.5, 64, 66.5);
        m.m_21051_(Attributes.f_22279_).m_22100_(0);
        int sounds = level().soundsPlayed.size(), warps = 0, fusuma = 0;
        Set<Entity> seen = new HashSet<>(level().entityList());
        for (int t = 0; t < 40; t++) {
            n.setTick(-1000);
            m.m_6710_(n);
            // Writing 99999 each tick keeps Akaza busy with a skill while it targets Nakime.
            m.getPersistentData().m_128405_("skill", 99999);
            m.getPersistentData().m_128405_("cnt1", 0);
            double x = m.m_20185_(), y = m.m_20186_(), z = m.m_20189_();
            tick(1);
            if (m.m_20275_(x, y, z) > 4) {
                warps++;
                assertTrue(level().m_46859_(BlockPos.m_274561_(m.m_20185_(), m.m_20186_(), m.m_20189_())), "warped into a pillar at " + m.m_20182_());
            }
            for (Entity e : level().entityList()) if (seen.add(e) && e instanceof Fusuma) fusuma++;
        }
        // Every warp must come with at least two new fusuma.
        assertTrue(warps > 0 && fusuma >= 2 * warps, warps + " warps, " + fusuma + " fusuma");
        assertTrue(level().soundsPlayed.subList(sounds, level().soundsPlayed.size()).stream().anyMatch(s -> s.startsWith("kimetsu:biwa")));
    }

    @Test
    void spawnRuleRefusesANakimeWithin100Blocks() throws Exception {
        var type = ModEntityType.DEMON_NAKIME.get();
        // y 63 is dark (under the grass), so only the crowding rule decides.
        assertTrue(check(type, new BlockPos(-10000, 63, 0)));
        summon("kimetsu:demon_nakime", -10000.5, 64, 0.5);
        // Taken with the Nakime at -10000.5, 0.5: the point -9910, 90 lies 90.5 and 89.5 blocks
        // off on x and z, about 127 in a straight line, and is still refused, while -9850 is 150.5
        // off on x and allowed.
        assertFalse(check(type, new BlockPos(-10000, 63, 0)));
        assertFalse(check(type, new BlockPos(-9910, 63, 90)));
        assertTrue(check(type, new BlockPos(-9850, 63, 0)));
    }

    static boolean check(net.minecraft.world.entity.EntityType<?> type, BlockPos pos) {
        // Uses the NATURAL spawn reason and the level's own random.
        return SpawnPlacementRegisterEvent.checkSpawnRules(type, level(), MobSpawnType.NATURAL, pos, level().m_213780_());
    }
}
