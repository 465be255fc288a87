// Stand-in for Minecraft: a tag, with its members listed by the stand-in that declares it.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<Identifier> members) {
    public boolean contains(Identifier id) {
        return members.contains(id);
    }
}
