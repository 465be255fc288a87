/*
 * Shows a client-side team menu on a self-drawn panel and turns its clicks into payloads sent to
 * the server, reading all displayed data fresh from ClientTeamState and ClientPlayerState. init
 * works out the panel geometry, builds a flat list of Row values for the current tab or view,
 * places the rows that fit the scrolled viewport, and adds vanilla buttons beside them; the render
 * methods then walk the same placed rows to draw each row's content. Every change of tab, view,
 * scroll, expansion or confirmation goes through refresh, which rebuilds the widgets and so reruns
 * init. tick rebuilds when the team state's version changes or a shown deserter lockout ends,
 * while the Card tab draws live with pixel scrolling and click targets collected during each
 * frame.
 */
package com.normelio.client.screen;

import com.normelio.client.ClientPlayerState;
import com.normelio.client.ClientTeamState;
import com.normelio.client.ModKeyMappings;
import com.normelio.network.payload.ClaimTeamPayload;
import com.normelio.network.payload.JoinRequestPayload;
import com.normelio.network.payload.ManageMemberPayload;
import com.normelio.network.payload.PickJokerAbilityPayload;
import com.normelio.network.payload.RenameTeamPayload;
import com.normelio.network.payload.TeamActionPayload;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.JokerAbility;
import com.normelio.team.Team;
import com.normelio.team.TeamMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * The team menu, drawn on a custom opaque panel.
 *
 * <p>Three tabs share one panel: <b>Teams</b> (slot directory and manage view), <b>Card</b> (the
 * local player's card and ability reference), and <b>Crafts</b> (crafting references).</p>
 *
 * <p>List rows are laid out in {@link #init()}; scrolling and state changes rebuild the widget set
 * once. {@link #tick()} compares the client team state's version and rebuilds when it moves, or when
 * a deserter lockout shown in the last build has run out.</p>
 */
public class TeamMenuScreen extends Screen {

    /**
     * Upper bounds on the panel size; init shrinks them to leave 10 px on each side on small
     * screens, so a 300x200 GUI gets a 280x180 panel.
     */
    private static final int MAX_PANEL_W = 360;
    private static final int MAX_PANEL_H = 240;
    private static final int HEADER_H = 22;
    private static final int TAB_H = 18;
    private static final int TAB_GAP = 4;
    private static final int BUTTON_H = 18;
    /**
     * Inner margin used on both sides of the panel for rows, headers and footers; rowRight, the
     * tab width formula and every text column subtract it.
     */
    private static final int PAD = 8;
    private static final int SCROLLBAR_W = 4;

    // Row heights (pixels).
    private static final int SLOT_ROW_H = 24;
    /**
     * Every row height feeds placeRows, maxListScroll and the scrollbar math through Row.height(),
     * so changing one of these moves both layout and scroll limits.
     */
    private static final int MEMBER_ROW_H = 22;
    private static final int SUB_ROW_H = 12;
    private static final int SECTION_ROW_H = 15;
    private static final int NOTE_ROW_H = 12;
    /**
     * A recipe row holds a 3x3 grid of 18 px cells (54 px) plus a 4 px top inset; the drawn
     * background stops 4 px short of the row height so rows keep a gap.
     */
    private static final int RECIPE_ROW_H = 66;
    private static final int CRAFT_NOTE_ROW_H = 44;

    /**
     * Width of the directory's claim, request or manage button; a slot row's clickable body stops
     * 4 px left of it, so changing it moves both the buttons and the expand hit zone.
     */
    private static final int ACTION_W = 92;
    /**
     * Side of one crafting-grid slot including its 1 px border; item icons are drawn 1 px inside
     * it.
     */
    private static final int GRID_CELL = 18;

    // Colors (ARGB).
    private static final int C_PANEL = 0xF00E0E16;
    private static final int C_PANEL_EDGE = 0xFF3A3A52;
    private static final int C_HEADER = 0xFF1A1A28;
    private static final int C_ROW = 0x18FFFFFF;
    private static final int C_SUB_ROW = 0x30000000;
    private static final int C_TEXT = 0xFFE8E8F0;
    private static final int C_MUTED = 0xFF9A9AAE;
    private static final int C_LOCKED = 0xFF6A6A78;
    private static final int C_ACCENT = 0xFFFFC24A;
    private static final int C_WARN = 0xFFFF6B6B;
    private static final int C_ONLINE = 0xFF55FF55;
    private static final int C_OFFLINE = 0xFF6A6A78;
    private static final int C_CARD_FACE = 0xFFF2F2F5;
    private static final int C_TRACK = 0x40000000;
    private static final int C_SLOT_BG = 0xFF141420;
    private static final int C_SLOT_EDGE = 0xFF2C2C42;
    private static final int C_HOVER = 0x40FFFFFF;
    private static final int C_BUTTON = 0xFF1E1E30;
    private static final int C_BUTTON_HOVER = 0xFF2C2C46;

    /**
     * Order matters: addTab and the accent bar both compute a tab's x from ordinal(), so
     * reordering the constants moves the buttons and the bar together.
     */
    private enum Tab { TEAMS, CARD, CRAFTS }

    /**
     * MANAGE is only valid while the local player has a team; initTeamsTab falls back to DIRECTORY
     * when ClientTeamState.localTeam() is empty.
     */
    private enum TeamsView { DIRECTORY, MANAGE }

    /**
     * Each builder uses only some kinds: the directory SLOT, SUB_MEMBER and NOTE; the manage view
     * MEMBER, REQUEST, SECTION and NOTE; the crafts tab RECIPE and CRAFT_NOTE. The directory and
     * manage renderers skip kinds outside their set, while the crafts renderer draws every
     * non-RECIPE row as the craft note.
     */
    private enum RowKind { SLOT, SUB_MEMBER, MEMBER, REQUEST, SECTION, NOTE, RECIPE, CRAFT_NOTE }

    /**
     * One line of a list: its kind, its height, and whatever it displays.
     */
    private record Row(RowKind kind, int height, Team team, TeamMember member, Component label,
                       CraftingRecipes.Entry recipe) {
        /**
         * Each factory fixes the kind's height from the row-height constants, so placeRows and the
         * scroll math never need to know the kind; fields a kind does not use are null.
         */
        static Row ofSlot(Team team) {
            return new Row(RowKind.SLOT, SLOT_ROW_H, team, null, null, null);
        }

        /**
         * Sub-member rows keep their team so the renderer can tag the team's manager.
         */
        static Row ofSubMember(Team team, TeamMember member) {
            return new Row(RowKind.SUB_MEMBER, SUB_ROW_H, team, member, null, null);
        }

        static Row ofMember(Team team, TeamMember member) {
            return new Row(RowKind.MEMBER, MEMBER_ROW_H, team, member, null, null);
        }

        /**
         * A request row carries no team; initManageView and renderManageView take the team from
         * their own scope instead.
         */
        static Row ofRequest(TeamMember member) {
            return new Row(RowKind.REQUEST, MEMBER_ROW_H, null, member, null, null);
        }

        /**
         * Section and note rows draw only their label; the label is resolved at build time and
         * kept until the next rebuild.
         */
        static Row ofSection(Component label) {
            return new Row(RowKind.SECTION, SECTION_ROW_H, null, null, label, null);
        }

        static Row ofNote(Component label) {
            return new Row(RowKind.NOTE, NOTE_ROW_H, null, null, label, null);
        }

        static Row ofRecipe(CraftingRecipes.Entry recipe) {
            return new Row(RowKind.RECIPE, RECIPE_ROW_H, null, null, null, recipe);
        }

        /**
         * The craft note carries nothing; renderCraftNote draws fixed translation keys.
         */
        static Row ofCraftNote() {
            return new Row(RowKind.CRAFT_NOTE, CRAFT_NOTE_ROW_H, null, null, null, null);
        }
    }

    /** A visible row (by index) pinned to a screen y position. */
    private record PlacedRow(int index, int y) {
    }

    /**
     * A click target on one joker ability choice; hit-tested by {@link #mouseClicked} rather than
     * registered as a widget.
     */
    private record PickHit(JokerAbility ability, int x, int y, int width, int height) {
        /**
         * Half-open bounds, matching the hover test in drawJokerSection, so a point on the right
         * or bottom edge lies outside the target.
         */
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.width
                    && mouseY >= this.y && mouseY < this.y + this.height;
        }
    }

    /**
     * Screen-local UI state; it lives as long as this screen instance and survives refresh, since
     * rebuildWidgets only reruns init.
     */
    private Tab tab = Tab.TEAMS;
    private TeamsView teamsView = TeamsView.DIRECTORY;
    /**
     * Team ids whose rosters the directory shows; handleSlotExpansion toggles entries and nothing
     * else removes them, so ids of teams that disappear simply stop matching.
     */
    private final Set<UUID> expanded = new HashSet<>();

    /** Scroll by ROW: the first visible row of the current window. */
    private int listScroll;
    /** Card tab scroll, in pixels (the Card tab renders its wrapped text live). */
    private int cardScroll;
    /** The rename field's text; kept across widget rebuilds. */
    private String pendingName = "";
    /**
     * Captured by refresh just before the EditBox is discarded and reapplied in initRenameRow, so
     * a rebuild triggered by a tick or click does not interrupt typing.
     */
    private boolean nameBoxFocused;

    /**
     * Two-click arming flags for the footer buttons; the button labels read them at build time, so
     * arming must be followed by a refresh to relabel.
     */
    private boolean confirmLeave;
    private boolean confirmDisband;
    /** The joker ability armed for commit (not yet sent) — a second, explicit click locks it in. */
    private JokerAbility confirmPick = JokerAbility.NONE;
    /**
     * The ClientTeamState version the current widgets were built from; init stores it on every
     * build and tick compares against it. The -1 start only matters before the first init.
     */
    private int knownVersion = -1;
    /** Whether a deserter lockout was running at the last build. */
    private boolean lockoutShown;

    /**
     * Every row of the current tab or view in display order, including rows scrolled out of view.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * The rows that fit the viewport at the current scroll, each with its y; buttons and rendering
     * both iterate this list, so they always line up.
     */
    private final List<PlacedRow> placed = new ArrayList<>();
    /**
     * Cleared at the start of each frame in extractRenderState and filled by drawJokerSection, so
     * mouseClicked tests only the choices drawn in the last frame.
     */
    private final List<PickHit> pickHits = new ArrayList<>();

    // Layout, computed in init().
    private int panelW;
    /**
     * Panel rectangle and its derived bands are recomputed in init from the screen size, so a
     * resize, which reruns init, relays out everything.
     */
    private int panelH;
    private int left;
    private int top;
    private int tabY;
    private int tabW;
    /**
     * Vertical band under the tabs shared by all tabs; the list viewports and the Card tab's
     * scissor lie inside it.
     */
    private int contentTop;
    private int contentBottom;
    /** Top of the row-list viewport (below the section/header chrome). */
    private int listTop;
    /** Bottom of the row-list viewport (above the footer row when present). */
    private int listBottom;
    /** Total rendered height of the Card tab's content (for scrollbar math). */
    private int cardContentHeight;

    /**
     * Both are non-null only while the manager's rename row is built; init nulls them first, which
     * updateRenameButton's null check relies on.
     */
    private EditBox nameBox;
    private Button renameButton;

    /**
     * Only sets the title; all layout waits for init, which the screen framework calls once width
     * and height are known.
     */
    public TeamMenuScreen() {
        super(Component.translatable("gui.normelio.title"));
    }

    /**
     * Returning false keeps a single-player world running behind the menu instead of pausing it.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        // Recording the version and lockout state on every build is what lets tick rebuild once
        // per change; without it tick would keep seeing a mismatch and rebuild every tick.
        this.knownVersion = ClientTeamState.version();
        this.lockoutShown = deserterTicksRemaining() > 0L;

        // For a 400x300 GUI: panelW 360, panelH 240, left 20, top 30, tabY 55, tabW (360 - 16 - 8)
        // / 3 = 112, contentTop 78, contentBottom 262.
        this.panelW = Math.min(this.width - 20, MAX_PANEL_W);
        this.panelH = Math.min(this.height - 20, MAX_PANEL_H);
        this.left = (this.width - this.panelW) / 2;
        this.top = (this.height - this.panelH) / 2;
        this.tabY = this.top + HEADER_H + 3;
        this.tabW = (this.panelW - PAD * 2 - TAB_GAP * 2) / 3;
        this.contentTop = this.tabY + TAB_H + 5;
        this.contentBottom = this.top + this.panelH - PAD;

        addTab(Tab.TEAMS, "gui.normelio.tab.teams");
        addTab(Tab.CARD, "gui.normelio.tab.card");
        addTab(Tab.CRAFTS, "gui.normelio.tab.crafts");

        // The framework has already dropped the old widgets by now, but the row lists and rename
        // widgets are this class's own state and must be reset here or a rebuild would append
        // duplicates.
        this.rows.clear();
        this.placed.clear();
        this.nameBox = null;
        this.renameButton = null;

        // Defaults for tabs without their own list; the Card tab builds no rows and draws against
        // contentTop and contentBottom directly.
        this.listTop = this.contentTop;
        this.listBottom = this.contentBottom;
        switch (this.tab) {
            case TEAMS -> initTeamsTab();
            case CRAFTS -> initCraftsTab();
            default -> { }
        }
    }

    private void addTab(Tab target, String key) {
        // Same x formula as the accent bar in extractRenderState: left + 8 + ordinal * (tabW + 4),
        // e.g. 20 + 8 + 2 * 116 = 260 for the third tab on a 400 px GUI.
        int x = this.left + PAD + target.ordinal() * (this.tabW + TAB_GAP);
        Button button = Button.builder(Component.translatable(key),
                        b -> selectTab(target))
                .bounds(x, this.tabY, this.tabW, TAB_H)
                .build();
        // The active tab's button is disabled, so its click never reaches selectTab; the accent
        // bar marks it visually.
        button.active = this.tab != target;
        addRenderableWidget(button);
    }

    private void selectTab(Tab target) {
        // Switching resets the row scroll and disarms every confirmation, so a Leave or Disband
        // armed before switching is not still armed on return; cardScroll is left as is and
        // clamped on the next Card frame.
        if (this.tab == target) {
            return;
        }
        this.tab = target;
        this.listScroll = 0;
        clearConfirmations();
        refresh();
    }

    /** Disarms every pending confirmation. */
    private void clearConfirmations() {
        this.confirmLeave = false;
        this.confirmDisband = false;
        this.confirmPick = JokerAbility.NONE;
    }

    /** Rebuilds the widgets, remembering whether the rename field had focus. */
    private void refresh() {
        // The focus check must run before rebuildWidgets discards the old EditBox.
        this.nameBoxFocused = this.nameBox != null && this.nameBox.isFocused();
        rebuildWidgets();
    }

    // --------------------------------------------------------------- teams tab: data + layout

    private void initTeamsTab() {
        Optional<Team> mine = ClientTeamState.localTeam();
        // If the manage view was open but the player no longer has a team, fall back to the
        // directory; otherwise mine.get() below would throw.
        if (this.teamsView == TeamsView.MANAGE && mine.isEmpty()) {
            this.teamsView = TeamsView.DIRECTORY;
            this.listScroll = 0;
        }
        if (this.teamsView == TeamsView.MANAGE) {
            initManageView(mine.get());
        } else {
            initDirectory();
        }
    }

    /** Switches to the manage view for the given (local) team. */
    private void openManage(Team team) {
        // Seeds the rename field with the team's current name, so the rename button starts
        // disabled as unchanged.
        this.teamsView = TeamsView.MANAGE;
        this.listScroll = 0;
        this.pendingName = team.name();
        clearConfirmations();
        refresh();
    }

    private void closeManage() {
        // Returning to the directory keeps the expanded set, so rosters opened earlier stay open.
        this.teamsView = TeamsView.DIRECTORY;
        this.listScroll = 0;
        clearConfirmations();
        refresh();
    }

    private void initDirectory() {
        // The lockout is read once per build and passed to every action button, so all buttons in
        // one build agree; tick rebuilds when a shown lockout reaches zero.
        long lockout = deserterTicksRemaining();
        // The list starts below the section header that renderDirectory draws at contentTop.
        this.listTop = this.contentTop + SECTION_ROW_H;
        // Reserve a note row plus 1 px at the bottom for the deserter notice, which
        // renderDirectory draws at contentBottom - NOTE_ROW_H + 2.
        this.listBottom = lockout > 0L
                ? this.contentBottom - (NOTE_ROW_H + 1)
                : this.contentBottom;

        // Expanded teams get their members as sub-rows right under their slot row, or a single
        // note row when the roster is empty, so expanding changes the row count and with it the
        // scroll limits.
        for (Team team : orderedTeams()) {
            this.rows.add(Row.ofSlot(team));
            if (!this.expanded.contains(team.id())) {
                continue;
            }
            List<TeamMember> members = team.members();
            if (members.isEmpty()) {
                this.rows.add(Row.ofNote(Component.translatable("gui.normelio.slot.empty_roster")));
                continue;
            }
            for (TeamMember member : members) {
                this.rows.add(Row.ofSubMember(team, member));
            }
        }

        placeRows();

        // One action button per visible slot row.
        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            if (row.kind() == RowKind.SLOT) {
                addDirectoryAction(row.team(), spot.y() + (SLOT_ROW_H - BUTTON_H) / 2, lockout);
            }
        }
    }

    private void addDirectoryAction(Team team, int y, long lockout) {
        UUID self = ClientTeamState.localPlayerId();
        // A null local player id counts as not being a member of any team.
        boolean mine = self != null && team.hasMember(self);
        // Every action button is right-aligned to rowRight, clear of the scrollbar.
        int x = rowRight() - ACTION_W;
        if (mine) {
            addRenderableWidget(Button.builder(Component.translatable("gui.normelio.button.manage"),
                            clicked -> openManage(team))
                    .bounds(x, y, ACTION_W, BUTTON_H)
                    .tooltip(Tooltip.create(Component.translatable("gui.normelio.tooltip.manage")))
                    .build());
            return;
        }

        // A pending request takes precedence over claim or request, so the player can only cancel
        // it from this row.
        boolean pending = ClientTeamState.hasPendingRequest(team);
        UUID teamId = team.id();
        if (pending) {
            addRenderableWidget(Button.builder(Component.translatable("gui.normelio.button.cancel_request"),
                            clicked -> send(new JoinRequestPayload(teamId, JoinRequestPayload.Action.CANCEL)))
                    .bounds(x, y, ACTION_W, BUTTON_H)
                    .build());
            return;
        }

        // Only a claimed team is treated as full here; an unclaimed slot passes false whatever its
        // size.
        boolean claimed = team.isClaimed();
        boolean onTeam = ClientTeamState.isOnTeam();
        Component blocked = blockedReason(lockout, onTeam, claimed && team.isFull());
        // One button covers both cases: the captured claimed flag picks the label, the tooltip and
        // which payload the click sends.
        Button button = Button.builder(Component.translatable(claimed
                                ? "gui.normelio.button.request_join" : "gui.normelio.button.claim"),
                        b -> {
                            if (claimed) {
                                send(new JoinRequestPayload(teamId, JoinRequestPayload.Action.REQUEST));
                            } else {
                                send(new ClaimTeamPayload(teamId));
                            }
                        })
                .bounds(x, y, ACTION_W, BUTTON_H)
                .tooltip(Tooltip.create(blocked != null ? blocked : Component.translatable(
                        claimed ? "gui.normelio.tooltip.request" : "gui.normelio.tooltip.claim")))
                .build();
        // A blocked button stays visible but inactive, and its tooltip shows the reason instead of
        // the usual hint.
        button.active = blocked == null;
        addRenderableWidget(button);
    }

    /**
     * Why the claim/join action is disabled, or null when it can fire. The reason is shown as the
     * action's tooltip.
     */
    private static Component blockedReason(long lockout, boolean onTeam, boolean full) {
        // Checked in priority order, lockout first, then already on a team, then full, so a
        // locked-out player facing a full team sees only the lockout text with its m:ss remaining.
        if (lockout > 0L) {
            return Component.translatable("gui.normelio.tooltip.deserter", formatTicks(lockout));
        }
        if (onTeam) {
            return Component.translatable("gui.normelio.tooltip.already_on_team");
        }
        if (full) {
            return Component.translatable("gui.normelio.tooltip.team_full");
        }
        return null;
    }

    /** The viewer's own team first, then claimed slots, then unclaimed ones. */
    private static List<Team> orderedTeams() {
        // List.sort is stable, so teams with the same key (0 own, 1 claimed, 2 unclaimed) keep the
        // order ClientTeamState.teams() returned them in; sorting a copy leaves that list
        // untouched.
        UUID self = ClientTeamState.localPlayerId();
        List<Team> all = new ArrayList<>(ClientTeamState.teams());
        all.sort(Comparator.<Team>comparingInt(team -> {
            if (self != null && team.hasMember(self)) {
                return 0;
            }
            return team.isClaimed() ? 1 : 2;
        }));
        return all;
    }

    private void initManageView(Team team) {
        UUID self = ClientTeamState.localPlayerId();
        // Only reached with a present team, which initTeamsTab checks. Managers get the join
        // request section and the rename row; every member gets the footer.
        boolean manager = self != null && team.isManager(self);

        // Laid out bottom-up: with panelH 240 the footer sits at top + 214 and the rename row at
        // top + 192, and the list ends 5 px above the rename row for managers or above the footer
        // otherwise.
        int footerY = this.top + this.panelH - PAD - BUTTON_H;
        int renameY = footerY - BUTTON_H - 4;
        // 26 px clears the header drawn by renderManageView: name at contentTop, card summary 12
        // px below it, divider at 23 px.
        this.listTop = this.contentTop + 26;
        this.listBottom = (manager ? renameY : footerY) - 5;

        for (TeamMember member : team.members()) {
            this.rows.add(Row.ofMember(team, member));
        }
        if (manager) {
            // The request section is a header row followed by one row per request, or a single
            // note when there are none.
            this.rows.add(Row.ofSection(Component.translatable("gui.normelio.section.requests")));
            List<TeamMember> requests = team.joinRequests();
            if (requests.isEmpty()) {
                this.rows.add(Row.ofNote(Component.translatable("gui.normelio.no_requests")));
            } else {
                for (TeamMember request : requests) {
                    this.rows.add(Row.ofRequest(request));
                }
            }
        }

        placeRows();

        // Per-row actions: kick for other members, accept/deny for join requests.
        int right = rowRight();
        // Only placed rows get buttons; each is centred in a 22 px member row with 2 px above and
        // below. Kick is never offered on the viewer's own row and only to managers.
        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            int y = spot.y() + (MEMBER_ROW_H - BUTTON_H) / 2;
            if (row.kind() == RowKind.MEMBER && manager && !row.member().id().equals(self)) {
                UUID target = row.member().id();
                addRenderableWidget(Button.builder(Component.translatable("gui.normelio.button.kick"),
                                b -> send(new ManageMemberPayload(target, ManageMemberPayload.Action.KICK)))
                        .bounds(right - 38, y, 38, BUTTON_H)
                        .build());
            } else if (row.kind() == RowKind.REQUEST) {
                UUID target = row.member().id();
                // Accept spans right - 88 to right - 42 and Deny right - 38 to right, leaving a 4
                // px gap. Accept is disabled with a team-full tooltip at capacity, while Deny
                // stays usable.
                Button accept = Button.builder(Component.translatable("gui.normelio.button.accept"),
                                b -> send(new ManageMemberPayload(target, ManageMemberPayload.Action.ACCEPT_REQUEST)))
                        .bounds(right - 88, y, 46, BUTTON_H)
                        .build();
                accept.active = !team.isFull();
                if (team.isFull()) {
                    accept.setTooltip(Tooltip.create(Component.translatable("gui.normelio.tooltip.team_full")));
                }
                addRenderableWidget(accept);
                addRenderableWidget(Button.builder(Component.translatable("gui.normelio.button.deny"),
                                b -> send(new ManageMemberPayload(target, ManageMemberPayload.Action.DENY_REQUEST)))
                        .bounds(right - 38, y, 38, BUTTON_H)
                        .build());
            }
        }

        if (manager) {
            initRenameRow(renameY);
        }
        initManageFooter(footerY, manager);
    }

    private void initRenameRow(int y) {
        // Field width is the panel width minus both pads, the 62 px button and a 4 px gap: 360 -
        // 16 - 62 - 4 = 278 on a full-size panel.
        int fieldW = this.panelW - PAD * 2 - 62 - 4;
        this.nameBox = new EditBox(this.font, this.left + PAD, y, fieldW, BUTTON_H,
                Component.translatable("gui.normelio.rename.hint"));
        // The same upper bound is passed to the too_short tooltip below.
        this.nameBox.setMaxLength(Team.MAX_NAME_LENGTH);
        this.nameBox.setHint(Component.translatable("gui.normelio.rename.hint"));
        // The value is restored before the responder is attached, so restoring does not fire it.
        this.nameBox.setValue(this.pendingName);
        // Each edit stores the text for the next rebuild and re-gates the button at once, without
        // a rebuild.
        this.nameBox.setResponder(value -> {
            this.pendingName = value;
            updateRenameButton();
        });
        addRenderableWidget(this.nameBox);

        this.renameButton = Button.builder(Component.translatable("gui.normelio.button.rename"),
                        b -> {
                            // Sends the trimmed text; a name shorter than MIN_NAME_LENGTH after
                            // trimming is dropped without sending.
                            String name = this.pendingName.trim();
                            if (name.length() < Team.MIN_NAME_LENGTH) {
                                return; // too short to send
                            }
                            send(new RenameTeamPayload(name));
                        })
                .bounds(this.left + this.panelW - PAD - 62, y, 62, BUTTON_H)
                .build();
        addRenderableWidget(this.renameButton);
        // Gate once at build time, since the responder only fires on later edits.
        updateRenameButton();

        // Restores the focus recorded by refresh, setting both the screen's focused element and
        // the box's own focus flag.
        if (this.nameBoxFocused) {
            setFocused(this.nameBox);
            this.nameBox.setFocused(true);
        }
    }

    /** Re-gates the rename button and its tooltip as the typed name changes. */
    private void updateRenameButton() {
        // Three gates on the trimmed text: too short, equal to the current name ignoring case, or
        // reported taken by ClientTeamState.nameTaken. The taken check is skipped for an unchanged
        // name, and the tooltip names the first failing gate in that order, so a name both too
        // short and taken shows only the length message.
        if (this.renameButton == null) {
            return;
        }
        Team team = ClientTeamState.localTeam().orElse(null);
        String name = this.pendingName.trim();
        boolean tooShort = name.length() < Team.MIN_NAME_LENGTH;
        // With no local team, no name counts as unchanged.
        boolean unchanged = team != null && name.equalsIgnoreCase(team.name());
        boolean taken = !unchanged && ClientTeamState.nameTaken(name);
        boolean ok = !tooShort && !unchanged && !taken;
        this.renameButton.active = ok;
        this.renameButton.setTooltip(Tooltip.create(ok
                ? Component.translatable("gui.normelio.tooltip.rename")
                : tooShort
                ? Component.translatable("gui.normelio.rename.too_short", Team.MIN_NAME_LENGTH, Team.MAX_NAME_LENGTH)
                : unchanged
                ? Component.translatable("gui.normelio.rename.unchanged")
                : Component.translatable("gui.normelio.rename.taken")));
    }

    private void initManageFooter(int y, boolean manager) {
        // Back sits at the left edge, Leave in the middle and, for managers, Disband at the right
        // edge.
        addRenderableWidget(Button.builder(Component.translatable("gui.normelio.button.back"),
                        b -> closeManage())
                .bounds(this.left + PAD, y, 46, BUTTON_H)
                .tooltip(Tooltip.create(Component.translatable("gui.normelio.tooltip.back")))
                .build());

        int disbandW = manager ? 94 : 0;
        // For a full panel, Leave starts at left + 360 - 8 - 94 - 4 - 84 = left + 170 for managers
        // and left + 268 otherwise; the max keeps it at least 4 px clear of the 46 px Back button
        // on narrow panels.
        int leaveX = Math.max(this.left + PAD + 50,
                this.left + this.panelW - PAD - disbandW - (manager ? 4 : 0) - 84);
        addRenderableWidget(Button.builder(this.confirmLeave
                                ? Component.translatable("gui.normelio.button.confirm")
                                : Component.translatable("gui.normelio.button.leave"),
                        b -> {
                            // First click arms, disarms Disband and refreshes so the label reads
                            // confirm; the second click disarms and sends LEAVE. The view itself
                            // changes when tick sees a new team-state version.
                            if (this.confirmLeave) {
                                this.confirmLeave = false;
                                send(new TeamActionPayload(TeamActionPayload.Action.LEAVE));
                            } else {
                                this.confirmLeave = true;
                                this.confirmDisband = false;
                                refresh();
                            }
                        })
                .bounds(leaveX, y, 84, BUTTON_H)
                .tooltip(Tooltip.create(Component.translatable("gui.normelio.tooltip.leave")))
                .build());

        // Non-managers get no Disband button; their disbandW of 0 only feeds the leaveX formula.
        if (!manager) {
            return;
        }
        addRenderableWidget(Button.builder(this.confirmDisband
                                ? Component.translatable("gui.normelio.button.confirm")
                                : Component.translatable("gui.normelio.button.disband"),
                        b -> {
                            // Same two-click pattern as Leave, and arming Disband disarms Leave so
                            // only one footer action is armed at a time.
                            if (this.confirmDisband) {
                                this.confirmDisband = false;
                                send(new TeamActionPayload(TeamActionPayload.Action.DISBAND));
                            } else {
                                this.confirmDisband = true;
                                this.confirmLeave = false;
                                refresh();
                            }
                        })
                .bounds(this.left + this.panelW - PAD - disbandW, y, disbandW, BUTTON_H)
                .tooltip(Tooltip.create(Component.translatable("gui.normelio.tooltip.disband")))
                .build());
    }

    // --------------------------------------------------------------- crafts tab

    private void initCraftsTab() {
        // The list is every CraftingRecipes entry followed by one closing note row, starting below
        // the header that renderCraftsTab draws at contentTop.
        this.listTop = this.contentTop + SECTION_ROW_H;
        this.listBottom = this.contentBottom;
        for (CraftingRecipes.Entry entry : CraftingRecipes.all()) {
            this.rows.add(Row.ofRecipe(entry));
        }
        this.rows.add(Row.ofCraftNote());
        placeRows();
    }

    // --------------------------------------------------------------- shared layout

    /** Pins as many rows as fit the viewport, starting at the clamped scroll offset. */
    private void placeRows() {
        // Clamping first lets callers change rows or viewport freely. Rows are placed top-down
        // until one would cross listBottom, so no row is ever shown in part; if the first visible
        // row alone is taller than the viewport, nothing is placed and the renderers show the
        // too-small message.
        this.listScroll = Mth.clamp(this.listScroll, 0, maxListScroll());
        this.placed.clear();
        int y = this.listTop;
        for (int i = this.listScroll; i < this.rows.size(); i++) {
            Row row = this.rows.get(i);
            // Placement stops at the first row that does not fit, even if a shorter row after it
            // would.
            if (y + row.height() > this.listBottom) {
                break;
            }
            this.placed.add(new PlacedRow(i, y));
            y += row.height();
        }
    }

    /** The largest first-visible row that still fills the viewport (variable row heights). */
    private int maxListScroll() {
        // Walks back from the last row summing heights while they fit. With five 24 px rows in a
        // 100 px viewport, 24, 48, 72 and 96 fit and the fifth would make 120, so the result is 1
        // and rows 1 to 4 fill 96 px. When everything fits, the result is 0.
        int available = this.listBottom - this.listTop;
        int used = 0;
        int index = this.rows.size();
        for (; index > 0; index--) {
            int height = this.rows.get(index - 1).height();
            if (used + height > available) {
                break;
            }
            used += height;
        }
        return index;
    }

    private int totalRowHeight() {
        // Sum of all row heights, used as the list scrollbar's content size.
        int total = 0;
        for (Row row : this.rows) {
            total += row.height();
        }
        return total;
    }

    /** Pixel offset of everything scrolled off above the first visible row. */
    private int scrolledPixels() {
        // Sum of the heights above the first visible row, e.g. 36 when listScroll is 2 over rows
        // of 24 and 12; the size bound keeps the loop in range if listScroll exceeds the row
        // count.
        int total = 0;
        for (int i = 0; i < this.listScroll && i < this.rows.size(); i++) {
            total += this.rows.get(i).height();
        }
        return total;
    }

    // --------------------------------------------------------------- tick + input

    @Override
    public void tick() {
        // A version change takes precedence and also disarms confirmations, since an armed Leave,
        // Disband or pick may not fit the new state; a lockout expiry rebuilds without disarming.
        // Both paths run init through refresh, which records the new version and lockout state so
        // each change rebuilds once.
        super.tick();
        // Rebuild against the new state whenever the client team state's version moves.
        if (this.knownVersion != ClientTeamState.version()) {
            clearConfirmations();
            refresh();
        } else if (this.lockoutShown && deserterTicksRemaining() <= 0L) {
            // The deserter lockout ran out: rebuild so Claim and Request are enabled again.
            refresh();
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Widgets get the scroll first. The Card tab moves 12 px per unit of scrollY against the
        // content height measured in the last frame; lists move one row per event whatever the
        // magnitude and rebuild only when the clamped value changes. With scrollY = 1, listScroll
        // drops by 1 and cardScroll by 12. The event is consumed even at a limit.
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        if (this.tab == Tab.CARD) {
            int max = Math.max(0, this.cardContentHeight - (this.contentBottom - this.contentTop));
            this.cardScroll = Mth.clamp(this.cardScroll - (int) (scrollY * 12.0), 0, max);
            return true;
        }
        int next = Mth.clamp(this.listScroll - (int) Math.signum(scrollY), 0, maxListScroll());
        if (next != this.listScroll) {
            this.listScroll = next;
            refresh();
        }
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, and only the left button (0) goes further. Card clicks test
        // the last frame's pickHits and also require the y to lie in the scissored viewport, since
        // hit rectangles of scrolled-away choices can lie above or below it.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        if (event.button() != 0) {
            return false;
        }
        double mouseX = event.x();
        double mouseY = event.y();

        if (this.tab == Tab.CARD) {
            for (PickHit hit : this.pickHits) {
                if (hit.contains(mouseX, mouseY) && inCardViewport(mouseY)) {
                    onPick(hit.ability());
                    return true;
                }
            }
            return false;
        }

        // Only the directory handles clicks on row bodies; other tabs and the manage view rely on
        // their widgets alone.
        if (this.tab != Tab.TEAMS || this.teamsView != TeamsView.DIRECTORY) {
            return false;
        }
        return handleSlotExpansion(mouseX, mouseY);
    }

    /**
     * Toggles a slot's roster when the body of its row (left of the action button) is clicked.
     */
    private boolean handleSlotExpansion(double mouseX, double mouseY) {
        // The x band runs from the row's left edge to 4 px before the action button, the same band
        // renderSlotRow highlights on hover, so a click near the button does not toggle. remove
        // returning false means the slot was collapsed, so it is added; the rebuild then inserts
        // or drops the member rows.
        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            if (row.kind() != RowKind.SLOT) {
                continue;
            }
            boolean inBodyX = mouseX >= this.left + PAD && mouseX < rowRight() - ACTION_W - 4;
            boolean inBodyY = mouseY >= spot.y() && mouseY < spot.y() + row.height();
            if (inBodyX && inBodyY) {
                UUID id = row.team().id();
                if (!this.expanded.remove(id)) {
                    this.expanded.add(id);
                }
                refresh();
                return true;
            }
        }
        return false;
    }

    private void onPick(JokerAbility ability) {
        // Clicking the armed ability sends the pick and disarms; clicking any other ability only
        // moves the arming to it. No rebuild is needed, since the Card tab reads confirmPick every
        // frame.
        if (this.confirmPick == ability) {
            this.confirmPick = JokerAbility.NONE;
            send(new PickJokerAbilityPayload(ability));
        } else {
            this.confirmPick = ability;
        }
    }

    // --------------------------------------------------------------- rendering

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // A 1 px border comes from filling a rectangle one pixel larger on each side before the
        // panel; then the header band and its bottom divider. Later fills paint over earlier ones,
        // so the order matters.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(this.left - 1, this.top - 1,
                this.left + this.panelW + 1, this.top + this.panelH + 1, C_PANEL_EDGE);
        graphics.fill(this.left, this.top,
                this.left + this.panelW, this.top + this.panelH, C_PANEL);
        graphics.fill(this.left, this.top,
                this.left + this.panelW, this.top + HEADER_H, C_HEADER);
        graphics.horizontalLine(this.left, this.left + this.panelW - 1,
                this.top + HEADER_H - 1, C_PANEL_EDGE);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // pickHits is cleared on every frame, so only ability choices drawn in this frame are
        // clickable.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        this.pickHits.clear();

        graphics.centeredText(this.font, this.title, this.left + this.panelW / 2, this.top + 7, C_TEXT);

        // Accent bar under the active tab.
        int accentX = this.left + PAD + this.tab.ordinal() * (this.tabW + TAB_GAP);
        // Same x formula as addTab, so the 2 px bar sits directly under the active tab button.
        graphics.fill(accentX, this.tabY + TAB_H, accentX + this.tabW, this.tabY + TAB_H + 2, C_ACCENT);

        switch (this.tab) {
            case TEAMS -> renderTeamsTab(graphics, mouseX, mouseY);
            case CARD -> renderCardTab(graphics, mouseX, mouseY);
            case CRAFTS -> renderCraftsTab(graphics, mouseX, mouseY);
            default -> { }
        }
    }

    private void renderTeamsTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (this.teamsView == TeamsView.MANAGE) {
            renderManageView(graphics);
        } else {
            renderDirectory(graphics, mouseX, mouseY);
        }
    }

    private void renderDirectory(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Header text at contentTop with the hint right-aligned; the divider 11 px down lies
        // within the 15 px band that initDirectory skips with listTop.
        graphics.text(this.font, Component.translatable("gui.normelio.section.slots"),
                this.left + PAD, this.contentTop, C_MUTED);
        Component hint = Component.translatable("gui.normelio.hint.expand");
        graphics.text(this.font, hint, this.left + this.panelW - PAD - this.font.width(hint),
                this.contentTop, C_LOCKED);
        graphics.horizontalLine(this.left + PAD, this.left + this.panelW - PAD - 1,
                this.contentTop + SECTION_ROW_H - 4, C_PANEL_EDGE);

        // The notice reads the lockout live each frame, so its countdown moves between rebuilds,
        // while the button tooltips keep the value formatted at the last build.
        long lockout = deserterTicksRemaining();
        if (lockout > 0L) {
            graphics.text(this.font, Component.translatable("gui.normelio.deserter.notice",
                            formatTicks(lockout)),
                    this.left + PAD, this.contentBottom - NOTE_ROW_H + 2, C_WARN);
        }

        // No rows at all means there are no teams; rows with nothing placed means the first
        // visible row does not fit.
        if (this.rows.isEmpty()) {
            graphics.centeredText(this.font, Component.translatable("gui.normelio.no_slots"),
                    this.left + this.panelW / 2, this.listTop + 10, C_MUTED);
            return;
        }
        if (this.placed.isEmpty()) {
            renderTooSmall(graphics);
            return;
        }

        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            switch (row.kind()) {
                case SLOT -> renderSlotRow(graphics, row.team(), spot.y(), mouseX, mouseY);
                case SUB_MEMBER -> renderSubMemberRow(graphics, row.team(), row.member(), spot.y());
                case NOTE -> {
                    // Note rows are inset 10 px like sub-member rows, so an empty roster reads as
                    // part of the slot above.
                    int noteLeft = this.left + PAD + 10;
                    graphics.fill(noteLeft, spot.y(), rowRight(), spot.y() + row.height(), C_SUB_ROW);
                    graphics.text(this.font, row.label(), noteLeft + 8, spot.y() + 2, C_LOCKED);
                }
                default -> { }
            }
        }
        drawListScrollbar(graphics);
    }

    /**
     * The compact slot line: color stripe · chevron · name (greyed until claimed) · member count ·
     * the suit tag (only for a claimed slot with a dealable suit) · the manager line below.
     */
    private void renderSlotRow(GuiGraphicsExtractor graphics, Team team, int y, int mouseX, int mouseY) {
        // Text sits at y + 3 with the sub line at y + 13, and the background stops 2 px short of
        // the row for a gap. An unclaimed slot is drawn in locked grey throughout; a full claimed
        // slot greys its name to muted; otherwise the name takes the team colour.
        boolean claimed = team.isClaimed();
        boolean full = claimed && team.isFull();
        boolean open = this.expanded.contains(team.id());

        int rowLeft = this.left + PAD;
        int right = rowRight();
        // Same hover band as the hit test in handleSlotExpansion.
        boolean hovered = mouseX >= rowLeft && mouseX < right - ACTION_W - 4
                && mouseY >= y && mouseY < y + SLOT_ROW_H;
        graphics.fill(rowLeft, y, right, y + SLOT_ROW_H - 2, hovered ? C_HOVER : C_ROW);

        // opaque forces full alpha onto the packed RGB team colour.
        int teamColor = opaque(team.color().color());
        graphics.fill(rowLeft, y + 3, rowLeft + 3, y + SLOT_ROW_H - 5,
                claimed ? teamColor : C_LOCKED);
        chevron(graphics, rowLeft + 7, y + 8, open, claimed ? C_MUTED : C_LOCKED);

        int x = rowLeft + 16;
        int nameColor = !claimed ? C_LOCKED : full ? C_MUTED : teamColor;
        Component name = Component.literal(team.name());
        graphics.text(this.font, name, x, y + 3, nameColor);
        // Each piece advances x by its width plus 6 px, so the count and suit tag follow a name of
        // any length.
        x += this.font.width(name) + 6;

        Component count = Component.translatable("gui.normelio.member_count",
                team.size(), Team.maxMembers());
        graphics.text(this.font, count, x, y + 3, full ? C_LOCKED : C_MUTED);
        x += this.font.width(count) + 6;

        // The suit tag appears only for a claimed slot whose suit is dealable.
        if (claimed && team.suit().isDealable()) {
            graphics.text(this.font, team.suit().displayName(), x, y + 3,
                    full ? C_LOCKED : opaque(team.suit().color()));
        }

        Component sub;
        int subColor;
        // Sub line: unclaimed text, the manager's name, or a no-manager note when the team reports
        // none.
        if (!claimed) {
            sub = Component.translatable("gui.normelio.slot.unclaimed");
            subColor = C_LOCKED;
        } else if (team.hasManager()) {
            sub = Component.translatable("gui.normelio.slot.manager", managerName(team));
            subColor = C_MUTED;
        } else {
            sub = Component.translatable("gui.normelio.slot.no_manager");
            subColor = C_LOCKED;
        }
        graphics.text(this.font, sub, rowLeft + 16, y + 13, subColor);
    }

    private void renderSubMemberRow(GuiGraphicsExtractor graphics, Team team, TeamMember member, int y) {
        // Sub rows are inset 10 px with a 3x3 online dot; each optional tag (you, manager) pushes
        // the status text right by its width plus 5 px.
        int rowLeft = this.left + PAD + 10;
        graphics.fill(rowLeft, y, rowRight(), y + SUB_ROW_H, C_SUB_ROW);

        boolean online = ClientTeamState.isOnline(member.id());
        graphics.fill(rowLeft + 6, y + 4, rowLeft + 9, y + 7, online ? C_ONLINE : C_OFFLINE);

        int x = rowLeft + 13;
        Component name = Component.literal(member.name());
        graphics.text(this.font, name, x, y + 2, online ? C_TEXT : C_MUTED);
        x += this.font.width(name) + 5;

        UUID self = ClientTeamState.localPlayerId();
        if (member.id().equals(self)) {
            Component you = Component.translatable("gui.normelio.you");
            graphics.text(this.font, you, x, y + 2, C_ACCENT);
            x += this.font.width(you) + 5;
        }
        if (team.isManager(member.id())) {
            Component tag = Component.translatable("gui.normelio.manager");
            graphics.text(this.font, tag, x, y + 2, C_ACCENT);
            x += this.font.width(tag) + 5;
        }
        graphics.text(this.font, Component.translatable(online
                        ? "gui.normelio.status.online" : "gui.normelio.status.offline"),
                x, y + 2, online ? C_ONLINE : C_OFFLINE);
    }

    private static Component managerName(Team team) {
        // Falls back to the no-manager text when team.member finds no member for managerId.
        UUID id = team.managerId();
        return team.member(id).map(member -> Component.literal(member.name()))
                .orElseGet(() -> Component.translatable("gui.normelio.slot.no_manager"));
    }

    private void renderManageView(GuiGraphicsExtractor graphics) {
        // Guards the frames between losing the team and tick's rebuild, when the manage rows built
        // earlier may still be placed.
        Optional<Team> maybe = ClientTeamState.localTeam();
        if (maybe.isEmpty()) {
            return; // no longer on a team; the next version check rebuilds onto the directory
        }
        Team team = maybe.get();

        // Two header lines: the team name in its colour at contentTop and the suit and level
        // summary 12 px lower, with the member count right-aligned on the first.
        graphics.text(this.font, team.displayName(), this.left + PAD, this.contentTop,
                opaque(team.color().color()));
        graphics.text(this.font, Component.translatable("gui.normelio.team.card_summary",
                        team.suit().displayName(), team.level().displayName()),
                this.left + PAD, this.contentTop + SUB_ROW_H, C_MUTED);
        Component count = Component.translatable("gui.normelio.member_count",
                team.size(), Team.maxMembers());
        graphics.text(this.font, count, this.left + this.panelW - PAD - this.font.width(count),
                this.contentTop, C_MUTED);
        graphics.horizontalLine(this.left + PAD, this.left + this.panelW - PAD - 1,
                this.contentTop + SUB_ROW_H + 11, C_PANEL_EDGE);

        if (this.placed.isEmpty()) {
            renderTooSmall(graphics);
            return;
        }

        // Row content is inset 2 px, while backgrounds span from left + PAD to rowRight and stop 2
        // px short of the row height.
        int rowLeft = this.left + PAD + 2;
        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            int y = spot.y();
            switch (row.kind()) {
                case MEMBER -> {
                    graphics.fill(this.left + PAD, y, rowRight(), y + row.height() - 2, C_ROW);
                    renderRosterLine(graphics, team, row.member(), rowLeft, y);
                }
                case REQUEST -> {
                    graphics.fill(this.left + PAD, y, rowRight(), y + row.height() - 2, C_ROW);
                    graphics.fill(rowLeft, y + 8, rowLeft + 4, y + 12, C_ACCENT);
                    graphics.text(this.font, Component.literal(row.member().name()),
                            rowLeft + 9, y + 6, C_TEXT);
                }
                case SECTION -> {
                    graphics.text(this.font, row.label(), rowLeft, y + 3, C_MUTED);
                    graphics.horizontalLine(rowLeft, rowRight() - 1, y + SECTION_ROW_H - 2, C_PANEL_EDGE);
                }
                case NOTE -> graphics.text(this.font, row.label(), rowLeft + 4, y + 1, C_LOCKED);
                default -> { }
            }
        }
        drawListScrollbar(graphics);
    }

    private void renderRosterLine(GuiGraphicsExtractor graphics, Team team, TeamMember member, int rowLeft, int y) {
        // Same layout as renderSubMemberRow but shifted down (dot at y + 8, text at y + 6) to
        // centre in the taller 22 px member row.
        boolean online = ClientTeamState.isOnline(member.id());
        graphics.fill(rowLeft, y + 8, rowLeft + 4, y + 12, online ? C_ONLINE : C_OFFLINE);

        int x = rowLeft + 9;
        Component name = Component.literal(member.name());
        graphics.text(this.font, name, x, y + 6, online ? C_TEXT : C_MUTED);
        x += this.font.width(name) + 5;

        if (member.id().equals(ClientTeamState.localPlayerId())) {
            Component you = Component.translatable("gui.normelio.you");
            graphics.text(this.font, you, x, y + 6, C_ACCENT);
            x += this.font.width(you) + 5;
        }
        if (team.isManager(member.id())) {
            Component tag = Component.translatable("gui.normelio.manager");
            graphics.text(this.font, tag, x, y + 6, C_ACCENT);
            x += this.font.width(tag) + 5;
        }
        graphics.text(this.font, Component.translatable(online
                        ? "gui.normelio.status.online" : "gui.normelio.status.offline"),
                x, y + 6, online ? C_ONLINE : C_OFFLINE);
    }

    // --------------------------------------------------------------- card tab

    /**
     * The local team's card: a framed suit card with scaled pips, the level texts for the suit,
     * the ability keybind and cooldown at MAX, and — for jokers at MAX — a list of abilities whose
     * pick commits on a second, armed click.
     */
    private void renderCardTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Content is drawn offset by -cardScroll inside a scissor on the content band, then its
        // height is measured and cardScroll clamped, so content that shrinks pulls the scroll back
        // on the next frame. With no team, scroll and height are reset so a later team starts at
        // the top.
        Optional<Team> maybe = ClientTeamState.localTeam();
        int wrap = this.panelW - PAD * 2;
        if (maybe.isEmpty()) {
            this.cardScroll = 0;
            this.cardContentHeight = 0;
            int centerX = this.left + this.panelW / 2;
            // Two centered lines: a short title and a wrapped hint beneath it.
            int y = (this.contentTop + this.contentBottom) / 2 - 16;
            graphics.centeredText(this.font, Component.translatable("gui.normelio.card.no_team"),
                    centerX, y, C_TEXT);
            y += 14;
            for (FormattedCharSequence line : this.font.split(
                    Component.translatable("gui.normelio.card.no_team_hint"), wrap - 20)) {
                graphics.centeredText(this.font, line, centerX, y, C_MUTED);
                y += this.font.lineHeight + 1;
            }
            return;
        }
        Team team = maybe.get();
        CardSuit suit = team.suit();
        int suitColor = opaque(suit.color());

        // The scissor is inset 1 px horizontally to keep the panel border intact, and its vertical
        // limits match inCardViewport.
        graphics.enableScissor(this.left + 1, this.contentTop, this.left + this.panelW - 1, this.contentBottom);

        int x = this.left + PAD;
        int start = this.contentTop - this.cardScroll;
        int y = start;

        // The card itself: colored frame, light face, a big scaled suit symbol plus two corner pips.
        int cardW = 54;
        int cardH = 74;
        graphics.fill(x - 1, y - 1, x + cardW + 1, y + cardH + 1, suitColor);
        graphics.fill(x, y, x + cardW, y + cardH, C_CARD_FACE);
        if (!suit.symbol().isEmpty()) {
            Component pip = Component.literal(suit.symbol());
            drawScaled(graphics, pip, x + cardW / 2, y + cardH / 2 - 14, 3.0f, suitColor, true);
            graphics.text(this.font, pip, x + 4, y + 4, suitColor);
            graphics.text(this.font, pip, x + cardW - 4 - this.font.width(suit.symbol()),
                    y + cardH - 4 - this.font.lineHeight, suitColor);
        }

        // Text column 10 px right of the card: the suit name at 1.5x, then the level, the team
        // name and, for no suit, a note at 14 px steps.
        int tx = x + cardW + 10;
        drawScaled(graphics, suit.displayName(), tx, y + 4, 1.5f, suitColor, false);
        graphics.text(this.font, Component.translatable("gui.normelio.card.level_current",
                team.level().displayName()), tx, y + 24, C_TEXT);
        graphics.text(this.font, team.displayName(), tx, y + 38, opaque(team.color().color()));
        if (suit == CardSuit.NONE) {
            graphics.text(this.font, Component.translatable("gui.normelio.card.none"), tx, y + 52, C_MUTED);
        }
        y += cardH + 10;

        graphics.text(this.font, Component.translatable("gui.normelio.card.levels_header"),
                x, y, C_TEXT);
        y += SUB_ROW_H - 1;
        graphics.horizontalLine(x, this.left + this.panelW - PAD - 1, y - 2, C_PANEL_EDGE);

        // A joker shows two notes, then only the MAX block and the ability section; a dealable
        // suit lists ONE, TWO and MAX, with an extra note for clubs; any other suit gets one note.
        if (suit.isJoker()) {
            y = drawParagraph(graphics, Component.translatable("gui.normelio.card.joker.no_levels"),
                    x + 2, y, wrap - 6, C_MUTED);
            y = drawParagraph(graphics, Component.translatable("gui.normelio.card.joker.rejected"),
                    x + 2, y + 2, wrap - 6, C_MUTED);
            y += 6;
            y = drawLevelBlock(graphics, team, CardLevel.MAX, x, y, wrap);
            y = drawJokerSection(graphics, team, x, y, wrap, mouseX, mouseY);
        } else if (suit.isDealable()) {
            for (CardLevel level : new CardLevel[]{CardLevel.ONE, CardLevel.TWO, CardLevel.MAX}) {
                y = drawLevelBlock(graphics, team, level, x, y, wrap);
            }
            if (suit == CardSuit.CLUBS) {
                y = drawParagraph(graphics, Component.translatable("gui.normelio.card.clubs.note"),
                        x + 2, y, wrap - 6, C_MUTED);
            }
        } else {
            // Neither a joker nor a dealable suit: no levels to list.
            y = drawParagraph(graphics, Component.translatable("gui.normelio.card.none"),
                    x + 2, y, wrap - 6, C_MUTED);
        }

        graphics.disableScissor();

        // Measure the content, clamp the scroll, draw the bar.
        this.cardContentHeight = y - start;
        // If the content is 300 px in a 184 px viewport, cardScroll is held within 0 to 116.
        int viewport = this.contentBottom - this.contentTop;
        this.cardScroll = Mth.clamp(this.cardScroll, 0, Math.max(0, this.cardContentHeight - viewport));
        drawScrollbar(graphics, this.contentTop, this.contentBottom, viewport,
                this.cardContentHeight, this.cardScroll);
    }

    /**
     * One level block: a colored heading (greyed when not yet earned), the suit's text for that
     * level, and — at MAX — the ability keybind and cooldown, or a no-ability note.
     */
    private int drawLevelBlock(GuiGraphicsExtractor graphics, Team team, CardLevel level, int x, int y, int wrap) {
        // A level counts as earned when the team's level is at least it; unearned blocks are
        // greyed but still shown in full.
        boolean earned = team.level().atLeast(level);
        CardSuit suit = team.suit();
        int headColor = earned ? opaque(team.color().color()) : C_LOCKED;
        int bodyColor = earned ? C_TEXT : C_LOCKED;

        Component heading = Component.translatable(earned
                ? "gui.normelio.card.level.unlocked" : "gui.normelio.card.level.locked", level.displayName());
        // A 2 px stripe 3 px left of x in the heading colour marks each block.
        graphics.fill(x - 3, y - 1, x - 1, y + 10, headColor);
        graphics.text(this.font, heading, x + 2, y, headColor);
        y += SUB_ROW_H - 1;

        // The text key is built from the suit and level serialized names, e.g.
        // gui.normelio.card.<suit>.<level>.
        y = drawParagraph(graphics, Component.translatable(
                "gui.normelio.card." + suit.getSerializedName() + "." + level.getSerializedName()),
                x + 4, y, wrap - 6, bodyColor);

        // Only the MAX block lists the ability: a suit without a cooldown text gets a no-ability
        // note, otherwise the keybind as currently bound and the cooldown, greyed until earned.
        // The method returns 6 px below the block so callers can chain calls.
        if (level.isMax()) {
            Component cooldown = cooldownOf(suit);
            int metaColor = earned ? C_ACCENT : C_LOCKED;
            if (cooldown == null) {
                graphics.text(this.font, Component.translatable("gui.normelio.card.no_ability"),
                        x + 4, y, C_MUTED);
                y += this.font.lineHeight + 1;
            } else {
                graphics.text(this.font, Component.translatable("gui.normelio.card.keybind",
                                ModKeyMappings.TEAM_ABILITY.getTranslatedKeyMessage()),
                        x + 4, y, metaColor);
                y += this.font.lineHeight + 1;
                graphics.text(this.font, Component.translatable("gui.normelio.card.cooldown", cooldown),
                        x + 4, y, metaColor);
                y += this.font.lineHeight + 1;
            }
        }
        return y + 6;
    }

    /**
     * The joker's MAX section: a not-maxed note, or the list of ability choices. Clicking a choice
     * only arms it; the second click sends the pick.
     */
    private int drawJokerSection(GuiGraphicsExtractor graphics, Team team, int x, int y, int wrap,
                                 int mouseX, int mouseY) {
        // Before MAX only a note is drawn, so no pick buttons or hits exist.
        if (!team.isJokerMax()) {
            return drawParagraph(graphics, Component.translatable("gui.normelio.card.joker.not_max"),
                    x + 2, y, wrap - 6, C_MUTED);
        }

        // Once a pick exists, other choices are dimmed and no buttons are drawn, so no hits are
        // added and clicks do nothing; before a pick, the note is drawn in the warning colour.
        JokerAbility picked = localJokerPick();
        graphics.text(this.font, Component.translatable("gui.normelio.joker.choose_header"), x, y, C_TEXT);
        y += SUB_ROW_H - 1;
        graphics.horizontalLine(x, this.left + this.panelW - PAD - 1, y - 2, C_PANEL_EDGE);
        y = drawParagraph(graphics, Component.translatable(picked.isChosen()
                        ? "gui.normelio.joker.picked_note" : "gui.normelio.joker.permanent"),
                x + 2, y, wrap - 6, picked.isChosen() ? C_MUTED : C_WARN);
        y += 6;

        for (JokerAbility ability : JokerAbility.CHOICES) {
            boolean chosen = picked == ability;
            boolean dimmed = picked.isChosen() && !chosen;
            int headColor = chosen ? C_ACCENT : dimmed ? C_LOCKED : opaque(CardSuit.JOKER.color());
            int bodyColor = dimmed ? C_LOCKED : C_TEXT;

            graphics.fill(x - 3, y - 1, x - 1, y + 10, headColor);
            Component name = ability.displayName();
            graphics.text(this.font, name, x + 2, y, headColor);
            if (chosen) {
                graphics.text(this.font, Component.translatable("gui.normelio.joker.locked_in"),
                        x + 6 + this.font.width(name), y, C_ACCENT);
            }
            y += SUB_ROW_H - 1;

            y = drawParagraph(graphics, ability.description(), x + 4, y, wrap - 8, bodyColor);
            graphics.text(this.font, Component.translatable("gui.normelio.joker.ability_cooldown",
                            cooldownSeconds(ability)), x + 4, y, dimmed ? C_LOCKED : C_MUTED);
            y += this.font.lineHeight + 3;

            // Before a pick, each choice gets a flat button, 66 px for choose and 132 px once
            // armed; its hit rectangle is the same rectangle used for hover, so what lights up is
            // what clicks.
            if (!picked.isChosen()) {
                boolean armed = this.confirmPick == ability;
                int buttonW = armed ? 132 : 66;
                int buttonH = BUTTON_H - 2;
                Component label = Component.translatable(armed
                        ? "gui.normelio.joker.button.confirm" : "gui.normelio.joker.button.choose");
                boolean hovered = inCardViewport(mouseY)
                        && mouseX >= x + 4 && mouseX < x + 4 + buttonW
                        && mouseY >= y && mouseY < y + buttonH;
                drawFlatButton(graphics, x + 4, y, buttonW, buttonH, label, hovered, armed);
                this.pickHits.add(new PickHit(ability, x + 4, y, buttonW, buttonH));
                y += buttonH + 2;
            }
            y += 6;
        }
        return y;
    }

    /** Whether a y position lies inside the Card tab's scissored viewport. */
    private boolean inCardViewport(double mouseY) {
        // Matches the scissor's vertical range, so hit rectangles of choices scrolled out of view
        // are ignored.
        return mouseY >= this.contentTop && mouseY < this.contentBottom;
    }

    /** The suit's ability cooldown text, or null when the suit has no ability. */
    private static Component cooldownOf(CardSuit suit) {
        // Hearts, diamonds and spades each have their own key, the joker a shared one; every other
        // suit yields null, which drawLevelBlock shows as no ability.
        return switch (suit) {
            case HEARTS, DIAMONDS, SPADES ->
                    Component.translatable("gui.normelio.card." + suit.getSerializedName() + ".cooldown");
            case JOKER -> Component.translatable("gui.normelio.card.joker.cooldown");
            default -> null;
        };
    }

    /** The ability's cooldown in whole seconds (ticks / 20), or 0 when unavailable. */
    private static int cooldownSeconds(JokerAbility ability) {
        // Integer division: 610 ticks give 30 s. An IllegalStateException from cooldownTicks is
        // shown as 0 instead of breaking the frame.
        try {
            return ability.cooldownTicks() / 20;
        } catch (IllegalStateException unavailable) {
            return 0;
        }
    }

    // --------------------------------------------------------------- crafts tab

    private void renderCraftsTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Same header band as the directory: title left, hint right, divider 11 px down within the
        // skipped 15 px.
        graphics.text(this.font, Component.translatable("gui.normelio.crafts.header"),
                this.left + PAD, this.contentTop, C_MUTED);
        Component hint = Component.translatable("gui.normelio.crafts.hint");
        graphics.text(this.font, hint, this.left + this.panelW - PAD - this.font.width(hint),
                this.contentTop, C_LOCKED);
        graphics.horizontalLine(this.left + PAD, this.left + this.panelW - PAD - 1,
                this.contentTop + SECTION_ROW_H - 4, C_PANEL_EDGE);

        if (this.placed.isEmpty()) {
            renderTooSmall(graphics);
            return;
        }
        // Every non-recipe row is drawn as the closing note.
        for (PlacedRow spot : this.placed) {
            Row row = this.rows.get(spot.index());
            if (row.kind() == RowKind.RECIPE) {
                renderRecipe(graphics, row.recipe(), spot.y(), mouseX, mouseY);
            } else {
                renderCraftNote(graphics, spot.y());
            }
        }
        drawListScrollbar(graphics);
    }

    private void renderRecipe(GuiGraphicsExtractor graphics, CraftingRecipes.Entry entry, int y, int mouseX, int mouseY) {
        // The grid is read row-major as row * 3 + column, so entry.grid() needs at least 9
        // entries. The arrow sits 6 px after the 54 px grid at gridY + 23; the result slot at
        // gridY + 18 centres on the grid's middle; the title and caption start 8 px after the
        // result slot and wrap to rowRight.
        int rowLeft = this.left + PAD;
        graphics.fill(rowLeft, y, rowRight(), y + RECIPE_ROW_H - 4, C_ROW);

        int gridX = rowLeft + 4;
        int gridY = y + 4;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CraftingRecipes.Ingredient ingredient = entry.grid().get(row * 3 + column);
                drawSlot(graphics, ingredient.stack(), ingredient.name(),
                        gridX + column * GRID_CELL, gridY + row * GRID_CELL, mouseX, mouseY);
            }
        }
        int arrowX = gridX + 3 * GRID_CELL + 6;
        arrow(graphics, arrowX, gridY + 3 * GRID_CELL / 2 - 4, C_MUTED);
        int resultX = arrowX + 18;
        int resultY = gridY + 3 * GRID_CELL / 2 - GRID_CELL / 2;
        drawSlot(graphics, entry.result(), entry.title(), resultX, resultY, mouseX, mouseY);

        int textX = resultX + GRID_CELL + 8;
        int wrap = rowRight() - textX - 2;
        graphics.text(this.font, entry.title(), textX, y + 6, C_ACCENT);
        drawParagraph(graphics, entry.caption(), textX, y + 19, wrap, C_MUTED);
    }

    private void renderCraftNote(GuiGraphicsExtractor graphics, int y) {
        int rowLeft = this.left + PAD;
        // The note background stops 4 px short of its 44 px row; the body wraps to the row width
        // minus 6 px on each side.
        graphics.fill(rowLeft, y, rowRight(), y + CRAFT_NOTE_ROW_H - 4, C_SUB_ROW);
        graphics.text(this.font, Component.translatable("gui.normelio.crafts.note.title"),
                rowLeft + 6, y + 6, C_TEXT);
        drawParagraph(graphics, Component.translatable("gui.normelio.crafts.note.body"),
                rowLeft + 6, y + 19, rowRight() - rowLeft - 12, C_MUTED);
    }

    private void drawSlot(GuiGraphicsExtractor graphics, ItemStack stack, Component name, int x, int y, int mouseX, int mouseY) {
        // Border, inner background, then the item 1 px in; the hover tint is filled after the item
        // so it covers it, and the tooltip shows the given name.
        graphics.fill(x, y, x + GRID_CELL, y + GRID_CELL, C_SLOT_EDGE);
        graphics.fill(x + 1, y + 1, x + GRID_CELL - 1, y + GRID_CELL - 1, C_SLOT_BG);
        drawItem(graphics, stack, x + 1, y + 1);
        if (mouseX >= x && mouseX < x + GRID_CELL && mouseY >= y && mouseY < y + GRID_CELL) {
            graphics.fill(x + 1, y + 1, x + GRID_CELL - 1, y + GRID_CELL - 1, C_HOVER);
            graphics.setTooltipForNextFrame(this.font, name, mouseX, mouseY);
        }
    }

    /** Draws an item stack at the given position. */
    private static void drawItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y) {
        // Draws at the slot's inner corner; the inner area is 16 px, the standard item icon size.
        graphics.item(stack, x, y);
    }

    // --------------------------------------------------------------- shared drawing

    /** Word-wrapped paragraph; returns the y just below the last line. */
    private int drawParagraph(GuiGraphicsExtractor graphics, Component text, int x, int y, int wrap, int color) {
        // The wrap width is floored at 20 px so very narrow panels still split text; each line
        // advances by the font's line height plus 1.
        for (FormattedCharSequence line : this.font.split(text, Math.max(20, wrap))) {
            graphics.text(this.font, line, x, y, color);
            y += this.font.lineHeight + 1;
        }
        return y;
    }

    /** The expander cue: a small chevron pointing right (collapsed) or down (expanded). */
    private static void chevron(GuiGraphicsExtractor graphics, int x, int y, boolean open, int color) {
        // Open draws rows of widths 5, 3 and 1 (pointing down); closed draws columns of heights 5,
        // 3 and 1 (pointing right).
        if (open) {
            for (int i = 0; i < 3; i++) { // pointing down
                graphics.fill(x + i, y + i, x + 5 - i, y + i + 1, color);
            }
        } else {
            for (int i = 0; i < 3; i++) { // pointing right
                graphics.fill(x + i, y + i, x + i + 1, y + 5 - i, color);
            }
        }
    }

    /** A pixel arrow: shaft plus a stairstep head, all fills. */
    private static void arrow(GuiGraphicsExtractor graphics, int x, int y, int color) {
        // An 8x2 shaft at y + 3, then four head columns of heights 8, 6, 4 and 2 centred on it.
        graphics.fill(x, y + 3, x + 8, y + 5, color);
        for (int i = 0; i < 4; i++) {
            graphics.fill(x + 8 + i, y + i, x + 9 + i, y + 8 - i, color);
        }
    }

    /** A flat button: solid fill, a one-pixel border, centered label. */
    private void drawFlatButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height,
                                Component label, boolean hovered, boolean armed) {
        // An armed button's warning edge wins over the hover accent; the fill is drawn first, then
        // four 1 px edges over it, and the label is centred with a 1 px downward nudge.
        int edge = armed ? C_WARN : hovered ? C_ACCENT : C_PANEL_EDGE;
        graphics.fill(x, y, x + width, y + height, hovered ? C_BUTTON_HOVER : C_BUTTON);
        graphics.fill(x, y, x + width, y + 1, edge);
        graphics.fill(x, y + height - 1, x + width, y + height, edge);
        graphics.fill(x, y, x + 1, y + height, edge);
        graphics.fill(x + width - 1, y, x + width, y + height, edge);
        graphics.centeredText(this.font, label, x + width / 2,
                y + (height - this.font.lineHeight) / 2 + 1, armed ? C_WARN : C_TEXT);
    }

    private void renderTooSmall(GuiGraphicsExtractor graphics) {
        // Shown when rows exist but none fits the viewport.
        graphics.centeredText(this.font, Component.translatable("gui.normelio.too_small"),
                this.left + this.panelW / 2, this.listTop + 4, C_WARN);
    }

    /** Draws text scaled around (x, y): translate, scale, draw, restore. */
    private void drawScaled(GuiGraphicsExtractor graphics, Component text, int x, int y, float scale,
                            int color, boolean centered) {
        // Translating before scaling keeps (x, y) fixed while the text grows from it; centred text
        // is centred on x. Push and pop keep the scale from leaking into later draws.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        if (centered) {
            graphics.centeredText(this.font, text, 0, 0, color);
        } else {
            graphics.text(this.font, text, 0, 0, color);
        }
        graphics.pose().popMatrix();
    }

    private void drawListScrollbar(GuiGraphicsExtractor graphics) {
        // The list scrollbar spans the list viewport, with all rows as content and the rows above
        // the first visible one as the offset.
        drawScrollbar(graphics, this.listTop, this.listBottom,
                this.listBottom - this.listTop, totalRowHeight(), scrolledPixels());
    }

    /** Thin scrollbar: drawn only when content overflows its viewport. */
    private void drawScrollbar(GuiGraphicsExtractor graphics, int yTop, int yBottom, int viewport, int content, int offset) {
        // Skipped when nothing overflows, and a zero viewport is excluded too. With a 160 px
        // track, 160 px viewport and 320 px content, the thumb is 80 px and an offset of 80 puts
        // it at yTop + 80 * 80 / 160 = yTop + 40; the thumb is never shorter than 12 px.
        if (content <= viewport || viewport <= 0) {
            return;
        }
        int x = this.left + this.panelW - PAD - SCROLLBAR_W;
        int height = yBottom - yTop;
        int thumb = Math.max(12, height * viewport / content);
        int maxOffset = content - viewport;
        int thumbY = yTop + (maxOffset == 0 ? 0 : (height - thumb) * offset / maxOffset);
        graphics.fill(x, yTop, x + SCROLLBAR_W, yBottom, C_TRACK);
        graphics.fill(x, thumbY, x + SCROLLBAR_W, thumbY + thumb, C_MUTED);
    }

    /** Remaining deserter lockout of the local player, in ticks. */
    private static long deserterTicksRemaining() {
        // Read live from ClientPlayerState, so callers see the current value on each call.
        return ClientPlayerState.deserterRemaining();
    }

    /** The local player's joker ability choice. */
    private static JokerAbility localJokerPick() {
        // Also read live each frame, so a confirmed pick shows once ClientPlayerState reports it.
        return ClientPlayerState.jokerPick();
    }

    /** Opaque color from a packed 0xRRGGBB value. */
    private static int opaque(int rgb) {
        // Forces full alpha, so 0x3366CC becomes 0xFF3366CC.
        return 0xFF000000 | rgb;
    }

    private static String formatTicks(long ticks) {
        // 1300 ticks give 65 s, formatted "1:05"; negative input clamps to "0:00".
        long seconds = Math.max(0L, ticks) / 20L;
        return (seconds / 60L) + ":" + (seconds % 60L < 10L ? "0" : "") + (seconds % 60L);
    }

    /** Where action buttons align: away from the scrollbar and the panel edge. */
    private int rowRight() {
        // On a 360 px panel this is left + 346, 2 px left of the 4 px scrollbar at left + 348.
        return this.left + this.panelW - PAD - SCROLLBAR_W - 2;
    }

    private static void send(CustomPacketPayload payload) {
        // Every action on this screen leaves through here; the screen changes its own display only
        // when tick sees new state.
        ClientPacketDistributor.sendToServer(payload);
    }
}
