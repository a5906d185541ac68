// Stand-in for net.minecraft.client.Minecraft (host, not rebuilt): the client singleton; the console fills level and player, tick() ticks particles.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Player f_91074_;
    @Nullable
    public Screen f_91080_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Camera camera = new Camera();

    /**
     * Created lazily here; the game's getInstance returns the instance its constructor stored.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void tick() {
        // The game places the camera while rendering, not here on each tick.
        if (f_91074_ != null) camera.setPosition(f_91074_.m_20182_().m_82520_(0.0, f_91074_.m_20192_(), 0.0));
        particleEngine.tick();
    }

    @Nullable
    public KeyMapping findKeyMapping(String name) {
        for (KeyMapping k : keyMappings) {
            if (k.getName().equals(name)) return k;
        }
        for (KeyMapping k : keyMappings) {
            if (k.getName().toLowerCase().endsWith("." + name.toLowerCase())) return k;
        }
        return null;
    }
}
