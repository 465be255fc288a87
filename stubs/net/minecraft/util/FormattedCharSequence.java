// Stand-in for Minecraft: one line of styled text, as Font.split returns it.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(String text, Style style) {
}
