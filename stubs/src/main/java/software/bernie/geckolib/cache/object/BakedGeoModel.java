// Stand-in for software.bernie.geckolib.cache.object.BakedGeoModel (GeckoLib, not rebuilt): bones read with Gson from assets/<ns>/<path> on the classpath.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the bone tree; GeckoLib's record also carries model properties.
 */
public record BakedGeoModel(List<GeoBone> topLevelBones) {
    private static final Map<ResourceLocation, BakedGeoModel> CACHE = new HashMap<>();

    public static BakedGeoModel get(ResourceLocation location) {
        // Reads from the classpath once per location and keeps it for good; GeckoLib bakes models
        // from resources on reload.
        return CACHE.computeIfAbsent(location, BakedGeoModel::load);
    }

    public Optional<GeoBone> getBone(String name) {
        return allBones().stream().filter(b -> b.getName().equals(name)).findFirst();
    }

    public List<GeoBone> allBones() {
        List<GeoBone> out = new ArrayList<>();
        for (GeoBone bone : topLevelBones) collect(bone, out);
        return out;
    }

    private static void collect(GeoBone bone, List<GeoBone> out) {
        out.add(bone);
        for (GeoBone child : bone.getChildBones()) collect(child, out);
    }

    private static BakedGeoModel load(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = BakedGeoModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Unable to find model file: " + location);
        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read model file: " + location, e);
        }
        JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, JsonObject> json = new LinkedHashMap<>();
        if (geometry.has("bones")) {
            for (JsonElement e : geometry.getAsJsonArray("bones")) json.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
        }
        Map<String, GeoBone> baked = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (String name : json.keySet()) bake(name, json, baked, top);
        return new BakedGeoModel(top);
    }

    private static GeoBone bake(String name, Map<String, JsonObject> json, Map<String, GeoBone> baked, List<GeoBone> top) {
        GeoBone done = baked.get(name);
        if (done != null) return done;
        JsonObject o = json.get(name);
        String parentName = o.has("parent") ? o.get("parent").getAsString() : null;
        GeoBone parent = parentName != null && json.containsKey(parentName) ? bake(parentName, json, baked, top) : null;
        float[] p = vec(o, "pivot");
        float[] r = vec(o, "rotation");
        float d = (float) (Math.PI / 180.0);
        GeoBone bone = new GeoBone(parent, name, new float[]{-p[0], p[1], p[2]}, new float[]{-r[0] * d, -r[1] * d, r[2] * d});
        if (o.has("cubes")) {
            for (JsonElement e : o.getAsJsonArray("cubes")) {
                float[] origin = vec(e.getAsJsonObject(), "origin");
                float[] size = vec(e.getAsJsonObject(), "size");
                // Cubes stay bare corner pairs with x mirrored, not GeckoLib's GeoCube with faces
                // and UVs.
                bone.getCubes().add(new float[]{-(origin[0] + size[0]), origin[1], origin[2], -origin[0], origin[1] + size[1], origin[2] + size[2]});
            }
        }
        baked.put(name, bone);
        if (parent == null) top.add(bone);
        else parent.getChildBones().add(bone);
        return bone;
    }

    private static float[] vec(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) return new float[3];
        JsonArray a = o.getAsJsonArray(key);
        return new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()};
    }
}
