// Stand-in for Minecraft: a block's colour on maps.
package net.minecraft.world.level.material;

public enum MapColor {
    NONE, STONE, WOOL, DIAMOND, DEEPSLATE, COLOR_LIGHT_GRAY, FIRE
}
