// Stand-in for DataFixerUpper: a codec for one or more named fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, JsonObject into);

    A decode(JsonObject from);

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) {
                into.add(name, codec.encode(value));
            }

            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null) {
                    // A missing key throws here, while DataFixerUpper's field decoder returns an
                    // error result.
                    throw new IllegalArgumentException("No key " + name);
                }
                return codec.decode(json);
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public void encode(Optional<A> value, JsonObject into) {
                value.ifPresent(v -> into.add(name, codec.encode(v)));
            }

            public Optional<A> decode(JsonObject from) {
                JsonElement json = from.get(name);
                return json == null ? Optional.empty() : Optional.of(codec.decode(json));
            }
        };
    }

    /** A codec that always gives the same value (used for blocks that hold no data). */
    static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public void encode(A v, JsonObject into) {
            }

            public A decode(JsonObject from) {
                return value;
            }
        };
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public void encode(B value, JsonObject into) {
                self.encode(from.apply(value), into);
            }

            public B decode(JsonObject json) {
                return to.apply(self.decode(json));
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        // Works only on JSON objects and throws on anything else; DataFixerUpper's version goes
        // through any DynamicOps format and reports failures as results.
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }
}
