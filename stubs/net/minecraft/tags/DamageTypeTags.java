// Stand-in for Minecraft: damage type tags the mod reads.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    /**
     * Members are fixed here; Minecraft loads them from data packs.
     */
    public static final TagKey<DamageType> IS_EXPLOSION = new TagKey<>(Identifier.withDefaultNamespace("is_explosion"),
            Set.of(Identifier.withDefaultNamespace("explosion"), Identifier.withDefaultNamespace("player_explosion")));
}
