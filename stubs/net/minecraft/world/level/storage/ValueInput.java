// Stand-in for Minecraft: where a block entity reads its fields from (a JSON object here).
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public final class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public int getIntOr(String key, int fallback) {
        JsonElement value = json.get(key);
        // A stored value that is not a number throws here, whereas Minecraft's getIntOr returns
        // the fallback.
        return value == null ? fallback : value.getAsInt();
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        JsonElement value = json.get(key);
        return value == null ? fallback : value.getAsBoolean();
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement value = json.get(key);
        if (value == null) {
            return Optional.empty();
        }
        try {
            return Optional.of(codec.decode(value));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
