// Stand-in for net.minecraft.server.MinecraftServer (host, not rebuilt): the integrated server: game rules, one flat overworld, players, ticking.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    public Difficulty difficulty = Difficulty.NORMAL;
    private final GameRules gameRules = new GameRules();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
    }

    public GameRules m_129900_() {
        return gameRules;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * A plain list here; the real method returns a PlayerList object.
     */
    public List<ServerPlayer> getPlayerList() {
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public Commands m_129892_() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Ticks only the single overworld; the real server ticks every dimension and also autosaves.
     */
    public void tickServer() {
        tickCount++;
        overworld.tick();
    }
}
