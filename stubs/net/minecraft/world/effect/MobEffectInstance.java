// Stand-in for Minecraft: an effect on an entity, counting down each tick.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    /** One tick: returns false once the effect has run out. */
    public boolean tick() {
        // Only counts down here; Minecraft's tick also applies the effect and never ends an
        // infinite duration.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.value() + " " + (amplifier + 1) + " (" + duration + " ticks" + (ambient ? ", ambient" : "") + (visible ? "" : ", hidden") + ")";
    }
}
