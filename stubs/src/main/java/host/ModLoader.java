// Stand-in for Forge's mod loading (host, not rebuilt): reads mods.toml, scans the mod's classes, constructs @Mod, fires the setup events.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads one mod in a single pass on the calling thread, and in fewer ways than Forge: only the
 * first modId after [[mods]] in mods.toml is read, while Forge can load several mods from one
 * file. The side is fixed to the client, while Forge uses the side that is actually running. The
 * setup events are posted once each, in a fixed order.
 */
public class ModLoader {
    private static final Dist DIST = Dist.CLIENT;
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "software/bernie/", "host/");
    public static String modId;
    public static Object modInstance;
    public static IEventBus modBus;
    public static final List<String> subscribers = new ArrayList<>();

    public static void load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text.substring(Math.max(0, text.indexOf("[[mods]]"))));
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = m.group(1);
        List<String> classNames = scan(toml);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames) classes.add(Class.forName(name, false, loader));
        Class<?> modClass = null;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
        }
        if (modClass == null) throw new IllegalStateException("no class annotated @Mod(\"" + modId + "\")");
        ModList.get().add(modId);
        modBus = FMLJavaModLoadingContext.begin(modId).getModEventBus();
        modInstance = modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(DIST)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            Class<?> init = Class.forName(c.getName(), true, loader);
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(init);
            subscribers.add(c.getName() + " (" + sub.bus() + ")");
        }
        for (ForgeRegistry<?> reg : ForgeRegistries.all()) modBus.post(new RegisterEvent(reg));
        modBus.post(new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));
        modBus.post(new SpawnPlacementRegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        // Posted straight on this thread after the registry events, while Forge dispatches this
        // setup event to mods in parallel on worker threads.
        modBus.post(new FMLCommonSetupEvent());
    }

    public static void loadClient() {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private static List<String> scan(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) addClass(names, en.nextElement().getName());
            }
        } else {
            Path root;
            try {
                root = Paths.get(toml.toURI()).getParent().getParent();
            } catch (Exception e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(f -> addClass(names, root.relativize(f).toString().replace('\\', '/')));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void addClass(List<String> names, String path) {
        if (!path.endsWith(".class") || path.equals("module-info.class")) return;
        for (String host : HOST_PACKAGES) if (path.startsWith(host)) return;
        names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }

    public static ResourceLocation id(String s) {
        return new ResourceLocation(s.contains(":") ? s : "minecraft:" + s);
    }
}
