// Stand-in for Minecraft: the particle types the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    private ParticleTypes() {}

    /**
     * None of these types goes into a registry here, whereas the game registers each particle
     * type.
     */
    public static final SimpleParticleType CLOUD = new SimpleParticleType(Identifier.withDefaultNamespace("cloud"));
    public static final SimpleParticleType CRIT = new SimpleParticleType(Identifier.withDefaultNamespace("crit"));
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType(Identifier.withDefaultNamespace("electric_spark"));
    public static final SimpleParticleType ENCHANT = new SimpleParticleType(Identifier.withDefaultNamespace("enchant"));
    public static final SimpleParticleType ENCHANTED_HIT = new SimpleParticleType(Identifier.withDefaultNamespace("enchanted_hit"));
    public static final SimpleParticleType END_ROD = new SimpleParticleType(Identifier.withDefaultNamespace("end_rod"));
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType(Identifier.withDefaultNamespace("explosion"));
    public static final SimpleParticleType FIREWORK = new SimpleParticleType(Identifier.withDefaultNamespace("firework"));
    public static final SimpleParticleType GUST = new SimpleParticleType(Identifier.withDefaultNamespace("gust"));
    public static final SimpleParticleType HEART = new SimpleParticleType(Identifier.withDefaultNamespace("heart"));
    public static final SimpleParticleType SMOKE = new SimpleParticleType(Identifier.withDefaultNamespace("smoke"));
    public static final SimpleParticleType SOUL = new SimpleParticleType(Identifier.withDefaultNamespace("soul"));
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType(Identifier.withDefaultNamespace("sweep_attack"));
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType(Identifier.withDefaultNamespace("totem_of_undying"));
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType(Identifier.withDefaultNamespace("white_ash"));
    public static final ParticleType<SpellParticleOption> INSTANT_EFFECT = new ParticleType<>(Identifier.withDefaultNamespace("instant_effect"));
}
