// Stand-in for Minecraft: the sound set of a block.
package net.minecraft.world.level.block;

public enum SoundType {
    DEEPSLATE, GLASS, METAL
}
