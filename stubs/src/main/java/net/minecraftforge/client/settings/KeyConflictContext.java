// Stand-in for net.minecraftforge.client.settings.KeyConflictContext (host, not rebuilt): the standard contexts; IN_GAME is active while no screen is open.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME;
}
