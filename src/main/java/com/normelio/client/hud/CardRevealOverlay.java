package com.normelio.client.hud;

import com.normelio.NormeLio;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.joml.Matrix3x2fStack;

/**
 * A card reveal: the card blooms in (overshoot, then a settle), holds in full view, and grows
 * slightly while fading away, with the suit name and a subtitle beneath it.
 *
 * <ul>
 *   <li>Only which card and which kind of moment arrive in the {@link CardRevealPayload}; the card
 *       art is loaded from the client's own assets.</li>
 *   <li><b>Animations are time-based, not frame-based.</b> The reveal is a fixed-length sequence
 *       ({@link #POP_END} → {@link #SETTLE_END} → {@link #HOLD_END} → {@link #TOTAL}) computed from
 *       the elapsed milliseconds, so it plays the same at any frame rate.</li>
 *   <li>The card is drawn centred horizontally, with a suit-coloured frame behind it.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "normelio", value = Dist.CLIENT)
public final class CardRevealOverlay {
    private CardRevealOverlay() {}

    /** Card art resolution (textures/gui/card/*.png). */
    private static final int CARD_W = 48;
    private static final int CARD_H = 64;

    /**
     * Only dealable suits get art, and the keys of this map decide which suits can ever be
     * revealed.
     */
    private static final Map<CardSuit, Identifier> TEXTURES = buildTextures();

    private static Map<CardSuit, Identifier> buildTextures() {
        EnumMap<CardSuit, Identifier> map = new EnumMap<>(CardSuit.class);
        for (CardSuit suit : CardSuit.DEALABLE) {
            map.put(suit, NormeLio.id("textures/gui/card/" + suit.getSerializedName() + ".png"));
        }
        return map;
    }

    // ---- Timeline (milliseconds since the card appeared) -------------------
    // pop → settle → hold → exit, marked by the four numbers below.

    /** Pop: enter + bloom out of the screen to {@link #OVERSHOOT}. */
    private static final float POP_END = 220f;

    /** End of the settle, where the overshoot has collapsed back to rest size. */
    private static final float SETTLE_END = 460f;

    /** End of the hold, after which the card starts its exit. */
    private static final float HOLD_END = 1400f;

    /** Total length; the exit grows the card slightly and fades it out. */
    private static final float TOTAL = 2000f;

    // ---- Motion shape ------------------------------------------------------

    /** Peak scale — the bloom out of the screen. */
    private static final float OVERSHOOT = 1.22f;

    /** Start scale: the card enters small and blooms the whole way in. */
    private static final float ENTRY_SCALE = 0.30f;

    /** Start alpha: fades up from nearly-transparent instead of a hard pop. */
    private static final float ENTRY_ALPHA = 0.25f;

    /** Exit scale. */
    private static final float EXIT_SCALE = 1.12f;

    /** Centre rises this many pixels over the whole reveal. */
    private static final float DRIFT = 12f;

    // ---- Placement ---------------------------------------------------------

    /** Vertical centre of the card, as a fraction of screen height (above true centre). */
    private static final float CENTRE_Y = 0.40f;

    /** Upper bound on the card's resting scale. */
    private static final float MAX_SCALE = 2.0f;

    /**
     * The card at rest never occupies more than this much of the screen's height, so the title and
     * subtitle stay on screen.
     */
    private static final float MAX_SCREEN_FRACTION = 0.42f;

    /** Scale of the suit name beneath the card, drawn in the suit's own colour. */
    private static final float TITLE_SCALE = 1.5f;

    /** Scale of the subtitle line. */
    private static final float SUBTITLE_SCALE = 1.0f;

    /** Gap below the card, to the title. */
    private static final int TITLE_GAP = 8;

    /** Gap between the title and the subtitle. */
    private static final int LINE_GAP = 4;

    /** Pixels of suit-colour visible around the card. */
    private static final int FRAME = 2;

    /** Extent of the dark shadow around the card. */
    private static final int SHADOW = 3;

    // ---- State -------------------------------------------------------------

    /** The card being revealed. */
    private static volatile CardSuit suit = CardSuit.NONE;
    private static volatile CardLevel level = CardLevel.NONE;
    private static volatile CardRevealPayload.Kind kind = CardRevealPayload.Kind.DEALT;

    /** {@link Util#getMillis()} when play() was called, or 0 when idle. */
    private static volatile long startedAt = 0L;

    /** Starts a reveal, replacing any that is showing. */
    public static void play(CardRevealPayload payload) {
        // A suit with no art also cancels any reveal already showing.
        if (!TEXTURES.containsKey(payload.suit())) {
            // A suit without card art (such as NONE) is never shown.
            startedAt = 0L;
            return;
        }
        // These fields are written before the volatile startedAt, so a render that sees the new
        // start time also sees the matching card.
        suit = payload.suit();
        level = payload.level();
        kind = payload.kind();
        startedAt = Util.getMillis();
    }

    // ---- Teardown ----------------------------------------------------------

    public static void clear() {
        startedAt = 0L;
    }

    // ---- Render ------------------------------------------------------------

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        // Above the title layer.
        event.registerAbove(VanillaGuiLayers.TITLE, NormeLio.id("card_reveal"), CardRevealOverlay::render);
    }

    private static void render(GuiGraphicsExtractor g, DeltaTracker delta) {
        // This is read once, so a clear() or a new play() partway through the frame can't mix two
        // timelines.
        long t0 = startedAt;
        // Zero marks the overlay as idle.
        if (t0 == 0L) return;

        Minecraft mc = Minecraft.getInstance();
        // Drop the reveal once the level goes away so it is not replayed later.
        if (mc.player == null || mc.level == null) {
            startedAt = 0L;
            return;
        }

        float elapsed = Util.getMillis() - t0;
        // Past the end, or with a negative elapsed time, the reveal is over and goes back to idle.
        if (elapsed < 0 || elapsed >= TOTAL) {
            startedAt = 0L;
            return;
        }

        // While the HUD is hidden the timeline keeps running, so a reveal can expire unseen.
        if (mc.gui.hud.isHidden()) return; // F1 hides UI, like the other overlays

        CardSuit shown = suit;
        Identifier texture = TEXTURES.get(shown);
        if (texture == null) {
            startedAt = 0L;
            return;
        }

        float alpha = alphaAt(elapsed);
        // Alpha reaches 0 at TOTAL, so nothing visible is left to draw.
        if (alpha <= 0f) return;
        float scale = scaleAt(elapsed);

        int screenW = g.guiWidth();
        int screenH = g.guiHeight();
        // Resting scale: bounded by MAX_SCALE and by the screen height.
        float baseScale = Math.min(MAX_SCALE, (screenH * MAX_SCREEN_FRACTION) / CARD_H);
        baseScale = Math.max(1f, baseScale); // never shrink below 1:1 on tiny GUI scales

        float centreX = screenW / 2f;
        // The card and its caption drift upward together over the reveal.
        float centreY = screenH * CENTRE_Y - DRIFT * ease(elapsed / TOTAL);

        // Draw in a fresh stratum, above what was drawn before.
        g.nextStratum();

        drawCard(g, texture, shown, centreX, centreY, baseScale * scale, alpha);
        // The caption is placed from the resting scale, not the animated one, so it does not
        // bounce with the pop and exit.
        drawText(g, mc.font, shown, centreX, centreY + CARD_H * baseScale / 2f + TITLE_GAP, alpha);
    }

    /**
     * The card itself: a dark shadow and a suit-coloured frame around the card art, scaled about
     * the card's centre.
     */
    private static void drawCard(GuiGraphicsExtractor g, Identifier texture, CardSuit shown, float centreX,
            float centreY, float scale, float alpha) {
        // Half sizes (24, 32) let everything be drawn around the origin, so the scale expands
        // about the card's centre.
        int w = CARD_W / 2;
        int h = CARD_H / 2;
        Matrix3x2fStack pose = g.pose();

        pose.pushMatrix();
        pose.translate(centreX, centreY);
        pose.scale(scale, scale); // plain scale, no rotation: every edge stays exactly axis-aligned

        // Shadow first, so the frame and card draw over it.
        g.fill(-w - SHADOW, -h - SHADOW, w + SHADOW, h + SHADOW,
                ARGB.color(alpha * 0.55f, 0x000000));

        // Frame, in the suit's own colour.
        g.fill(-w - FRAME, -h - FRAME, w + FRAME, h + FRAME, ARGB.color(alpha * 0.9f, shown.color()));

        g.blit(RenderPipelines.GUI_TEXTURED, texture, -w, -h, 0, 0, CARD_W, CARD_H, CARD_W, CARD_H,
                ARGB.white(alpha));
        pose.popMatrix();
    }

    /** The caption: suit name big and coloured, with the subtitle small beneath. */
    private static void drawText(GuiGraphicsExtractor g, Font font, CardSuit shown,
            float centreX, float top, float alpha) {
        int titleColor = ARGB.color(alpha, shown.color());
        int subtitleColor = ARGB.white(alpha);

        Matrix3x2fStack pose = g.pose();

        pose.pushMatrix();
        pose.translate(centreX, top);
        pose.scale(TITLE_SCALE, TITLE_SCALE);
        g.centeredText(font, shown.displayName(), 0, 0, titleColor);
        pose.popMatrix();

        // This steps past the title's scaled height before placing the subtitle.
        top += font.lineHeight * TITLE_SCALE + LINE_GAP;
        pose.pushMatrix();
        pose.translate(centreX, top);
        pose.scale(SUBTITLE_SCALE, SUBTITLE_SCALE);
        g.centeredText(font, subtitle(), 0, 0, subtitleColor);
        pose.popMatrix();
    }

    private static Component subtitle() {
        // An upgrade without a known level falls back to the dealt text.
        if (kind == CardRevealPayload.Kind.UPGRADED && level != CardLevel.NONE) {
            return Component.translatable("gui.normelio.reveal.upgraded", level.displayName());
        }
        return Component.translatable("gui.normelio.reveal.dealt");
    }

    // ---- Curves ------------------------------------------------------------

    /** Scale over the lifetime: bloom in, overshoot, settle, hold, grow on exit. */
    private static float scaleAt(float elapsed) {
        if (elapsed < POP_END) {
            // The phases join without jumps: 0.30 rises to 1.22 at 220 ms, falls back to 1.0 by
            // 460 ms, holds, then grows to 1.12 by 2000 ms.
            return Mth.lerp(ease(elapsed / POP_END), ENTRY_SCALE, OVERSHOOT);
        }
        if (elapsed < SETTLE_END) {
            return Mth.lerp(ease((elapsed - POP_END) / (SETTLE_END - POP_END)), OVERSHOOT, 1f);
        }
        if (elapsed < HOLD_END) {
            return 1f;
        }
        return Mth.lerp(ease((elapsed - HOLD_END) / (TOTAL - HOLD_END)), 1f, EXIT_SCALE);
    }

    private static float alphaAt(float elapsed) {
        if (elapsed < POP_END) {
            // Alpha reaches 1 at the end of the pop and stays there through the settle and hold;
            // it only fades after HOLD_END.
            return Mth.lerp(ease(elapsed / POP_END), ENTRY_ALPHA, 1f);
        }
        if (elapsed < HOLD_END) {
            return 1f;
        }
        return 1f - ease((elapsed - HOLD_END) / (TOTAL - HOLD_END));
    }

    /** Smoothstep: 3t² − 2t³. Derivative zero at both ends, so phases blend with no visible corners. */
    private static float ease(float t) {
        // The clamp makes values outside 0..1 hold at the ends of the curve.
        t = Mth.clamp(t, 0f, 1f);
        // For example, t=0.25 gives 0.156 and t=0.5 gives 0.5.
        return t * t * (3f - 2f * t);
    }
}
