// Stand-in console commands (host, not rebuilt): `key <mapping> [sneak]` presses a key on the client; `render <n>|hand` draws once and reports.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class RenderCommands {
    private static final ResourceLocation BUILTIN_ENTITY = new ResourceLocation("builtin/entity");

    private RenderCommands() {
    }

    public static void install(Map<String, BiConsumer<String[], PrintStream>> commands) {
        commands.put("key", (args, out) -> key(strip(args, "key"), out));
        commands.put("render", (args, out) -> render(strip(args, "render"), out));
    }

    private static String[] strip(String[] args, String name) {
        return args.length > 0 && args[0].equals(name) ? Arrays.copyOfRange(args, 1, args.length) : args;
    }

    private static void key(String[] args, PrintStream out) {
        Minecraft mc = Minecraft.m_91087_();
        if (args.length < 1) {
            out.println("usage: key <mapping name> [sneak]; mappings: " + mc.keyMappings.stream().map(KeyMapping::getName).toList());
            return;
        }
        KeyMapping mapping = mc.findKeyMapping(args[0]);
        if (mapping == null) {
            out.println("no key mapping " + args[0] + "; registered: " + mc.keyMappings.stream().map(KeyMapping::getName).toList());
            return;
        }
        boolean sneak = args.length > 1 && args[1].equals("sneak");
        Player player = mc.f_91074_;
        // Only the player's shift flag is set here, so the sneak key mapping itself never reads as
        // down while the key is pressed.
        if (sneak && player != null) player.setShiftKeyDown(true);
        int code = mapping.getKey().m_84873_();
        try {
            mapping.setDown(true);
            // The mapping is down only while the press event is posted, and it is released at once
            // with no client tick in between. Code that polls isDown on a tick therefore never
            // sees the key held, as it would when a real key is pressed.
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, InputConstants.PRESS, 0));
            mapping.setDown(false);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, InputConstants.RELEASE, 0));
        } finally {
            if (sneak && player != null) player.setShiftKeyDown(false);
        }
        out.println("key " + mapping.getName() + " (" + mapping.getKey() + ", code " + code + ") pressed and released" + (sneak ? " while sneaking" : ""));
    }

    private static void render(String[] args, PrintStream out) {
        if (args.length < 1) {
            out.println("usage: render <entity number> | render hand");
            return;
        }
        if (args[0].equals("hand")) {
            renderHand(out);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Entity entity;
        try {
            entity = mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(Integer.parseInt(args[0]));
        } catch (NumberFormatException e) {
            entity = null;
        }
        if (entity == null) {
            out.println("no entity " + args[0] + " on the client");
            return;
        }
        EntityRenderer<Entity> renderer = EntityRenderers.rendererFor(entity.m_6095_());
        if (renderer == null) {
            out.println("no renderer registered for " + entity.m_20078_());
            return;
        }
        out.println("renderer: " + renderer.getClass().getName() + " for " + EntityType.m_20613_(entity.m_6095_()) + " #" + entity.m_19879_());
        Vec3 cam = mc.f_91074_ != null ? mc.f_91074_.m_20182_().m_82520_(0, mc.f_91074_.m_20192_(), 0) : new Vec3(0, 0, 0);
        mc.camera.setPosition(cam);
        boolean visible = renderer.m_5523_(entity, new Frustum(cam.f_82479_, cam.f_82480_, cam.f_82481_, 256), cam.f_82479_, cam.f_82480_, cam.f_82481_);
        int light = renderer.getPackedLightCoords(entity, 0);
        out.println("  visible: " + visible + ", light: block " + LightTexture.block(light) + " sky " + LightTexture.sky(light));
        GeoRenderer<?> geo = renderer instanceof GeoRenderer<?> g ? g : null;
        if (geo != null) describeModel(geo, entity, out);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_);
        renderer.m_7392_(entity, entity.m_146908_(), 0.0F, poseStack, buffers, light);
        if ((Object) renderer instanceof PlayerRenderer player && entity instanceof LivingEntity worn) player.armorLayer.drawn.forEach((slot, model) -> {
            out.println("  armour " + slot + ": " + model.getClass().getName());
            if (model instanceof GeoRenderer<?> g) describeModel(g, worn.getItemBySlot(slot).m_41720_(), out);
        });
        report(geo, entity, buffers, poseStack, out);
    }

    private static void renderHand(PrintStream out) {
        Player player = Minecraft.m_91087_().f_91074_;
        ItemStack stack = player == null ? null : player.m_21205_();
        if (stack == null || stack.m_41619_()) {
            out.println("nothing in the main hand");
            return;
        }
        // As the host's item renderer: the item's own renderer only for a model whose parent is builtin/entity.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String parent = modelParent(id);
        out.println("item model: " + id.getNamespace() + ":item/" + id.getPath() + (parent == null ? " (no parent)" : " (parent " + parent + ")"));
        // Only the direct parent from the item's own model file is compared. An item whose model
        // reaches builtin/entity through an intermediate parent is reported as plain, while
        // Minecraft follows the whole parent chain.
        if (parent == null || !new ResourceLocation(parent).equals(BUILTIN_ENTITY)) {
            out.println("  draws the plain item model (no custom renderer)");
            return;
        }
        BlockEntityWithoutLevelRenderer[] found = new BlockEntityWithoutLevelRenderer[1];
        stack.m_41720_().initializeClient(ext -> found[0] = ext.getCustomRenderer());
        BlockEntityWithoutLevelRenderer renderer = found[0];
        if (renderer == null) {
            out.println("item " + stack.m_41720_().getClass().getName() + " has no custom item renderer (nothing drawn)");
            return;
        }
        out.println("item renderer: " + renderer.getClass().getName() + " for " + stack.m_41720_().getClass().getName());
        GeoRenderer<?> geo = renderer instanceof GeoRenderer<?> g ? g : null;
        if (geo != null) describeModel(geo, stack.m_41720_(), out);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        // Drawn with an identity pose and full-bright light, and with no display transform for the
        // hand, unlike Minecraft's first-person item rendering.
        renderer.renderByItem(stack, poseStack, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_);
        report(geo, stack.m_41720_(), buffers, poseStack, out);
    }

    // The parent named in assets/<ns>/models/item/<path>.json; null with no such file or no parent.
    @Nullable
    private static String modelParent(ResourceLocation item) {
        InputStream in = RenderCommands.class.getClassLoader().getResourceAsStream("assets/" + item.getNamespace() + "/models/item/" + item.getPath() + ".json");
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has("parent") ? json.get("parent").getAsString() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void describeModel(GeoRenderer<?> geo, Object animatable, PrintStream out) {
        GeoModel model = geo.getGeoModel();
        out.println("  model: " + model.getModelResource((GeoAnimatable) animatable));
        out.println("  texture: " + model.getTextureResource((GeoAnimatable) animatable));
        out.println("  animation: " + model.getAnimationResource((GeoAnimatable) animatable));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void report(GeoRenderer<?> geo, Object animatable, MultiBufferSource.BufferSource buffers, PoseStack poseStack, PrintStream out) {
        if (poseStack.depth() != 1) out.println("  pose stack left unbalanced: depth " + poseStack.depth());
        if (geo != null && animatable instanceof GeoAnimatable a) {
            long id = animatable instanceof Entity e ? e.m_19879_() : 0;
            Map<String, ? extends AnimationController<?>> controllers = a.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers();
            out.println("  controllers: " + (controllers.isEmpty() ? "none" : controllers.values().stream().map(Object::toString).collect(Collectors.joining("; "))));
            GeoModel model = geo.getGeoModel();
            BakedGeoModel baked = model.getBakedModel(model.getModelResource(a));
            List<GeoBone> bones = baked.allBones();
            List<String> drawn = bones.stream().filter(b -> b.timesDrawn() > 0).map(GeoBone::getName).toList();
            out.println("  bones: " + drawn.size() + "/" + bones.size() + " drawn " + drawn);
            bones.stream().filter(GeoBone::isTouched).forEach(b -> out.println("  posed: " + b));
        }
        Map<?, Integer> counts = buffers.vertexCounts();
        if (counts.isEmpty()) out.println("  vertices: none");
        counts.forEach((type, n) -> out.println("  vertices: " + type + " " + n));
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}, max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (BufferBuilder b : buffers.buffers.values())
            for (float[] v : b.vertices)
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], v[i]);
                    max[i] = Math.max(max[i], v[i]);
                }
        if (!counts.isEmpty()) out.printf("  box: %.2f x %.2f x %.2f%n", max[0] - min[0], max[1] - min[1], max[2] - min[2]);
    }
}
