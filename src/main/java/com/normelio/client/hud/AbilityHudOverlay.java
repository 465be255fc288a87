package com.normelio.client.hud;

import com.normelio.NormeLio;
import com.normelio.client.ClientPlayerState;
import com.normelio.client.ClientTeamState;
import com.normelio.team.CardSuit;
import com.normelio.team.JokerAbility;
import com.normelio.team.Team;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Client-only readout of the player's ability state — a vertical charge bar, the ability icon and
 * the remaining time, on the left edge of the screen.
 *
 * <p>Two timed phases are shown, as reported by {@link ClientPlayerState}:
 * <ul>
 *   <li><b>Active</b> — the bar drains as the ability runs out and the time counts down in green;
 *       the icon stays bright.</li>
 *   <li><b>Cooldown</b> — the bar charges back up as the cooldown elapses, the time counts down in
 *       grey, and the icon is dulled with a cover that shrinks as it recharges.</li>
 * </ul>
 * Otherwise the bar is full, the icon gets a pulsing ring, and "Ready" is shown.
 *
 * <p>The icon depends on the team ({@link Team}). No team, or a team below max level, draws
 * nothing at all. A Joker team shows the icon of the chosen ability
 * ({@link ClientPlayerState#jokerPick()}).
 */
@EventBusSubscriber(modid = "normelio", value = Dist.CLIENT)
public final class AbilityHudOverlay {
    private AbilityHudOverlay() {}

    private static final Identifier ICON_HEARTS =
            NormeLio.id("textures/gui/ability/hearts.png");
    private static final Identifier ICON_DIAMONDS =
            NormeLio.id("textures/gui/ability/diamonds.png");
    private static final Identifier ICON_SPADES =
            NormeLio.id("textures/gui/ability/spades.png");
    private static final Identifier ICON_GHOST_BLOCKS =
            NormeLio.id("textures/gui/ability/ghost_blocks.png");
    private static final Identifier ICON_REMOTE_REDSTONE =
            NormeLio.id("textures/gui/ability/remote_redstone.png");
    private static final Identifier ICON_ONE_INCH_PUNCH =
            NormeLio.id("textures/gui/ability/one_inch_punch.png");

    // --- layout (logical GUI pixels) --------------------------------------
    private static final int ICON = 16;
    private static final int MARGIN_X = 6;
    private static final int PAD = 4;
    private static final int BAR_W = 3;
    private static final int GAP = 4;

    // --- colours ----------------------------------------------------------
    private static final int C_BACKDROP = 0x90000000;
    private static final int C_TRACK = 0x60000000;
    private static final int C_ACTIVE = 0xFF55FF55;   // green — the ability is running
    private static final int C_COOLDOWN = 0xFF9A9AAE; // muted grey — on cooldown
    private static final int C_READY = 0xFFFFC24A;    // warm gold — ready to use
    private static final int C_DIM = 0x66000000;
    private static final int C_SWEEP = 0x99101018;

    private static final int TICKS_PER_SECOND = 20;

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        // Layered above the experience level.
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_LEVEL,
                NormeLio.id("ability_timer"),
                AbilityHudOverlay::render);
    }

    /**
     * The icon for the present loadout — a card suit's ability, or the Joker's chosen one — or
     * {@code null} when there is no ability at all: no team, or a team below max level.
     */
    private static Identifier activeIcon() {
        Team team = ClientTeamState.localTeam().orElse(null);
        // Only a team at max level has an ability, so a missing team or any lower level returns
        // null and the whole readout is skipped.
        if (team == null || !team.level().isMax()) return null;

        CardSuit suit = team.suit();
        // A Joker team has no icon of its own; the icon follows the ability picked for it.
        if (suit.isJoker()) return jokerIcon(ClientPlayerState.jokerPick());
        return switch (suit) {
            case HEARTS -> ICON_HEARTS;
            case DIAMONDS -> ICON_DIAMONDS;
            case SPADES -> ICON_SPADES;
            // Any suit other than the three listed and the Joker has no ability icon, so nothing
            // is drawn.
            default -> null;
        };
    }

    /** Icon for the chosen Joker ability, or {@code null} when none is chosen. */
    private static Identifier jokerIcon(JokerAbility pick) {
        return switch (pick) {
            case GHOST_BLOCKS -> ICON_GHOST_BLOCKS;
            case REMOTE_REDSTONE -> ICON_REMOTE_REDSTONE;
            case ONE_INCH_PUNCH -> ICON_ONE_INCH_PUNCH;
            // No pick yet means no icon, which hides the readout just as a missing team does.
            case NONE -> null;
        };
    }

    private static void render(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // There is no player or level before a world is joined, and then there is nothing to
        // report.
        if (mc.player == null || mc.level == null) return;
        // Hidden with F1 and in spectator mode.
        if (mc.gui.hud.isHidden() || mc.player.isSpectator()) return;

        Identifier icon = activeIcon();
        if (icon == null) return; // no team / below max — no ability, no readout

        // Sub-tick fraction so the count-down runs smoothly between ticks.
        float partial = deltaTracker.getGameTimeDeltaPartialTick(false);

        // ---- Resolve the phase: active, then cooldown, then ready ----
        boolean active = ClientPlayerState.abilityActive();
        // Active wins over cooldown, so exactly one of active, cooldown or ready holds on any
        // frame.
        boolean onCooldown = !active && ClientPlayerState.onCooldown();
        boolean ready = !active && !onCooldown;

        // These defaults are only left in place by the ready branch, which reads neither.
        float remaining = 0f;
        float total = 1f;
        float fillAmount;
        int accent;       // bar fill / readout colour
        Component readout; // the seconds, or "Ready"
        if (active) {
            // Subtracting the partial tick makes the count fall between ticks; the max keeps it
            // from going below zero on the last tick.
            remaining = Math.max(0f, ClientPlayerState.activeRemaining() - partial);
            total = ClientPlayerState.activeTotal();
            // For example, 50 of 100 ticks left gives 0.5, which fills 8 of the 16 bar pixels.
            fillAmount = Mth.clamp(remaining / total, 0f, 1f); // drains as the ability runs out
            accent = C_ACTIVE;
            readout = Component.literal(formatTicks(remaining));
        } else if (onCooldown) {
            remaining = Math.max(0f, ClientPlayerState.cooldownRemaining() - partial);
            total = ClientPlayerState.cooldownTotal();
            // This is inverted so the bar refills; 150 of 200 ticks left gives 1 - 0.75 = 0.25, or
            // 4 pixels.
            fillAmount = 1f - Mth.clamp(remaining / total, 0f, 1f); // charges back up as it elapses
            accent = C_COOLDOWN;
            readout = Component.literal(formatTicks(remaining));
        } else {
            fillAmount = 1f;
            accent = C_READY;
            readout = Component.translatable("gui.normelio.hud.ready");
        }

        Font font = mc.font;
        int textWidth = font.width(readout);
        // Fixed parts add up to 4+3+4+16+4+4 = 35, so the plate grows with the text: a "12s"
        // readout widens it, while "Ready" is a fixed width.
        int panelWidth = PAD + BAR_W + GAP + ICON + GAP + textWidth + PAD;
        int panelHeight = 24;

        int x = MARGIN_X;
        // Centred vertically on the left edge; integer division may leave the plate one pixel high
        // of true centre.
        int y = (g.guiHeight() - panelHeight) / 2;

        // ---- Backdrop plate ----
        g.fill(x, y, x + panelWidth, y + panelHeight, C_BACKDROP);

        int barX = x + PAD;
        // With a 24px plate and a 16px icon this is a 4px inset, so the bar and the icon share the
        // same top and bottom.
        int barTop = y + (panelHeight - ICON) / 2;
        int barBottom = barTop + ICON;

        // ---- Charge bar ----
        g.fill(barX, barTop, barX + BAR_W, barBottom, C_TRACK);
        // This rounds to 0..16 whole pixels and fills upward from the bottom of the track.
        int filled = Math.round(ICON * fillAmount);
        if (filled > 0) {
            g.fill(barX, barBottom - filled, barX + BAR_W, barBottom, accent);
        }

        // ---- Icon ----
        int iconX = barX + BAR_W + GAP;
        int iconY = y + (panelHeight - ICON) / 2;
        g.blit(RenderPipelines.GUI_TEXTURED, icon, iconX, iconY, 0, 0, ICON, ICON, ICON, ICON);

        if (onCooldown) {
            // Dulled + shrinking cover = "still recharging".
            g.fill(iconX, iconY, iconX + ICON, iconY + ICON, C_DIM);
            // The cover is the unfilled part of the bar, so it shrinks from the top in step with
            // the bar's rise.
            int cover = ICON - filled;
            if (cover > 0) {
                g.fill(iconX, iconY, iconX + ICON, iconY + cover, C_SWEEP);
            }
        } else if (ready) {
            // Bright, fully-legible icon with a breathing gold ring.
            outline(g, iconX - 1, iconY - 1, iconX + ICON + 1, iconY + ICON + 1,
                    withAlpha(C_READY, breathe()));
        }
        // active: the icon is left bright and untinted.

        // ---- Readout (countdown, or "Ready") ----
        int textX = iconX + ICON + GAP;
        int textY = y + (panelHeight - font.lineHeight) / 2;
        g.text(font, readout, textX, textY, accent, true);
    }

    /** A 1px outline (four edges) rather than the full-bleed fill used elsewhere. */
    private static void outline(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int color) {
        // Top and bottom span the full width, but the sides skip the corner pixels, so no
        // translucent pixel is drawn twice and darkened.
        g.fill(x0, y0, x1, y0 + 1, color);
        g.fill(x0, y1 - 1, x1, y1, color);
        g.fill(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.fill(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    /** Slow pulse used to attract the eye to a ready ability. */
    private static float breathe() {
        // One pulse every 1600 ms; the result always lies between 0.3 and 0.85.
        long millis = Util.getMillis() % 1600L;
        float t = millis / 1600f;
        return 0.3f + 0.55f * (0.5f + 0.5f * Mth.sin(t * (float) (Math.PI * 2)));
    }

    private static int withAlpha(int argb, float alpha) {
        // The clamp keeps the value within one byte before it is shifted into the alpha position.
        int a = Mth.clamp((int) (alpha * 255f), 0, 255);
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /** Tick count to a human count-down: rounds up so it reads "1s" until it actually lands on zero. */
    private static String formatTicks(float ticks) {
        // Ceiling: 21 ticks is 1.05 s and reads "2s", 1 tick reads "1s", and only 0 reads "0s".
        long totalSeconds = (long) Math.ceil(Math.max(0f, ticks) / TICKS_PER_SECOND);
        if (totalSeconds < 60L) return totalSeconds + "s";
        long m = totalSeconds / 60L;
        long s = totalSeconds % 60L;
        // Seconds are padded to two digits, so 125 s reads "2:05".
        return m + ":" + (s < 10 ? "0" : "") + s;
    }
}
