// Stand-in for Minecraft: a status effect.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public record MobEffect(Identifier id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
