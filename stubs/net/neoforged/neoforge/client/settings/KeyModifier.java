// Stand-in for NeoForge: the modifier a key mapping needs held.
package net.neoforged.neoforge.client.settings;

public enum KeyModifier { NONE }
