// Stand-in for Minecraft: the registries of the running game.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Damage-type lookups throw here, though the game's registry access holds them.
        Registry<?> registry = BuiltInRegistries.byKey(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key);
        }
        return (HolderLookup.RegistryLookup<T>) registry;
    }
}
