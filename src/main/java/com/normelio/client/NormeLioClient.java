/*
 * Client-only mod entry point. Its constructor forces the key-binding class to load, so its static
 * mappings and event subscriber exist, and then logs at debug level.
 */
package com.normelio.client;

import com.normelio.NormeLio;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * Client entry point, loaded only on the physical client.
 */
@Mod(value = "normelio", dist = Dist.CLIENT)
public final class NormeLioClient {

    public NormeLioClient(final IEventBus modBus, final ModContainer container) {
        ModKeyMappings.init();
        NormeLio.LOGGER.debug("Team Cards client-side initialised");
    }
}
