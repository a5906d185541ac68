// Stand-in for net.minecraft.world.item.ItemCooldowns (host, not rebuilt): per-item use cooldowns of a player, ticked with it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private record Cooldown(int start, int end) {
    }

    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return getCooldownPercent(item, 0) > 0;
    }

    public float getCooldownPercent(Item item, float partialTicks) {
        Cooldown c = cooldowns.get(item);
        if (c == null) return 0;
        float total = c.end - c.start;
        float left = c.end - (tickCount + partialTicks);
        return Math.max(0, Math.min(1, left / total));
    }

    public int remainingTicks(Item item) {
        Cooldown c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, c.end - tickCount);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c.end <= tickCount);
    }

    public void m_41524_(Item item, int ticks) {
        // Replaces any running cooldown; the game's server-side cooldowns also send it to the
        // client, which this skips.
        cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks));
    }
}
