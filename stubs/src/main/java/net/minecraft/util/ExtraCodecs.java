// Stand-in for net.minecraft.util.ExtraCodecs (host, not rebuilt): the VECTOR3F codec (a JSON list of three floats).
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import org.joml.Vector3f;

public final class ExtraCodecs {
    public static final Codec<Vector3f> f_252432_ = Codec.of(v -> {
        JsonArray a = new JsonArray();
        a.add(v.x());
        a.add(v.y());
        a.add(v.z());
        return a;
    }, (JsonElement json) -> {
        JsonArray a = json.getAsJsonArray();
        if (a.size() != 3) throw new IllegalArgumentException("Expected 3 floats, got " + a);
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    });

    private ExtraCodecs() {
    }
}
