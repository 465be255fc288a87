// Stand-in for DataFixerUpper: builds a record codec from its fields and a constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    private void encode(O value, JsonObject into) {
        field.encode(getter.apply(value), into);
    }

    private F decode(JsonObject from) {
        return field.decode(from);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> codec(Function<JsonObject, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            for (RecordCodecBuilder<O, ?> f : fields) {
                f.encode(value, object);
            }
            return object;
        }, json -> decoder.apply(json.getAsJsonObject()));
    }

    public static final class Instance<O> {
        /**
         * Only two- and eight-field groups exist here; DataFixerUpper has group overloads for one
         * to sixteen fields.
         */
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
            return new P8<>(a, b, c, d, e, f, g, h);
        }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> function) {
            // Fields decode in order and the first failure throws at once; DataFixerUpper reports
            // failure through a DataResult instead.
            return codec(json -> function.apply(a.decode(json), b.decode(json)), a, b);
        }
    }

    public interface Function8<A, B, C, D, E, F, G, H, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h);
    }

    public record P8<O, A, B, C, D, E, F, G, H>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                                                RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function8<A, B, C, D, E, F, G, H, O> function) {
            return codec(json -> function.apply(a.decode(json), b.decode(json), c.decode(json), d.decode(json),
                    e.decode(json), f.decode(json), g.decode(json), h.decode(json)), a, b, c, d, e, f, g, h);
        }
    }
}
