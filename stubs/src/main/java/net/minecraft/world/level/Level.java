// Stand-in for net.minecraft.world.level.Level (host, not rebuilt): a flat world holding entities and changed blocks; queries, ray clips, sounds.
package net.minecraft.world.level;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flat test world whose terrain is computed from height alone unless a position was overwritten in
 * a map. It keeps entities by id in insertion order and records sounds as strings in a list. A
 * level built with shareWith uses that level's storage, so both see the same entities, blocks,
 * sounds, border, registries and game time. The damage type registry gets the vanilla constants
 * first, then any data/<ns>/damage_type/<name>.json on the classpath whose id is not yet present.
 */
public abstract class Level implements LevelAccessor {
    public static final int MIN_Y = -64, SURFACE_Y = 63;
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<String> soundsPlayed;
    @Nullable
    private final MinecraftServer server;
    private final Storage storage;

    protected static class Storage {
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final List<String> sounds = new ArrayList<>();
        final WorldBorder border = new WorldBorder();
        final RegistryAccess registryAccess = new RegistryAccess();
        final DamageSources damageSources;
        long gameTime;

        Storage() {
            Registry<DamageType> damageTypes = registryAccess.add(new Registry<>(Registries.f_268580_));
            DamageTypes.VANILLA.forEach((k, v) -> damageTypes.register(k.location(), v));
            loadDamageTypes(damageTypes);
            registryAccess.add(Blocks.REGISTRY);
            damageSources = new DamageSources(registryAccess);
        }
    }

    protected Level(@Nullable MinecraftServer server, boolean clientSide, @Nullable Level shareWith) {
        this.server = server;
        this.f_46443_ = clientSide;
        this.storage = shareWith != null ? shareWith.storage : new Storage();
        this.soundsPlayed = storage.sounds;
    }

    private static final Pattern DAMAGE_TYPE_FILE = Pattern.compile("data/([^/]+)/damage_type/([^/]+)\\.json");

    private static void loadDamageTypes(Registry<DamageType> registry) {
        try {
            Enumeration<URL> roots = Level.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("data"), 3)) {
                        for (Path p : files.toList()) {
                            Matcher m = DAMAGE_TYPE_FILE.matcher(root.relativize(p).toString().replace('\\', '/'));
                            if (m.matches()) addDamageType(registry, m, Files.readString(p));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : jar.stream().toList()) {
                        Matcher m = DAMAGE_TYPE_FILE.matcher(e.getName());
                        if (m.matches()) try (InputStream in = jar.getInputStream(e)) {
                            addDamageType(registry, m, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addDamageType(Registry<DamageType> registry, Matcher m, String json) {
        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
        if (registry.get(id) != null) return;
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        registry.register(id, new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0.0F));
    }

    // ---- server, registries, rules ----
    @Nullable
    public MinecraftServer m_7654_() {
        return server;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public RegistryAccess m_9598_() {
        return storage.registryAccess;
    }

    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        return storage.registryAccess.m_175515_(key);
    }

    public DamageSources m_269291_() {
        return storage.damageSources;
    }

    @Override
    public Difficulty m_46791_() {
        return server != null ? server.difficulty : Difficulty.NORMAL;
    }

    public GameRules m_46469_() {
        return server.m_129900_();
    }

    public WorldBorder m_6857_() {
        return storage.border;
    }

    public long getGameTime() {
        return storage.gameTime;
    }

    protected void advanceTime() {
        storage.gameTime++;
    }

    public int m_141937_() {
        return MIN_Y;
    }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState changed = storage.blocks.get(pos);
        if (changed != null) return changed;
        int y = pos.m_123342_();
        if (y < MIN_Y || y > SURFACE_Y) return Blocks.f_50016_.m_49966_();
        // For example, y 59 is stone, y 60 to 62 dirt, y 63 grass, and y 64 or above, or below
        // -64, air.
        return (y < 60 ? Blocks.STONE : y < SURFACE_Y ? Blocks.DIRT : Blocks.GRASS_BLOCK).m_49966_();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        storage.blocks.put(pos.immutable(), state);
    }

    /**
     * Unlike the game, this also refuses liquids. It ignores the drop flag, drops nothing, and
     * only records the break sound before setting air.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || state.isLiquid()) return false;
        m_5594_(null, pos, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F, 0.8F);
        setBlock(pos, Blocks.f_50016_.m_49966_());
        return true;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int top = SURFACE_Y + 1;
        for (Map.Entry<BlockPos, BlockState> e : storage.blocks.entrySet())
            if (e.getKey().m_123341_() == pos.m_123341_() && e.getKey().m_123343_() == pos.m_123343_() && !e.getValue().m_60795_())
                top = Math.max(top, e.getKey().m_123342_() + 1);
        while (top > MIN_Y && m_8055_(new BlockPos(pos.m_123341_(), top - 1, pos.m_123343_())).m_60795_()) top--;
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }

    public List<AABB> blockCollisions(AABB box) {
        List<AABB> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_) - 1; y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                        AABB moved = b.m_82338_(pos);
                        if (moved.intersects(box)) out.add(moved);
                    }
                }
        return out;
    }

    @Override
    public boolean m_45772_(AABB box) {
        if (!blockCollisions(box).isEmpty()) return false;
        return m_6443_(Entity.class, box, Entity::m_5829_).isEmpty();
    }

    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.m_82546_(from);
        double len = d.m_82553_();
        // The segment is sampled at eight points per block instead of by exact block traversal. A
        // ray of length 2 takes 16 steps, so a ray that only clips a corner can pass through
        // unseen.
        int steps = Math.max(1, (int) Math.ceil(len * 8));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = m_8055_(pos);
            // Liquids count as hits only for a fluid mode other than NONE. Other blocks count as
            // hits when their shape is not empty.
            boolean hit = state.isLiquid() ? ctx.fluid() != ClipContext.Fluid.NONE : !state.m_60812_(this, pos).m_83281_();
            if (!hit) continue;
            AABB box = new AABB(pos);
            Vec3 at = box.clip(from, to).orElse(p);
            return new BlockHitResult(at, faceHit(box, at), pos, box.m_82390_(from));
        }
        Vec3 dir = d.m_82541_();
        // On a miss, a ray steeper than 0.5 vertically reports UP or DOWN, facing back along the
        // ray. Any flatter ray reports NORTH.
        return BlockHitResult.miss(to, Math.abs(dir.f_82480_) > 0.5 ? (dir.f_82480_ > 0 ? Direction.DOWN : Direction.UP) : Direction.NORTH,
                BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction faceHit(AABB box, Vec3 at) {
        double e = 1.0E-6;
        // A point on an edge gets the first face matching in this order: up, down, east, west,
        // south, else north.
        if (Math.abs(at.f_82480_ - box.f_82292_) < e) return Direction.UP;
        if (Math.abs(at.f_82480_ - box.f_82289_) < e) return Direction.DOWN;
        if (Math.abs(at.f_82479_ - box.f_82291_) < e) return Direction.EAST;
        if (Math.abs(at.f_82479_ - box.f_82288_) < e) return Direction.WEST;
        if (Math.abs(at.f_82481_ - box.f_82293_) < e) return Direction.SOUTH;
        return Direction.NORTH;
    }

    // ---- entities ----
    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved()) return false;
        entity.setLevel(this);
        // An entity with the same id as a stored one replaces it in the map.
        storage.entities.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        storage.entities.remove(entity.m_19879_(), entity);
    }

    public List<Entity> entityList() {
        return new ArrayList<>(storage.entities.values());
    }

    @Nullable
    public Entity m_6815_(int id) {
        return storage.entities.get(id);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity e : storage.entities.values()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : storage.entities.values()) {
            if (!e.isRemoved() && clazz.isInstance(e) && e.m_20191_().intersects(box)) {
                T t = clazz.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    // ---- sounds and particles ----
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Volume, pitch and the excluded player are ignored. The sound is only logged as its
        // event, source name and rounded coordinates, for example "... blocks at 3 64 -2".
        storage.sounds.add(sound + " " + source.getName() + " at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (f_46443_) m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        if (f_46443_) Minecraft.m_91087_().particleEngine.createParticle(options, x, y, z, dx, dy, dz);
    }
}
