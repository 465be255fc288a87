// Stand-in for Minecraft: a block's colour on maps.
package net.minecraft.world.level.material;

public enum MapColor {
    DEEPSLATE, COLOR_LIGHT_GRAY, FIRE
}
