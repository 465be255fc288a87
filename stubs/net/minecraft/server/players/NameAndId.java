// Stand-in for Minecraft: a player's id and name, as the operator list keys them.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {}
