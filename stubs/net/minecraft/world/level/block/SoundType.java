// Stand-in for Minecraft: the sound set of a block.
package net.minecraft.world.level.block;

public enum SoundType {
    STONE, COBWEB, DEEPSLATE, GLASS, METAL
}
