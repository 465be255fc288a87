// Stand-in for Minecraft: an enum with a serialized name, and its codec.
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.of(e -> new JsonPrimitive(e.getSerializedName()), json -> {
            String name = json.getAsString();
            for (E e : all) {
                if (e.getSerializedName().equals(name)) {
                    return e;
                }
            }
            // An unknown name throws here; Minecraft's codec returns an error result instead.
            throw new IllegalArgumentException("Unknown element name: " + name);
        });
    }
}
