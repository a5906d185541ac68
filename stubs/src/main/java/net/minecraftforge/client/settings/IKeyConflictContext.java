// Stand-in for net.minecraftforge.client.settings.IKeyConflictContext (host, not rebuilt): when a key mapping is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
