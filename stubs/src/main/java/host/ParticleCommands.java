// Stand-in console command (host, not rebuilt): `particles [render]` lists the client's live particles by type id, optionally drawing them once.
package host;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;

public class ParticleCommands {
    public static void install(Map<String, BiConsumer<String[], PrintStream>> commands) {
        commands.put("particles", ParticleCommands::particles);
    }

    private static void particles(String[] args, PrintStream out) {
        Minecraft mc = Minecraft.m_91087_();
        ParticleEngine engine = mc.particleEngine;
        Map<String, Integer> counts = engine.countByType();
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        out.println("particles: " + total + " live");
        counts.forEach((id, n) -> out.println("  " + id + " " + n));
        if (Arrays.asList(args).contains("render")) {
            Map<String, Integer> drawn = engine.render(mc.camera, 0.0F);
            if (drawn.isEmpty()) out.println("  rendered nothing");
            drawn.forEach((type, n) -> out.println("  rendered " + type + ": " + n + " vertices"));
        }
    }
}
