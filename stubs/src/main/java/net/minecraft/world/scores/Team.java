// Stand-in for net.minecraft.world.scores.Team (host, not rebuilt): a scoreboard team; members of one team are allies.
package net.minecraft.world.scores;

public abstract class Team {
    public boolean isAlliedTo(Team other) {
        return other != null && this == other;
    }
}
