// Stand-in for net.minecraft.sounds.SoundSource (host, not rebuilt): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS;

    public String getName() {
        return name().toLowerCase();
    }
}
