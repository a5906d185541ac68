// Stand-in for com.mojang.serialization.MapCodec (library, not rebuilt): one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public void encode(A value, JsonObject into) {
        into.add(name, codec.toJson(value));
    }

    public A decode(JsonObject from) {
        JsonElement e = from.get(name);
        // A missing key throws here; DataFixerUpper gives this message as a DataResult error.
        if (e == null) throw new IllegalArgumentException("No key " + name + " in " + from);
        return codec.fromJson(e);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
