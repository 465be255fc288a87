/*
 * Defines the mod's tunable server values as a single NeoForge config spec and exposes them
 * through static getters. Every field registers one dotted key, with its default and allowed
 * range, on one shared builder, and `SPEC` is built once all of them are defined. Each getter
 * reads the current value every time it is called instead of caching it. Durations stored in
 * seconds are converted to game ticks at 20 per second. Some decimal values are narrowed to
 * `float` for callers that expect that type.
 */
package com.normelio.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Tunable values. */
public final class NormeLioConfig {
    /**
     * Every define call below adds its entry to this single builder. Java runs static initializers
     * in source order, so the builder must be declared above every field that uses it, or those
     * initializers would see `null`.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The dotted key puts this entry under a `teams` section of the config file. The allowed range
     * is 1 to 14 with a default of 3, so a getter can never return zero slots.
     */
    public static final ModConfigSpec.IntValue MAX_TEAMS = BUILDER
        .comment("How many team slots exist. Players claim these; they cannot create their own.",
            "Capped at 14 because that is how many distinct readable name colours exist.",
            "Lowering this only removes slots nobody has claimed.")
        .defineInRange("teams.maxTeams", 3, 1, 14);

    /**
     * Range 1 to 32. Unlike the durations below, this is a plain count, so `maxMembers()` returns
     * it unchanged.
     */
    public static final ModConfigSpec.IntValue MAX_MEMBERS = BUILDER
        .comment("Maximum players per team.")
        .defineInRange("teams.maxMembersPerTeam", 4, 1, 32);

    /**
     * Stored in seconds and returned in ticks by `deserterLockoutTicks()`. The default of 1200
     * seconds becomes 24000 ticks. The upper bound of 86400 seconds becomes 1,728,000 ticks, which
     * still fits in an `int`.
     */
    public static final ModConfigSpec.IntValue DESERTER_LOCKOUT_SECONDS = BUILDER
        .comment(
            "Seconds before you may join a team again after leaving, being kicked,",
            "or your team disbanding. For this whole window you are still damage-capped",
            "and still take the betrayal penalty against your former teammates - but they",
            "can hit you freely. Set to 0 to disable both effects.")
        .defineInRange("teams.deserterLockoutSeconds", 1200, 0, 86400);

    /**
     * The default of 60 seconds comes back from `buffWarmupTicks()` as 1200 ticks. The lower bound
     * is 0, so callers can receive a warmup of zero ticks.
     */
    public static final ModConfigSpec.IntValue BUFF_WARMUP_SECONDS = BUILDER
        .comment(
            "Seconds after joining a team before its card buffs apply to you.",
            "Stops a maxed team swapping a specialist in mid-fight. 0 disables it.")
        .defineInRange("teams.buffWarmupSeconds", 60, 0, 3600);

    /**
     * The lower bound is 1 rather than 0, so `ritualDurationTicks()` always returns at least 20
     * ticks.
     */
    public static final ModConfigSpec.IntValue RITUAL_DURATION_SECONDS = BUILDER
        .comment("How long every member must stand in the ritual zone to reroll the card.")
        .defineInRange("ritual.durationSeconds", 60, 1, 3600);

    public static final ModConfigSpec.DoubleValue RITUAL_RADIUS = BUILDER
        .comment(
            "Radius of the ritual zone in blocks, measured from the altar.",
            "The particle boundary ring is drawn at exactly this distance.")
        .defineInRange("ritual.radius", 5.0, 1.0, 64.0);

    /**
     * Range 0.0 to 1.0, so the getter always returns a usable probability. This value is only read
     * here; the even split across the other suits described in its text is not done in this class.
     */
    public static final ModConfigSpec.DoubleValue JOKER_CHANCE = BUILDER
        .comment(
            "Chance of drawing the Joker from a ritual. The remainder is split evenly",
            "across the four normal suits. Joker is never dealt when a slot is first",
            "claimed - it is ritual-only regardless of this value.")
        .defineInRange("cards.jokerChance", 0.08, 0.0, 1.0);

    /**
     * Measured in health points. The default of 10.0 and the upper bound of 1024.0 are returned
     * unchanged as a `double`.
     */
    public static final ModConfigSpec.DoubleValue BETRAYAL_THRESHOLD = BUILDER
        .comment(
            "Damage dealt to a single teammate inside the window that triggers",
            "Slowness and Weakness on the attacker. 10.0 is five hearts.")
        .defineInRange("friendlyFire.betrayalThreshold", 10.0, 0.0, 1024.0);

    /**
     * Unlike the other durations, this value is already in ticks. `betrayalWindowTicks()`
     * therefore returns it without the `toTicks` conversion: 80 stays 80.
     */
    public static final ModConfigSpec.IntValue BETRAYAL_WINDOW_TICKS = BUILDER
        .comment("Rolling window, in ticks, over which teammate damage accumulates. 80 = 4 seconds.")
        .defineInRange("friendlyFire.betrayalWindowTicks", 80, 1, 1200);

    /**
     * Stored in seconds: the default of 10 comes back from `betrayalPenaltyTicks()` as 200 ticks.
     * A value of 0 yields zero ticks.
     */
    public static final ModConfigSpec.IntValue BETRAYAL_PENALTY_SECONDS = BUILDER
        .comment("How long the attacker keeps Slowness and Weakness after crossing the threshold.")
        .defineInRange("friendlyFire.penaltySeconds", 10, 0, 3600);

    /**
     * Stored as a `double` but returned as a `float` by `minimumTeammateHealth()`. The range is
     * 0.0 to 20.0.
     */
    public static final ModConfigSpec.DoubleValue MINIMUM_TEAMMATE_HEALTH = BUILDER
        .comment(
            "A hit from a teammate can never take you below this much health.",
            "1.0 is half a heart. Damage is clamped, not cancelled, so sparring still works.",
            "Set to 0 to allow teammates to kill each other outright.")
        .defineInRange("friendlyFire.minimumTeammateHealth", 1.0, 0.0, 20.0);

    /**
     * Returned unchanged as a `double`. It is a separate value from the level 2 total below, and
     * this class does not combine the two.
     */
    public static final ModConfigSpec.DoubleValue HEARTS_LEVEL_ONE_HEALTH = BUILDER
        .comment("Level 1 passive bonus maximum health. 2.0 = one heart.")
        .defineInRange("hearts.level1BonusHealth", 2.0, 0.0, 100.0);

    /**
     * This entry holds the full level 2 amount rather than a difference from level 1. With the
     * defaults, the level 2 getter returns 4.0 while the level 1 getter returns 2.0.
     */
    public static final ModConfigSpec.DoubleValue HEARTS_LEVEL_TWO_HEALTH = BUILDER
        .comment("Level 2 passive bonus maximum health, TOTAL (not added to level 1). 4.0 = two hearts.")
        .defineInRange("hearts.level2BonusHealth", 4.0, 0.0, 100.0);

    /**
     * Narrowed to a `float` by `heartsBonusSaturation()`; the range is 0.0 to 100.0.
     */
    public static final ModConfigSpec.DoubleValue HEARTS_BONUS_SATURATION = BUILDER
        .comment("Extra saturation granted by every food eaten at level 2.")
        .defineInRange("hearts.level2BonusSaturation", 4.0, 0.0, 100.0);

    /**
     * Returned as its own `double` by `heartsAbilityHealth()`. Adding it to the passive value is
     * left to whoever reads both.
     */
    public static final ModConfigSpec.DoubleValue HEARTS_ABILITY_HEALTH = BUILDER
        .comment(
            "Temporary bonus maximum health from the MAX ability. 6.0 = three hearts.",
            "This STACKS on top of the passive bonus above.")
        .defineInRange("hearts.abilityBonusHealth", 6.0, 0.0, 100.0);

    /**
     * The lower bound is 1, so the ability always lasts at least 20 ticks. The default of 40
     * seconds is 800 ticks.
     */
    public static final ModConfigSpec.IntValue HEARTS_ABILITY_DURATION_SECONDS = BUILDER
        .comment("How long the MAX ability's bonus health and regeneration last.")
        .defineInRange("hearts.abilityDurationSeconds", 40, 1, 3600);

    public static final ModConfigSpec.IntValue HEARTS_ABILITY_COOLDOWN_SECONDS = BUILDER
        .comment("Cooldown on the Hearts MAX ability.")
        .defineInRange("hearts.abilityCooldownSeconds", 120, 0, 86400);

    /**
     * An effect amplifier, not a duration, so it is returned without tick conversion. The range is
     * 0 to 255.
     */
    public static final ModConfigSpec.IntValue HEARTS_REGENERATION_AMPLIFIER = BUILDER
        .comment("Regeneration amplifier during the MAX ability. 0 = Regeneration I.")
        .defineInRange("hearts.abilityRegenerationAmplifier", 0, 0, 255);

    /**
     * Only exposed as a `float` through `clubsVanillaMaceDamage()`. No value in this class is
     * derived from it.
     */
    public static final ModConfigSpec.DoubleValue CLUBS_VANILLA_MACE_DAMAGE = BUILDER
        .comment(
            "Reference: a vanilla mace's base attack damage. Only change this if a",
            "Minecraft update retunes the mace - the mace rebases below are deltas from it.")
        .defineInRange("clubs.vanillaMaceDamage", 7.0, 0.0, 1024.0);

    /**
     * This reference also feeds `clubsMaceLevelTwoBase()`, so changing it moves the level 2 mace
     * damage as well.
     */
    public static final ModConfigSpec.DoubleValue CLUBS_NETHERITE_AXE_DAMAGE = BUILDER
        .comment("Reference: a netherite axe's attack damage, which the mace is rebased against.")
        .defineInRange("clubs.netheriteAxeDamage", 10.0, 0.0, 1024.0);

    /**
     * This fraction is never returned on its own; it is only read inside
     * `clubsMaceLevelTwoBase()`. For example, 0.75 times the axe's 10.0 gives 7.5. The upper bound
     * of 4.0 allows up to 40.0 with the default axe value.
     */
    public static final ModConfigSpec.DoubleValue CLUBS_MACE_LEVEL_TWO_FRACTION = BUILDER
        .comment(
            "At level 2 the mace's base damage becomes this fraction of a netherite axe,",
            "on normal hits only - never on the falling slam. 0.75 = 7.5 damage by default.")
        .defineInRange("clubs.maceLevel2DamageFraction", 0.75, 0.0, 4.0);

    public static final ModConfigSpec.DoubleValue CLUBS_FLAT_BONUS = BUILDER
        .comment("Flat bonus damage with axes and maces at levels 1 and 2. 2.0 = one heart.")
        .defineInRange("clubs.flatBonus", 2.0, 0.0, 1024.0);

    public static final ModConfigSpec.DoubleValue CLUBS_FLAT_BONUS_MAX = BUILDER
        .comment(
            "Flat bonus at MAX. Replaces the value above rather than adding to it,",
            "and at MAX it applies to axes ONLY - the mace is pinned to full axe damage.")
        .defineInRange("clubs.flatBonusMax", 3.0, 0.0, 1024.0);

    /**
     * Returned as a `double` by `clubsMaceAttackSpeedBonus()`, unlike the other clubs values,
     * which are narrowed to `float`.
     */
    public static final ModConfigSpec.DoubleValue CLUBS_MACE_ATTACK_SPEED_BONUS = BUILDER
        .comment(
            "Attack speed added while holding a mace, from level 2 onward.",
            "A mace is 0.6 and a netherite axe 1.0, so 0.4 closes the gap exactly.")
        .defineInRange("clubs.maceAttackSpeedBonus", 0.4, 0.0, 10.0);

    /**
     * A level count, returned unchanged in the range 0 to 10.
     */
    public static final ModConfigSpec.IntValue DIAMONDS_FORTUNE_LEVELS = BUILDER
        .comment(
            "Fortune levels granted by level 1, stacking additively with real Fortune",
            "already on the tool. The tool is never actually enchanted.")
        .defineInRange("diamonds.fortuneLevels", 1, 0, 10);

    public static final ModConfigSpec.IntValue DIAMONDS_HASTE_AMPLIFIER = BUILDER
        .comment("Haste amplifier from level 1 while holding a diamond tool. 0 = Haste I.")
        .defineInRange("diamonds.hasteAmplifier", 0, 0, 255);

    public static final ModConfigSpec.IntValue DIAMONDS_SPEED_AMPLIFIER = BUILDER
        .comment("Speed amplifier from level 2 while wearing a full diamond set. 0 = Speed I.")
        .defineInRange("diamonds.armorSpeedAmplifier", 0, 0, 255);

    /**
     * The lower bound is 1, so the effects last at least 20 ticks; the default of 10 seconds is
     * 200 ticks.
     */
    public static final ModConfigSpec.IntValue DIAMONDS_ABILITY_DURATION_SECONDS = BUILDER
        .comment("How long the Turtle Master effects last.")
        .defineInRange("diamonds.abilityDurationSeconds", 10, 1, 3600);

    public static final ModConfigSpec.IntValue DIAMONDS_ABILITY_COOLDOWN_SECONDS = BUILDER
        .comment("Cooldown on the Diamonds MAX ability.")
        .defineInRange("diamonds.abilityCooldownSeconds", 30, 0, 86400);

    /**
     * Both amplifiers of the ability use the 0-based convention stated in their text. They are
     * returned as raw integers, not ticks.
     */
    public static final ModConfigSpec.IntValue DIAMONDS_SLOWNESS_AMPLIFIER = BUILDER
        .comment("Slowness amplifier during the ability. 3 = Slowness IV, matching Turtle Master.")
        .defineInRange("diamonds.abilitySlownessAmplifier", 3, 0, 255);

    public static final ModConfigSpec.IntValue DIAMONDS_RESISTANCE_AMPLIFIER = BUILDER
        .comment("Resistance amplifier during the ability. 2 = Resistance III, matching Turtle Master.")
        .defineInRange("diamonds.abilityResistanceAmplifier", 2, 0, 255);

    public static final ModConfigSpec.IntValue SPADES_ABILITY_COOLDOWN_SECONDS = BUILDER
        .comment("Cooldown on the Spades wind burst.")
        .defineInRange("spades.abilityCooldownSeconds", 20, 0, 86400);

    /**
     * Returned as a `double` in blocks, from 1.0 to 64.0. The lower bound keeps the radius above
     * zero for any code that divides by it.
     */
    public static final ModConfigSpec.DoubleValue SPADES_RADIUS = BUILDER
        .comment(
            "Wind burst radius in blocks. Cobwebs are cleared and entities pushed within",
            "this distance, and the rim particle ring is drawn at exactly this radius.")
        .defineInRange("spades.radius", 6.0, 1.0, 64.0);

    public static final ModConfigSpec.IntValue SPADES_SLOWNESS_SECONDS = BUILDER
        .comment("How long Slowness lasts on everything caught in the burst.")
        .defineInRange("spades.slownessSeconds", 2, 0, 3600);

    public static final ModConfigSpec.IntValue SPADES_SLOWNESS_AMPLIFIER = BUILDER
        .comment("Slowness amplifier applied by the burst. 1 = Slowness II.")
        .defineInRange("spades.slownessAmplifier", 1, 0, 255);

    /**
     * Only the value at the centre is stored here. The taper toward the rim is not computed in
     * this class.
     */
    public static final ModConfigSpec.DoubleValue SPADES_HORIZONTAL_PUSH = BUILDER
        .comment("Outward shove at the centre of the burst, tapering to a fifth at the rim.")
        .defineInRange("spades.horizontalPush", 1.5, 0.0, 64.0);

    public static final ModConfigSpec.DoubleValue SPADES_VERTICAL_PUSH = BUILDER
        .comment("Upward shove applied to everything caught in the burst.")
        .defineInRange("spades.verticalPush", 0.9, 0.0, 64.0);

    public static final ModConfigSpec.DoubleValue SPADES_SELF_LAUNCH = BUILDER
        .comment(
            "How hard the caster is launched straight up. Level 1 fall immunity is",
            "already unlocked by MAX, so the landing is free.")
        .defineInRange("spades.selfLaunch", 1.4, 0.0, 64.0);

    /**
     * The default of 600 seconds becomes 12000 ticks through `ghostBlockCooldownTicks()`.
     */
    public static final ModConfigSpec.IntValue GHOST_BLOCK_COOLDOWN_SECONDS = BUILDER
        .comment("Cooldown on receiving another stack of ghost blocks.")
        .defineInRange("joker.ghostBlockCooldownSeconds", 600, 0, 86400);

    /**
     * Range 1 to 64, so callers always receive a positive count of blocks that is no larger than
     * 64.
     */
    public static final ModConfigSpec.IntValue GHOST_BLOCK_STACK_SIZE = BUILDER
        .comment("How many ghost blocks are granted per activation.")
        .defineInRange("joker.ghostBlockStackSize", 64, 1, 64);

    public static final ModConfigSpec.IntValue REMOTE_REDSTONE_COOLDOWN_SECONDS = BUILDER
        .comment(
            "Cooldown on the remote redstone ability. Activating destroys your previous",
            "block and activator, so this also gates how often you may relocate it.")
        .defineInRange("joker.remoteRedstoneCooldownSeconds", 120, 0, 86400);

    /**
     * Range 1 to 15, so the getter never returns a signal strength of zero.
     */
    public static final ModConfigSpec.IntValue REMOTE_REDSTONE_SIGNAL = BUILDER
        .comment("Redstone signal strength the block emits when toggled on. 15 is a full signal.")
        .defineInRange("joker.remoteRedstoneSignalStrength", 15, 1, 15);

    public static final ModConfigSpec.IntValue ONE_INCH_PUNCH_COOLDOWN_SECONDS = BUILDER
        .comment(
            "Cooldown on arming the one inch punch. The charge itself does not expire -",
            "it is spent by your next attack, whether or not that attack was a fist.")
        .defineInRange("joker.oneInchPunchCooldownSeconds", 60, 0, 86400);

    /**
     * Narrowed to a `float` by `oneInchPunchKnockback()`. The range is 0.0 to 64.0.
     */
    public static final ModConfigSpec.DoubleValue ONE_INCH_PUNCH_KNOCKBACK = BUILDER
        .comment(
            "Extra knockback strength added to the armed punch. Vanilla halves enchantment",
            "knockback, so Knockback III's real contribution is 1.5 - hence the default.")
        .defineInRange("joker.oneInchPunchKnockback", 1.5, 0.0, 64.0);

    /**
     * `build()` runs after every define call above it because of static initialization order. Any
     * new entry must be declared above this line so it is registered before the spec is built.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Multiplies by 20 ticks per second. For example, 120 seconds becomes 2400 ticks. The largest
     * upper bound used is 86400 seconds, which gives 1,728,000 ticks, so the multiplication cannot
     * overflow an `int`.
     */
    private static int toTicks(ModConfigSpec.IntValue seconds) {
        return seconds.getAsInt() * 20;
    }

    /**
     * The class holds only static members, so the private constructor prevents it from being
     * instantiated.
     */
    private NormeLioConfig() {}

    public static int maxTeams() { return MAX_TEAMS.getAsInt(); }
    public static int maxMembers() { return MAX_MEMBERS.getAsInt(); }
    /**
     * Getters for values stored in seconds go through `toTicks`. Counts, radii, chances and values
     * already in ticks are returned as read.
     */
    public static int deserterLockoutTicks() { return toTicks(DESERTER_LOCKOUT_SECONDS); }
    public static int buffWarmupTicks() { return toTicks(BUFF_WARMUP_SECONDS); }
    public static int ritualDurationTicks() { return toTicks(RITUAL_DURATION_SECONDS); }
    public static double ritualRadius() { return RITUAL_RADIUS.getAsDouble(); }
    public static double jokerChance() { return JOKER_CHANCE.getAsDouble(); }
    public static double betrayalThreshold() { return BETRAYAL_THRESHOLD.getAsDouble(); }
    public static int betrayalWindowTicks() { return BETRAYAL_WINDOW_TICKS.getAsInt(); }
    public static int betrayalPenaltyTicks() { return toTicks(BETRAYAL_PENALTY_SECONDS); }
    /**
     * The stored `double` is cast to `float`. Within the 0.0 to 20.0 range, this cast loses no
     * meaningful precision.
     */
    public static float minimumTeammateHealth() { return (float) MINIMUM_TEAMMATE_HEALTH.getAsDouble(); }

    /**
     * The Hearts getters read each value separately; none of them adds the passive and ability
     * amounts together.
     */
    public static double heartsLevelOneHealth() { return HEARTS_LEVEL_ONE_HEALTH.getAsDouble(); }
    public static double heartsLevelTwoHealth() { return HEARTS_LEVEL_TWO_HEALTH.getAsDouble(); }
    public static float heartsBonusSaturation() { return (float) HEARTS_BONUS_SATURATION.getAsDouble(); }
    public static double heartsAbilityHealth() { return HEARTS_ABILITY_HEALTH.getAsDouble(); }
    public static int heartsAbilityDurationTicks() { return toTicks(HEARTS_ABILITY_DURATION_SECONDS); }
    public static int heartsAbilityCooldownTicks() { return toTicks(HEARTS_ABILITY_COOLDOWN_SECONDS); }
    public static int heartsRegenerationAmplifier() { return HEARTS_REGENERATION_AMPLIFIER.getAsInt(); }

    /**
     * Most Clubs damage getters return `float`. The attack speed bonus stays a `double`.
     */
    public static float clubsVanillaMaceDamage() { return (float) CLUBS_VANILLA_MACE_DAMAGE.getAsDouble(); }
    public static float clubsNetheriteAxeDamage() { return (float) CLUBS_NETHERITE_AXE_DAMAGE.getAsDouble(); }
    public static float clubsFlatBonus() { return (float) CLUBS_FLAT_BONUS.getAsDouble(); }
    public static float clubsFlatBonusMax() { return (float) CLUBS_FLAT_BONUS_MAX.getAsDouble(); }
    public static double clubsMaceAttackSpeedBonus() { return CLUBS_MACE_ATTACK_SPEED_BONUS.getAsDouble(); }
    /** Level 2 mace base damage, derived from the netherite axe so it tracks that reference. */
    public static float clubsMaceLevelTwoBase() {
        // The product is computed in `double` and cast once at the end. With the defaults, 10.0 ×
        // 0.75 gives 7.5f.
        return (float) (CLUBS_NETHERITE_AXE_DAMAGE.getAsDouble() * CLUBS_MACE_LEVEL_TWO_FRACTION.getAsDouble());
    }

    /**
     * The Diamonds getters return levels and amplifiers unchanged; only the ability duration and
     * cooldown are converted to ticks.
     */
    public static int diamondsFortuneLevels() { return DIAMONDS_FORTUNE_LEVELS.getAsInt(); }
    public static int diamondsHasteAmplifier() { return DIAMONDS_HASTE_AMPLIFIER.getAsInt(); }
    public static int diamondsSpeedAmplifier() { return DIAMONDS_SPEED_AMPLIFIER.getAsInt(); }
    public static int diamondsAbilityDurationTicks() { return toTicks(DIAMONDS_ABILITY_DURATION_SECONDS); }
    public static int diamondsAbilityCooldownTicks() { return toTicks(DIAMONDS_ABILITY_COOLDOWN_SECONDS); }
    public static int diamondsSlownessAmplifier() { return DIAMONDS_SLOWNESS_AMPLIFIER.getAsInt(); }
    public static int diamondsResistanceAmplifier() { return DIAMONDS_RESISTANCE_AMPLIFIER.getAsInt(); }

    /**
     * Of the Spades values, only the cooldown and slowness duration go through `toTicks`; the
     * radius and push strengths are returned as read.
     */
    public static int spadesAbilityCooldownTicks() { return toTicks(SPADES_ABILITY_COOLDOWN_SECONDS); }
    public static double spadesRadius() { return SPADES_RADIUS.getAsDouble(); }
    public static int spadesSlownessTicks() { return toTicks(SPADES_SLOWNESS_SECONDS); }
    public static int spadesSlownessAmplifier() { return SPADES_SLOWNESS_AMPLIFIER.getAsInt(); }
    public static double spadesHorizontalPush() { return SPADES_HORIZONTAL_PUSH.getAsDouble(); }
    public static double spadesVerticalPush() { return SPADES_VERTICAL_PUSH.getAsDouble(); }
    public static double spadesSelfLaunch() { return SPADES_SELF_LAUNCH.getAsDouble(); }

    /**
     * For the Joker abilities, cooldowns are converted to ticks, while the stack size, signal
     * strength and knockback are returned as read.
     */
    public static int ghostBlockCooldownTicks() { return toTicks(GHOST_BLOCK_COOLDOWN_SECONDS); }
    public static int ghostBlockStackSize() { return GHOST_BLOCK_STACK_SIZE.getAsInt(); }
    public static int remoteRedstoneCooldownTicks() { return toTicks(REMOTE_REDSTONE_COOLDOWN_SECONDS); }
    public static int remoteRedstoneSignal() { return REMOTE_REDSTONE_SIGNAL.getAsInt(); }
    public static int oneInchPunchCooldownTicks() { return toTicks(ONE_INCH_PUNCH_COOLDOWN_SECONDS); }
    /**
     * The knockback value is narrowed to a `float`; with the default it returns 1.5f.
     */
    public static float oneInchPunchKnockback() { return (float) ONE_INCH_PUNCH_KNOCKBACK.getAsDouble(); }
}
