// Stand-in for Minecraft: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Attributes {
    private Attributes() {}

    /**
     * Direct holders here; Minecraft's are registry references.
     */
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(Identifier.withDefaultNamespace("max_health"), 20.0));
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute(Identifier.withDefaultNamespace("attack_speed"), 4.0));
}
