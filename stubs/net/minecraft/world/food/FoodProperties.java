// Stand-in for Minecraft: what a food gives when eaten.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {}
