// Stand-in for NeoForge's loader and Minecraft's start: loads the mod as NeoForge does, starts an integrated
// server on a world folder, and runs the console (one action per line of standard input; the README lists the verbs).
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.ClientConsole;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private final IEventBus modBus = BusBuilder.builder().build();
    private final List<ModContainer> containers = new ArrayList<>();
    private MinecraftServer server;

    public static void main(String[] args) throws IOException {
        StandInLauncher host = new StandInLauncher();
        host.start(Path.of(args.length > 0 ? args[0] : "run/world"));
        host.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public MinecraftServer server() {
        return server;
    }

    // ── Loading the mod ─────────────────────────────────────────────────

    /**
     * Loads the mod (once: fires the registration events and prints what was registered), then starts a
     * server on the world folder.
     */
    public void start(Path worldDir) {
        if (containers.isEmpty()) {
            loadMod();
        }
        server = new MinecraftServer(worldDir);
        for (ModContainer container : containers) {
            for (ModConfig config : container.getConfigs()) {
                if (config.type() == ModConfig.Type.SERVER) {
                    config.spec().load(worldDir.resolve("serverconfig").resolve(config.fileName()));
                }
            }
        }
        server.load();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("server started on " + worldDir);
        flush();
    }

    /** Every player leaves, then the world is saved. */
    public void stop() {
        new ArrayList<>(server.getPlayerList().getPlayers()).forEach(this::quit);
        server.save();
        System.out.println("saved and stopped");
    }

    private void loadMod() {
        Stream.of(Blocks.class, Items.class, Enchantments.class, DataComponents.class).forEach(StandInLauncher::init);
        List<Class<?>> classes = scanClasses();
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class))
                .sorted(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1))
                .forEach(this::construct);
        classes.stream().filter(c -> c.isAnnotationPresent(EventBusSubscriber.class)).forEach(this::subscribe);

        BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        ClientConsole.registerEvents(modBus);
        printRegistrations();
    }

    private static void init(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every class compiled beside this launcher (the mod's classes), not yet initialised. */
    private static List<Class<?>> scanClasses() {
        List<Class<?>> out = new ArrayList<>();
        Path root;
        try {
            root = Path.of(StandInLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                try {
                    out.add(Class.forName(name, false, StandInLauncher.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // not loadable on its own: not part of the mod
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private void construct(Class<?> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (!Arrays.asList(mod.dist()).contains(FMLEnvironment.getDist())) {
            return;
        }
        ModContainer container = new ModContainer(mod.value());
        try {
            // Only a constructor taking exactly (IEventBus, ModContainer) is looked up. NeoForge
            // also accepts a constructor with no arguments, or with these types and Dist in any
            // order, and such a constructor fails here.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        containers.add(container);
    }

    /** Adds each static @SubscribeEvent method to the mod bus for mod-bus events, else to the game bus. */
    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> type) {
        // Only the side list is checked, and the annotation's modid is ignored. NeoForge registers
        // a subscriber only for the mod whose id it names, or for the mod that contains it when
        // modid is empty.
        if (!Arrays.asList(type.getAnnotation(EventBusSubscriber.class).value()).contains(FMLEnvironment.getDist())) {
            return;
        }
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    throw cause instanceof RuntimeException re ? re : new IllegalStateException(cause);
                }
            };
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class<Event>) eventType, listener);
        }
    }

    private void printRegistrations() {
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            String ids = registry.keySet().stream().filter(id -> id.getNamespace().equals("normelio"))
                    .map(Identifier::getPath).collect(Collectors.joining(", "));
            System.out.println("registry " + registry.key().location().getPath() + ": " + ids);
        }
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> System.out.println("creative tab " + id + " ("
                + BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(id).orElseThrow().getDisplayName().getString() + "): "
                + BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(id).orElseThrow().getDisplayItems().stream()
                .map(s -> s.getItem().id().toString()).collect(Collectors.joining(", "))));
        NetworkRegistry.PAYLOADS.forEach((type, reg) -> System.out.println(
                "payload " + type.id() + " " + reg.direction() + " (protocol " + reg.version() + ")"));
        containers.forEach(c -> c.getConfigs().forEach(cfg -> System.out.println("config " + cfg.type() + " " + cfg.fileName())));
    }

    // ── The console ─────────────────────────────────────────────────────

    public void console(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.stripLeading().replace("\r", "");
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("stop")) {
                break;
            }
            run(line);
        }
        stop();
    }

    /** Runs one console line and prints what happened. */
    public void run(String line) {
        try {
            String[] words = line.split(" ");
            if (line.startsWith("/")) {
                command(new CommandSourceStack(server, null, 4), line.substring(1));
            } else if (!ClientConsole.handle(line) && !serverVerb(words, line)) {
                ServerPlayer player = player(words[0]);
                playerVerb(player, words, line.substring(line.indexOf(' ') + 1));
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        flush();
    }

    private void flush() {
        for (ServerLevel level : server == null ? List.<ServerLevel>of() : server.getAllLevels()) {
            String particles = level.describeParticles();
            if (!particles.isEmpty()) {
                System.out.println("particles in " + level.dimension().location().getPath() + ": " + particles);
            }
        }
    }

    private void command(CommandSourceStack source, String command) {
        try {
            server.getCommands().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private boolean serverVerb(String[] w, String line) {
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> quit(player(w[1]));
            case "client" -> {
                ClientConsole.logout();
                ClientConsole.login(player(w[1]));
                System.out.println("the local client is now " + w[1]);
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    ClientConsole.tick();
                    Util.tick();
                }
                System.out.println("game time " + server.overworld().getGameTime());
            }
            case "suggest" -> {
                String text = line.substring("suggest ".length());
                try {
                    List<String> offered = server.getCommands().getCompletionSuggestions(
                            text.startsWith("/") ? text.substring(1) : text, new CommandSourceStack(server, null, 4));
                    System.out.println("suggestions: " + String.join(", ", offered));
                } catch (CommandSyntaxException e) {
                    System.out.println("suggestions: none (" + e.getMessage() + ")");
                }
            }
            case "explode" -> explode(pos(w, 1), w.length > 4 ? Float.parseFloat(w[4]) : 4.0F);
            case "spawn" -> {
                LivingEntity mob = new LivingEntity(server.overworld(), UUID.randomUUID(), w[1]);
                BlockPos at = pos(w, 2);
                mob.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
                server.overworld().addFreshEntity(mob);
                System.out.println("spawned " + w[1] + " at " + mob.position());
            }
            case "setblock" -> {
                BlockState state = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(w[4])).orElseThrow().defaultBlockState();
                server.overworld().setBlockAndUpdate(pos(w, 1), state);
                System.out.println("set " + pos(w, 1) + " to " + state);
            }
            case "block" -> block(level(w.length > 4 ? w[4] : null), pos(w, 1));
            case "save" -> {
                server.save();
                System.out.println("saved");
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private void playerVerb(ServerPlayer player, String[] w, String rest) {
        String name = player.getGameProfile().name();
        switch (w[1]) {
            case "give" -> {
                Item item = item(w[2]);
                ItemStack stack = new ItemStack(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                player.addItem(stack);
                System.out.println(name + " got " + item.id() + (stack.isEmpty() ? "" : " (" + stack.getCount() + " did not fit)"));
            }
            case "hold" -> {
                player.getInventory().setSelectedSlot(Integer.parseInt(w[2]));
                System.out.println(name + " holds " + player.getMainHandItem());
            }
            case "wear" -> {
                Item item = item(w[2]);
                String path = item.id().getPath();
                EquipmentSlot slot = path.endsWith("helmet") ? EquipmentSlot.HEAD : path.endsWith("chestplate") ? EquipmentSlot.CHEST
                        : path.endsWith("leggings") ? EquipmentSlot.LEGS : path.endsWith("boots") ? EquipmentSlot.FEET : EquipmentSlot.OFFHAND;
                player.setItemSlot(slot, new ItemStack(item));
                System.out.println(name + " wears " + item.id() + " (" + slot.name().toLowerCase(Locale.ROOT) + ")");
            }
            case "tp" -> {
                ServerLevel level = level(w.length > 5 ? w[5] : null);
                if (level != player.level()) {
                    player.level().entities().remove(player);
                    player.setLevel(level);
                    level.addFreshEntity(player);
                }
                player.setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                System.out.println(name + " is at " + player.position() + " in " + level.dimension().location());
            }
            case "use" -> {
                if (w.length == 2) {
                    System.out.println(name + " uses " + player.getMainHandItem() + ": "
                            + player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
                } else {
                    useOn(player, pos(w, 2));
                }
            }
            case "break" -> breakBlock(player, pos(w, 2));
            case "attack" -> {
                Entity target = entity(w[2]);
                if (w.length > 4 && w[3].equals("fall")) {
                    player.fallDistance = Double.parseDouble(w[4]);
                }
                float before = target instanceof LivingEntity living ? living.getHealth() : 0;
                player.attack(target);
                report(name + " hits", target, before);
            }
            case "shoot" -> {
                Entity target = entity(w[2]);
                Entity arrow = new Entity(player.level(), UUID.randomUUID(), "arrow", 0.5F, 0.5F) { };
                arrow.setPos(player.getX(), player.getY() + 1.5, player.getZ());
                float before = target instanceof LivingEntity living ? living.getHealth() : 0;
                if (target instanceof LivingEntity living) {
                    // The damage is a fixed 6, whereas the game's arrows scale their damage with
                    // their speed. The arrow made above is never added to the level.
                    living.hurtServer(player.level(), new DamageSource(DamageTypes.ARROW, arrow, player), 6.0F);
                }
                report(name + "'s arrow hits", target, before);
            }
            case "fall" -> {
                double distance = Double.parseDouble(w[2]);
                float before = player.getHealth();
                if (!NeoForge.EVENT_BUS.post(new LivingFallEvent(player)).isCanceled()) {
                    // Damage is the typed distance minus a fixed three safe blocks, rounded up:
                    // 5.5 gives ceil(2.5) = 3, and 3 or less gives none. The game reads the safe
                    // distance from an attribute and applies the event's multiplier. The event
                    // posted here carries only the player, so nothing a listener changes reaches
                    // this sum.
                    int damage = (int) Math.ceil(distance - 3.0);
                    if (damage > 0) {
                        player.hurtServer(player.level(), new DamageSource(DamageTypes.FALL, null, null), damage);
                    }
                }
                player.fallDistance = 0;
                report(name + " lands after " + distance + " blocks:", player, before);
            }
            case "eat" -> {
                ItemStack food = new ItemStack(item(w[2]));
                FoodProperties properties = food.get(DataComponents.FOOD);
                if (properties == null) {
                    System.out.println(w[2] + " is not food");
                    return;
                }
                player.getFoodData().eat(properties);
                NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, food));
                System.out.println(name + " ate " + w[2] + ": food " + player.getFoodData().getFoodLevel()
                        + ", saturation " + player.getFoodData().getSaturationLevel());
            }
            case "die" -> player.die(new DamageSource(DamageTypes.GENERIC_KILL, null, null));
            case "info" -> info(player);
            default -> {
                if (rest.startsWith("/")) {
                    command(new CommandSourceStack(server, player,
                            server.getPlayerList().isOp(player.nameAndId()) ? 4 : 0), rest.substring(1));
                } else {
                    System.out.println("unknown action: " + rest);
                }
            }
        }
    }

    private void join(String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server.overworld(), new GameProfile(id, name));
        ServerLevel level = server.loadPlayer(player);
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        if (op) {
            server.getPlayerList().op(player.nameAndId());
        }
        System.out.println(name + " joined" + (op ? " (operator)" : "") + " at " + player.position());
        if (ClientConsole.owner() == null) {
            ClientConsole.login(player);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void quit(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.savePlayer(player);
        server.getPlayerList().getPlayers().remove(player);
        player.level().entities().remove(player);
        if (ClientConsole.owner() == player) {
            ClientConsole.logout();
        }
        System.out.println(player.getGameProfile().name() + " left");
    }

    private void useOn(ServerPlayer player, BlockPos pos) {
        ItemStack held = player.getMainHandItem();
        ServerLevel level = player.level();
        if (held.getItem() instanceof BlockItem blockItem) {
            // The block always goes on top of the named block, as if its upper face were clicked.
            // The game places it next to whichever face the player's view hit.
            BlockPos at = pos.above();
            System.out.println(player.getGameProfile().name() + " places " + blockItem.getBlock() + " at " + at + ": "
                    + blockItem.place(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, held, at)));
            System.out.println("  now " + level.getBlockState(at));
        } else {
            BlockState state = level.getBlockState(pos);
            System.out.println(player.getGameProfile().name() + " uses " + state + ": "
                    + state.useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos)));
        }
    }

    /** Breaks the block with the main-hand item: its loot, the drops event, then the drops in the world. */
    private void breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : Block.getDrops(state, level, pos, be, player, tool)) {
            drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, be, drops, player, tool));
        drops.forEach(level::addFreshEntity);
        System.out.println(player.getGameProfile().name() + " broke " + state + " with " + tool + "; drops: "
                + (drops.isEmpty() ? "nothing" : drops.stream().map(ItemEntity::toString).collect(Collectors.joining(", "))));
    }

    private void explode(BlockPos at, float power) {
        ServerLevel level = server.overworld();
        Vec3 centre = Vec3.atCenterOf(at);
        double radius = power * 2.0;
        System.out.println("explosion at " + at + " with power " + power);
        for (Entity entity : new ArrayList<>(level.entities())) {
            double distance = Math.sqrt(entity.distanceToSqr(centre)) / radius;
            if (entity instanceof LivingEntity living && distance <= 1.0) {
                double impact = 1.0 - distance;
                // This uses Minecraft's entity blast damage with a radius of twice the power, but
                // leaves out the exposure factor the game multiplies into impact, and it breaks no
                // blocks and gives no knockback. For example, power 4 gives radius 8, so a mob 4
                // blocks from the centre has distance 0.5 and impact 0.5, and takes (0.25 + 0.5) /
                // 2 * 7 * 8 + 1 = 22.
                float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0);
                float before = living.getHealth();
                living.hurtServer(level, new DamageSource(DamageTypes.EXPLOSION, null, null), damage);
                report("  the blast hits", living, before);
            }
        }
    }

    private static void report(String what, Entity target, float before) {
        if (target instanceof LivingEntity living) {
            System.out.println(what + " " + target.getName().getString() + String.format(Locale.ROOT,
                    ": health %.1f -> %.1f, motion %s", before, living.getHealth(), living.getDeltaMovement()));
        }
    }

    private void info(ServerPlayer p) {
        System.out.println(p.getGameProfile().name() + ": at " + p.position() + " in " + p.level().dimension().location()
                + ", motion " + p.getDeltaMovement());
        System.out.println(String.format(Locale.ROOT, "  health %.1f / %.1f, absorption %.1f, food %d, saturation %.1f",
                p.getHealth(), p.getMaxHealth(), p.getAbsorptionAmount(), p.getFoodData().getFoodLevel(), p.getFoodData().getSaturationLevel()));
        System.out.println("  effects: " + p.getActiveEffectsMap().values());
        System.out.println("  attributes: " + p.getAttributes().values());
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            ItemStack stack = p.getInventory().getItem(i);
            if (!stack.isEmpty()) {
                List<String> tooltip = new ArrayList<>();
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                        c -> tooltip.add(c.getString()), TooltipFlag.NORMAL);
                System.out.println("  slot " + i + (i == p.getInventory().getSelectedSlot() ? " (held)" : "") + ": " + stack
                        + " \"" + stack.getHoverName().getString() + "\"" + (tooltip.isEmpty() ? "" : " " + tooltip));
            }
        }
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            if (!p.getItemBySlot(slot).isEmpty()) {
                System.out.println("  " + slot.name().toLowerCase(Locale.ROOT) + ": " + p.getItemBySlot(slot));
            }
        }
        Component display = p.getDisplayName();
        Component tab = p.getTabListDisplayName();
        System.out.println("  display name: " + display.getString() + " " + display.getStyle().getColor()
                + ", tab-list name: " + (tab == null ? "(default)" : tab.getString() + " " + tab.getStyle().getColor()));
    }

    private void block(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        int signal = Arrays.stream(Direction.values()).mapToInt(d -> state.getSignal(level, pos, d)).max().orElse(0);
        System.out.println("block " + pos + " in " + level.dimension().location() + ": " + state
                + (be == null ? "" : ", data " + be.saveCustomOnly()) + ", signal " + signal + ", light " + state.getLightEmission());
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            System.out.println("  solid for " + player.getGameProfile().name() + ": "
                    + !state.getCollisionShape(level, pos, CollisionContext.of(player)).isEmpty());
        }
        if (ClientConsole.owner() != null) {
            System.out.println("  render shape on the client of " + ClientConsole.owner().getGameProfile().name() + ": " + state.getRenderShape());
        }
    }

    // ── Lookups ─────────────────────────────────────────────────────────

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private Entity entity(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player != null) {
            return player;
        }
        return server.getAllLevels().stream().flatMap(l -> l.entities().stream())
                .filter(e -> e.getName().getString().equals(name) && e.isAlive()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + name));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(Identifier.parse(id)).orElseThrow(() -> new IllegalArgumentException("no item " + id));
    }

    private ServerLevel level(String dimension) {
        if (dimension == null) {
            return server.overworld();
        }
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimension)));
        if (level == null) {
            throw new IllegalArgumentException("no dimension " + dimension);
        }
        return level;
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }
}
