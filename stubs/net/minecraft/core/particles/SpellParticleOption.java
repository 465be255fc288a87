// Stand-in for Minecraft: a coloured spell particle.
package net.minecraft.core.particles;

public record SpellParticleOption(ParticleType<SpellParticleOption> type, int color, float power) implements ParticleOptions {
    public static SpellParticleOption create(ParticleType<SpellParticleOption> type, int color, float power) {
        return new SpellParticleOption(type, color, power);
    }

    @Override
    public ParticleType<?> getType() {
        return type;
    }
}
