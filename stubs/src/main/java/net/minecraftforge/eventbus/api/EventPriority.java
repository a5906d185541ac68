// Stand-in for net.minecraftforge.eventbus.api.EventPriority (host, not rebuilt): listener order, HIGHEST first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, NORMAL
}
