/*
 * Exercises the mod's two entity capabilities through CapabilityRegistry: get for data any living
 * entity carries, playerget for data read here only from server players. fill writes non-default
 * values and assertFilled checks them, and each test moves the data one way, through respawn, NBT
 * save and load, an entity reload, or an event that syncs to a client copy. clientCopy points the
 * client level at a second server holding a player with the real player's id, so a sync landing
 * there can be read back, and restoreClient puts the client level back after each test.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;
import com.norvador.kimetsu.variable.entity.IPlayerData;
import host.Console;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The two capabilities: on the entity, saved and loaded, copied on respawn, synced to the client. */
class PlayerDataTest extends HostTest {
    /** The player's data with values other than the defaults. */
    static void fill(LivingEntity e) {
        IEntityData data = CapabilityRegistry.get(e);
        data.setLevel(7);
        data.setNowSkill("daki");
        // Player data is filled only for server players; a mob such as daki gets only the level
        // and current skill, and assertFilled checks the same split.
        if (e instanceof ServerPlayer) {
            IPlayerData pdata = CapabilityRegistry.playerget(e);
            pdata.setCoolDown(0, 12);
            // Two cooldown slots with distinct values, so slots swapped or merged fail the check.
            pdata.setCoolDown(9, 40);
            pdata.setDGKCoolDown(0, 5);
            pdata.setMainScroll(4);
        }
    }

    static void assertFilled(LivingEntity e) {
        assertEquals(7, CapabilityRegistry.get(e).getLevel());
        assertEquals("daki", CapabilityRegistry.get(e).getNowSkill());
        if (e instanceof ServerPlayer) {
            IPlayerData pdata = CapabilityRegistry.playerget(e);
            assertEquals(12, pdata.getCoolDown(0));
            assertEquals(40, pdata.getCoolDown(9));
            assertEquals(5, pdata.getDGKCoolDown(0));
            assertEquals(4, pdata.getMainScroll());
        }
    }

    /** A client copy of the player in a world of its own, so that a sync has something to write into. */
    static ServerPlayer clientCopy() {
        MinecraftServer other = new MinecraftServer();
        ServerPlayer copy = new ServerPlayer(other, other.overworld(), "Player");
        // The copy shares the real player's entity id, so the client level built on the other
        // world resolves that id to the copy.
        copy.setId(player().m_19879_());
        other.addPlayer(copy);
        Minecraft.m_91087_().f_91073_ = new ClientLevel(other.overworld());
        return copy;
    }

    @AfterEach
    void restoreClient() {
        // A test may have swapped the client level; rebuilding it over the host level keeps later
        // tests from reading a stale copy.
        Minecraft.m_91087_().f_91073_ = new ClientLevel(level());
    }

    @Test
    void dataIsCopiedOnRespawnAndSentToTheClient() throws Exception {
        fill(player());
        run("respawn");
        assertFilled(player());

        ServerPlayer copy = clientCopy();
        // Both dimension arguments are null: the test relies on the player alone to trigger the
        // sync.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player(), null, null));
        assertFilled(copy);
    }

    @Test
    void dataIsSavedAndLoadedWithItsEntity() throws Exception {
        fill(player());
        // The player is written into a tag and read into a fresh ServerPlayer, so the capability
        // data must travel inside the entity's own NBT.
        CompoundTag tag = player().m_20240_(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(Console.server, level(), "Player");
        loaded.m_20258_(tag);
        assertFilled(loaded);

        LivingEntity daki = summon("kimetsu:daki", 100, 64, 0);
        fill(daki);
        // The reload command round-trips the mob, and a lookup by its old id must find the
        // reloaded one.
        run("reload " + daki.m_19879_());
        LivingEntity reloaded = (LivingEntity) level().m_6815_(daki.m_19879_());
        assertFilled(reloaded);
    }

    @Test
    void loginAndTheEndOfWaitSyncTheClient() throws Exception {
        ServerPlayer copy = clientCopy();
        fill(player());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player()));
        assertFilled(copy);

        copy = clientCopy();
        // Wait lasts one second, 20 ticks: one tick in, the client copy must not hold level 7 yet,
        // and 20 ticks later the effect is gone and the copy holds everything, so the sync comes
        // when wait ends.
        run("effect give @p kimetsu:wait 1 0");
        player().m_5616_(90);
        tick(1);
        assertEquals(90, player().f_20883_);
        assertNotEquals(7, CapabilityRegistry.get(copy).getLevel());
        tick(20);
        assertFalse(player().m_21023_(ModEffects.WAIT));
        assertFilled(copy);
    }
}
