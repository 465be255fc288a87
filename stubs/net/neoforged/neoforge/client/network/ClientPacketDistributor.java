// Stand-in for NeoForge: sends a payload from the local client to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.ClientConsole;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        if (ClientConsole.owner() != null) {
            NetworkRegistry.receiveOnServer(ClientConsole.owner(), payload);
        }
    }
}
