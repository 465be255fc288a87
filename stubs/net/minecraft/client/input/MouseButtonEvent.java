// Stand-in for Minecraft: a mouse button press at a GUI position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
