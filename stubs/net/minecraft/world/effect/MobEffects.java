// Stand-in for Minecraft: the status effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    private MobEffects() {}

    public static final Holder<MobEffect> SPEED = effect("speed");
    public static final Holder<MobEffect> SLOWNESS = effect("slowness");
    public static final Holder<MobEffect> HASTE = effect("haste");
    public static final Holder<MobEffect> REGENERATION = effect("regeneration");
    public static final Holder<MobEffect> RESISTANCE = effect("resistance");
    public static final Holder<MobEffect> WEAKNESS = effect("weakness");

    /**
     * Each effect is a direct holder here, not a registry reference as in Minecraft.
     */
    private static Holder<MobEffect> effect(String name) {
        return Holder.direct(new MobEffect(Identifier.withDefaultNamespace(name)));
    }
}
