/*
 * Declares two in-game key bindings under one mod category and registers them with the client.
 * After every client tick it polls them: one opens the team menu, the other asks the server to use
 * the team ability. Nothing is polled while there is no local player, and each tick drains every
 * queued press.
 */
package com.normelio.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.normelio.NormeLio;
import com.normelio.client.screen.TeamMenuScreen;
import com.normelio.network.payload.TeamActionPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "normelio", value = Dist.CLIENT)
public final class ModKeyMappings {

    /**
     * Both mappings point at this category, so it is registered together with them.
     */
    public static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(NormeLio.id("main"));

    /**
     * IN_GAME with no modifier means the G default only acts while no screen has focus.
     */
    public static final KeyMapping OPEN_MENU = new KeyMapping(
            "key.normelio.open_menu",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            CATEGORY
    );

    public static final KeyMapping TEAM_ABILITY = new KeyMapping(
            "key.normelio.team_ability",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY
    );

    private ModKeyMappings() {}

    /** Forces this class to load. */
    public static void init() {}

    @SubscribeEvent
    public static void registerKeyMappings(final RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(OPEN_MENU);
        event.register(TEAM_ABILITY);
    }

    /** Opens the team menu and sends ability use requests to the server. */
    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Post event) {
        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }

        // consumeClick takes one queued press per call, so the loop handles every press since the
        // last tick. Once the first press has opened the menu, the screen check drops any later
        // presses.
        while (OPEN_MENU.consumeClick()) {
            if (minecraft.gui.screen() == null) {
                minecraft.gui.setScreen(new TeamMenuScreen());
            }
        }

        while (TEAM_ABILITY.consumeClick()) {
            // Each press sends its own request with no client-side check, so the server alone
            // decides whether the ability fires.
            ClientPacketDistributor.sendToServer(new TeamActionPayload(TeamActionPayload.Action.USE_ABILITY));
        }
    }
}
