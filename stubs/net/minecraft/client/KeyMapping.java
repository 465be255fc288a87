// Stand-in for Minecraft: a key mapping that counts presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {
    public record Category(Identifier id) {}

    private final String name;
    private final KeyConflictContext context;
    private final int key;
    private int clickCount;

    /**
     * The modifier, input type and category are dropped here, unlike Minecraft's KeyMapping, which
     * keeps all three.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type,
                      int key, Category category) {
        this.name = name;
        this.context = context;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public KeyConflictContext getKeyConflictContext() {
        return context;
    }

    /** The key's name; letter keys' codes are their upper-case characters. */
    public String keyName() {
        return String.valueOf((char) key);
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(keyName());
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
