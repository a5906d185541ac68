// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (host, not rebuilt): runs goals by priority with flag locking, as vanilla.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locked = new EnumMap<>(Goal.Flag.class);

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            if (!running) {
                running = true;
                goal.m_8056_();
            }
        }

        void stop() {
            if (running) {
                running = false;
                goal.stop();
            }
        }
    }

    public void m_25352_(int priority, Goal goal) {
        // The goals are kept in a plain list, so adding one goal twice gives two entries, whereas
        // the game's selector keeps a set and drops the repeat.
        goals.add(new Wrapped(priority, goal));
    }

    public void tick() {
        for (Wrapped w : goals) if (w.running && !w.goal.m_8045_()) w.stop();
        locked.values().removeIf(w -> !w.running);
        for (Wrapped w : goals) {
            if (w.running || !canReplaceAll(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped old = locked.get(f);
                if (old != null) old.stop();
                locked.put(f, w);
            }
            w.start();
        }
        for (Wrapped w : goals) if (w.running) w.goal.tick();
    }

    private boolean canReplaceAll(Wrapped w) {
        for (Goal.Flag f : w.goal.getFlags()) {
            Wrapped cur = locked.get(f);
            if (cur != null && (!cur.goal.isInterruptable() || w.priority >= cur.priority)) return false;
        }
        return true;
    }
}
