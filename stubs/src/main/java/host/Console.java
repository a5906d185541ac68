// Stand-in for the game client+integrated server (host, not rebuilt): loads the mod, makes the world and player, runs commands from stdin.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Console {
    public static final Map<String, BiConsumer<String[], PrintStream>> COMMANDS = new LinkedHashMap<>();
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;
    private static final PrintStream out = System.out;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                run(line);
            } catch (Throwable t) {
                out.println("error: " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(4, st.length); i++) out.println("    at " + st[i]);
            }
        }
        out.println("bye");
    }

    /** Loads the mod and makes the world, the player and the client view; once a JVM. */
    public static void start() throws Exception {
        if (server != null) return;
        ModLoader.load();
        ModLoader.loadClient();
        server = new MinecraftServer();
        level = server.overworld();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel(level);
        player = newPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        summary();
        RenderCommands.install(COMMANDS);
        ParticleCommands.install(COMMANDS);
    }

    private static ServerPlayer newPlayer() {
        ServerPlayer p = new ServerPlayer(server, level, "Player");
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        server.addPlayer(p);
        Minecraft.m_91087_().f_91074_ = p;
        return p;
    }

    private static void summary() {
        String ns = ModLoader.modId;
        out.println("loaded mod " + ns + " (" + ModLoader.modInstance.getClass().getName() + "), " + ModLoader.subscribers.size() + " event bus subscribers");
        for (ForgeRegistry<?> reg : ForgeRegistries.all()) {
            long n = reg.getKeys().stream().filter(k -> k.getNamespace().equals(ns)).count();
            if (n > 0) out.println("registry " + reg.getRegistryKey().location() + ": " + n + " " + ns + " entries");
        }
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.byKey(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues()) {
            out.println("creative tab " + tabs.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\": "
                    + tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true)).size() + " items");
            out.println("  tab contents: " + tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true)).stream().map(s -> String.valueOf(s.m_41720_())).toList());
        }
        out.println("attributes for " + ForgeHooks.getAttributesView().size() + " entity types");
        ForgeRegistries.ENTITY_TYPES.getValues().stream().filter(t -> SpawnPlacementRegisterEvent.placement(t) != null)
                .forEach(t -> out.println("spawn placement: " + EntityType.m_20613_(t) + " " + SpawnPlacementRegisterEvent.placement(t).place()));
        for (Capability<?> c : CapabilityManager.all()) out.println("capability " + c.getName() + (c.isRegistered() ? " (registered)" : " (not registered)"));
        NetworkRegistry.channels().forEach((k, v) -> out.println("channel " + k));
        out.println("player " + player.m_19879_() + " \"Player\" at " + pos(player));
    }

    /** Runs one console command line; its errors are thrown. */
    public static void run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "summon" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ModLoader.id(w[1]));
                if (type == null) throw new IllegalArgumentException("unknown entity type " + w[1]);
                double x = w.length > 4 ? Double.parseDouble(w[2]) : player.m_20185_();
                double y = w.length > 4 ? Double.parseDouble(w[3]) : player.m_20186_();
                double z = w.length > 4 ? Double.parseDouble(w[4]) : player.m_20189_();
                Entity e = Spawner.spawn(type, level, x, y, z, MobSpawnType.COMMAND);
                if (e == null) throw new IllegalStateException("could not summon " + w[1]);
                out.println("summoned " + e.m_19879_() + " " + EntityType.m_20613_(type) + " at " + pos(e));
            }
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(ModLoader.id(w[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                ItemStack stack = new ItemStack(item, w.length > 2 ? Integer.parseInt(w[2]) : 1);
                // Replaces the main-hand item and takes no target; Minecraft's give command adds
                // the stack to the target's inventory.
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
                out.println("gave " + stack + " (main hand)");
            }
            case "use" -> {
                ItemStack stack = player.m_21205_();
                if (player.m_36335_().m_41519_(stack.m_41720_())) {
                    out.println("use " + stack.m_41720_() + ": on cooldown (" + cooldown(stack.m_41720_()) + ")");
                    return;
                }
                InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
                if (r.m_19095_() != stack) player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, r.m_19095_());
                out.println("use " + stack.m_41720_() + " -> " + r.m_19089_() + cooldownNote(stack.m_41720_()));
            }
            case "useon" -> {
                Entity target = entity(w[1]);
                ItemStack stack = player.m_21205_();
                // Only Mob targets get interact here, others count as PASS; Minecraft's
                // Player.interactOn calls interact on any entity before trying the item.
                InteractionResult r = target instanceof Mob mob ? mob.interact(player, InteractionHand.MAIN_HAND) : InteractionResult.PASS;
                if (!r.m_19077_() && !stack.m_41619_() && target instanceof LivingEntity le) {
                    r = stack.m_41720_().m_6880_(stack, player, le, InteractionHand.MAIN_HAND);
                }
                out.println("useon " + target.m_19879_() + " with " + stack.m_41720_() + " -> " + r);
            }
            case "useblock" -> {
                BlockPos p = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                ItemStack stack = player.m_21205_();
                BlockHitResult hit = new BlockHitResult(new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 1, p.m_123343_() + 0.5), Direction.UP, p, false);
                Item item = stack.m_41720_();
                // Only the item's useOn runs; Minecraft's ServerPlayerGameMode.useItemOn first
                // lets the clicked block handle the use unless the player is sneaking with an item
                // in hand.
                InteractionResult r = item.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
                out.println("useblock " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + " with " + item + " -> " + r);
            }
            case "attack" -> {
                Entity target = entity(w[1]);
                float before = target instanceof LivingEntity le ? le.m_21223_() : 0;
                player.attack(target);
                out.println("attack " + target.m_19879_() + (target instanceof LivingEntity le ? ": health " + fmt(before) + " -> " + fmt(le.m_21223_()) : ""));
            }
            case "sneak" -> {
                if (w.length < 2 || !w[1].matches("on|off")) throw new IllegalArgumentException("usage: sneak on|off");
                player.setShiftKeyDown(w[1].equals("on"));
                out.println("sneak " + w[1]);
            }
            case "look" -> {
                float yaw = Float.parseFloat(w[1]), pitch = Float.parseFloat(w[2]);
                player.m_146922_(yaw);
                player.m_146926_(pitch);
                player.m_5616_(yaw);
                Vec3 v = player.m_20154_();
                out.println("look " + fmt(yaw) + " " + fmt(pitch) + ": along " + fmt(v.f_82479_) + " " + fmt(v.f_82480_) + " " + fmt(v.f_82481_));
            }
            case "gamerule" -> {
                GameRules.Value<?> rule = server.m_129900_().getRule(w[1]);
                if (rule == null) throw new IllegalArgumentException("unknown game rule " + w[1]);
                if (w.length > 2) rule.deserialize(w[2]);
                out.println("gamerule " + w[1] + " = " + rule.serialize());
            }
            case "effect" -> {
                // Seconds and amplifier are required here; in Minecraft's effect command both are
                // optional.
                if (w.length < 6 || !w[1].equals("give")) throw new IllegalArgumentException("usage: effect give <n|@p> <effect> <seconds> <amplifier>");
                Entity target = w[2].equals("@p") ? player : entity(w[2]);
                MobEffect effect = effect(w[3]);
                if (!(target instanceof LivingEntity le)) throw new IllegalArgumentException(w[2] + " is not living");
                boolean added = le.m_7292_(new MobEffectInstance(effect, Integer.parseInt(w[4]) * 20, Integer.parseInt(w[5])));
                out.println("effect " + w[3] + " on " + target.m_19879_() + (added ? " applied" : " not applied"));
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tickServer();
                    Minecraft.m_91087_().tick();
                }
                out.println("ticked " + n + " (server tick " + server.getTickCount() + ")");
            }
            case "respawn" -> respawn();
            case "reload" -> {
                Entity e = entity(w[1]);
                CompoundTag tag = new CompoundTag();
                if (!e.save(tag)) throw new IllegalStateException("entity " + w[1] + " does not save");
                e.m_146870_();
                Entity fresh = e.m_6095_().m_20615_(level);
                fresh.m_20258_(tag);
                fresh.setId(e.m_19879_());
                level.m_7967_(fresh);
                out.println("reloaded " + fresh.m_19879_() + " " + EntityType.m_20613_(fresh.m_6095_()) + " at " + pos(fresh));
            }
            case "spawncheck" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ModLoader.id(w[1]));
                if (type == null) throw new IllegalArgumentException("unknown entity type " + w[1]);
                BlockPos p = new BlockPos(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                String placed = SpawnPlacementRegisterEvent.placement(type) == null ? " (no placement registered)" : "";
                boolean ok = SpawnPlacementRegisterEvent.checkSpawnRules(type, level, MobSpawnType.NATURAL, p, level.m_213780_());
                out.println("spawncheck " + w[1] + " at " + w[2] + " " + w[3] + " " + w[4] + ": " + (ok ? "allowed" : "refused") + placed);
            }
            case "list" -> {
                for (Entity e : level.entityList()) if (!e.isRemoved()) out.println(describe(e));
            }
            case "data" -> {
                Entity e = entity(w[1]);
                out.println("data " + e.m_19879_() + " persistent: " + e.getPersistentData());
                for (Map.Entry<ResourceLocation, ICapabilityProvider> c : e.getCapabilityProviders().entrySet()) {
                    String v = c.getValue() instanceof INBTSerializable<?> s ? String.valueOf(s.serializeNBT()) : "(not serializable)";
                    out.println("data " + e.m_19879_() + " capability " + c.getKey() + ": " + v);
                }
            }
            default -> {
                BiConsumer<String[], PrintStream> cmd = COMMANDS.get(w[0]);
                if (cmd == null) throw new IllegalArgumentException("unknown command " + w[0]);
                cmd.accept(Arrays.copyOfRange(w, 1, w.length), out);
            }
        }
    }

    private static void respawn() {
        ServerPlayer old = player;
        if (old.m_6084_()) {
            old.m_21153_(0);
            old.m_6667_(old.m_269291_().generic());
        }
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        server.removePlayer(old);
        // No entity id is carried over; Minecraft's PlayerList.respawn gives the new player the
        // old one's id and copies its data with restoreFrom.
        player = newPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        out.println("respawned: player " + old.m_19879_() + " -> " + player.m_19879_() + " at " + pos(player));
    }

    private static Entity entity(String n) {
        if (n.equals("@p")) return player;
        Entity e = level.m_6815_(Integer.parseInt(n));
        if (e == null || e.isRemoved()) throw new IllegalArgumentException("no entity " + n);
        return e;
    }

    private static MobEffect effect(String id) throws IllegalAccessException {
        ResourceLocation rl = ModLoader.id(id);
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(rl);
        if (effect != null) return effect;
        for (Field f : MobEffects.class.getFields()) {
            if (f.get(null) instanceof MobEffect m && m.getDescriptionId().equals("effect." + rl.getNamespace() + "." + rl.getPath())) return m;
        }
        throw new IllegalArgumentException("unknown effect " + id);
    }

    private static String effectId(MobEffect m) {
        ResourceLocation rl = ForgeRegistries.MOB_EFFECTS.getKey(m);
        return rl != null ? rl.toString() : m.getDescriptionId().replaceFirst("^effect\\.([^.]+)\\.", "$1:");
    }

    private static String describe(Entity e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.m_19879_()).append(' ').append(EntityType.m_20613_(e.m_6095_())).append(" at ").append(pos(e));
        if (e instanceof LivingEntity le) {
            sb.append(" health ").append(fmt(le.m_21223_())).append('/').append(fmt(le.m_21233_()));
            List<String> effects = new ArrayList<>();
            for (MobEffectInstance i : le.getActiveEffects()) {
                effects.add(effectId(i.getEffect()) + " " + (i.m_19564_() + 1) + " " + i.getDuration() + "t");
            }
            sb.append(" effects ").append(effects);
        }
        if (e instanceof Mob mob) sb.append(" target ").append(mob.m_5448_() == null ? "-" : String.valueOf(mob.m_5448_().m_19879_()));
        Tag skill = e.getPersistentData().get("skill");
        if (skill != null) sb.append(" skill ").append(fmt(e.getPersistentData().m_128459_("skill")));
        return sb.toString();
    }

    private static String cooldown(Item item) {
        return player.m_36335_().remainingTicks(item) + "t, " + Math.round(player.m_36335_().getCooldownPercent(item, 0) * 100) + "%";
    }

    private static String cooldownNote(Item item) {
        return player.m_36335_().m_41519_(item) ? ", cooldown " + cooldown(item) : "";
    }

    private static String pos(Entity e) {
        return fmt(e.m_20185_()) + " " + fmt(e.m_20186_()) + " " + fmt(e.m_20189_());
    }

    static String fmt(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.format("%.2f", d);
    }
}
