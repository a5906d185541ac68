// Stand-in for net.minecraft.client.particle.ParticleEngine (host, not rebuilt): providers per type, live particles ticked and drawn by render type.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.annotation.Nullable;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new IdentityHashMap<>();
    private final Map<ParticleRenderType, List<Particle>> live = new LinkedHashMap<>();
    private final List<Particle> toAdd = new ArrayList<>();
    private final Map<Particle, String> typeIds = new IdentityHashMap<>();
    private final Set<String> warned = new HashSet<>();
    private final TextureManager textures = new TextureManager();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public ParticleEngine() {
        // Every vanilla type gets this one generic provider, where the game registers a dedicated
        // provider for each type.
        for (ParticleType<?> type : ParticleTypes.vanilla()) registerVanilla(type);
    }

    // Minecraft's own particle files are not here: each vanilla type gets the one sprite named after it.
    private <T extends ParticleOptions> void registerVanilla(ParticleType<T> type) {
        register(type, VanillaParticle.<T>provider(new ListSpriteSet(List.of(sprite(ParticleTypes.idOf(type))))));
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(spritesFromFile(ParticleTypes.idOf(type))));
    }

    // The sprites that assets/<ns>/particles/<path>.json lists, as the host loads them; a type with no file has none.
    private static SpriteSet spritesFromFile(ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        // Reads the file from the classpath at registration, where the game loads particle
        // descriptions during a resource reload.
        InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path);
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                    sprites.add(sprite(new ResourceLocation(texture.getAsString())));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Failed to load description for particle " + id, e);
            }
        }
        return new ListSpriteSet(sprites);
    }

    // No atlas here: each sprite covers its whole texture.
    private static TextureAtlasSprite sprite(ResourceLocation id) {
        return new TextureAtlasSprite(id, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    // The host's sprite set: picks from its list as the host does, so an empty one fails.
    private record ListSpriteSet(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprites.get(age * (sprites.size() - 1) / lifetime);
        }

        @Override
        public TextureAtlasSprite pick(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ResourceLocation id = ParticleTypes.idOf(options.m_6012_());
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (provider == null || level == null) {
            String why = provider == null ? "no particle provider for " + id : "no client level for particle " + id;
            // Prints one warning per distinct reason, whereas the game returns null for a type
            // with no provider without logging.
            if (warned.add(why)) System.out.println("[particles] " + why);
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            typeIds.put(particle, String.valueOf(id));
            toAdd.add(particle);
        }
        return particle;
    }

    public void tick() {
        for (List<Particle> particles : live.values()) {
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                Particle particle = it.next();
                particle.m_5989_();
                if (!particle.isAlive()) {
                    it.remove();
                    typeIds.remove(particle);
                }
            }
        }
        List<Particle> added = new ArrayList<>(toAdd);
        toAdd.clear();
        for (Particle particle : added) {
            // Lists grow without limit here, whereas the game keeps at most 16384 particles per
            // render type and evicts the oldest.
            if (particle.isAlive()) live.computeIfAbsent(particle.m_7556_(), t -> new ArrayList<>()).add(particle);
        }
    }

    // Draws every live particle into the Tesselator's recording BufferBuilder, one begin/end per render type; returns vertices per type.
    public Map<String, Integer> render(Camera camera, float partialTick) {
        Map<String, Integer> drawn = new LinkedHashMap<>();
        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder buffer = tesselator.getBuilder();
        for (Map.Entry<ParticleRenderType, List<Particle>> entry : live.entrySet()) {
            if (entry.getValue().isEmpty()) continue;
            entry.getKey().m_6505_(buffer, textures);
            for (Particle particle : entry.getValue()) particle.m_5744_(buffer, camera, partialTick);
            entry.getKey().m_6294_(tesselator);
            drawn.merge(entry.getKey().toString(), tesselator.lastDrawnVertices, Integer::sum);
        }
        return drawn;
    }

    // Live particles (including those spawned since the last tick) counted by type id, sorted by id.
    public Map<String, Integer> countByType() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map.Entry<Particle, String> e : typeIds.entrySet()) {
            if (e.getKey().isAlive()) counts.merge(e.getValue(), 1, Integer::sum);
        }
        return counts;
    }

    // The provider for vanilla types: a sprite quad with the spawn velocity; dust takes its colour and scale.
    private static class VanillaParticle extends TextureSheetParticle {
        private final SpriteSet sprites;

        static <T extends ParticleOptions> ParticleProvider<T> provider(SpriteSet sprites) {
            return (options, level, x, y, z, xd, yd, zd) -> new VanillaParticle(level, x, y, z, xd, yd, zd, sprites, options);
        }

        VanillaParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites, ParticleOptions options) {
            super(level, x, y, z);
            this.sprites = sprites;
            this.f_107215_ = xd;
            this.f_107216_ = yd;
            this.f_107217_ = zd;
            this.f_107225_ = 8 + f_107223_.m_188503_(12);
            if (options instanceof DustParticleOptions dust) {
                m_107253_(dust.color.x(), dust.color.y(), dust.color.z());
                f_107663_ *= 0.75F * dust.scale;
            }
            m_108339_(sprites);
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            m_108339_(sprites);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
        }
    }
}
