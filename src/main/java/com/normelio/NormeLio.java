/*
 * Mod entry point: the loader builds it with the mod event bus and container, and it hands that
 * bus to the item, block, block-entity and creative-tab registries, subscribes network payload
 * registration, and registers a server-type config; the static id helper makes identifiers in the
 * mod namespace.
 */
package com.normelio;

import com.mojang.logging.LogUtils;
import com.normelio.config.NormeLioConfig;
import com.normelio.network.ModNetworking;
import com.normelio.registry.ModBlockEntities;
import com.normelio.registry.ModBlocks;
import com.normelio.registry.ModCreativeTabs;
import com.normelio.registry.ModItems;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * NormeLio entry point: registers the mod's registries, network payloads and config.
 */
@Mod(NormeLio.MOD_ID)
public class NormeLio {
	public static final String MOD_ID = "normelio";
	public static final Logger LOGGER = LogUtils.getLogger();

	public NormeLio(IEventBus modBus, ModContainer container) {
		ModItems.register(modBus);
		ModBlocks.register(modBus);
		ModBlockEntities.register(modBus);
		ModCreativeTabs.register(modBus);

		// Payload registration runs later, when the bus fires the event this listener takes, not
		// during construction.
		modBus.addListener(ModNetworking::registerPayloads);

		// Server-type config.
		container.registerConfig(ModConfig.Type.SERVER, NormeLioConfig.SPEC);
	}

	/**
	 * Builds an identifier in this mod's namespace, e.g. id("clubs_mace_attack_speed") gives
	 * normelio:clubs_mace_attack_speed.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
