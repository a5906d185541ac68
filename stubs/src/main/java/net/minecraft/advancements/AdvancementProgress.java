// Stand-in for net.minecraft.advancements.AdvancementProgress (host, not rebuilt): whether a player has done an advancement.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean m_8193_() {
        return done;
    }
}
