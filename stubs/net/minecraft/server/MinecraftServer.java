// Stand-in for Minecraft: the integrated server: its dimensions, players, saved data and commands, ticking,
// and the world on disk (<world>/level.json, <world>/playerdata/<uuid>.json, <world>/data/).
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private static MinecraftServer running;

    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        // Only the overworld and the nether exist here, whereas the game also creates the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        running = this;
    }

    public static MinecraftServer getRunning() {
        return running;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    /** One server tick: each dimension, then each player with its tick event. */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    // ── The world on disk ───────────────────────────────────────────────

    private static String write(JsonElement json) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(json);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** Saves the saved data, every dimension's blocks and block entities, and the online players. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        // The world is written as JSON files here, not as the game's level.dat and NBT region
        // files, and no entities other than online players are kept.
        try {
            Files.createDirectories(worldDir);
            dataStorage.save();
            JsonObject world = new JsonObject();
            world.addProperty("time", overworld().getGameTime());
            for (ServerLevel level : levels.values()) {
                JsonArray blocks = new JsonArray();
                for (Map.Entry<BlockPos, BlockState> entry : level.blocks().entrySet()) {
                    JsonObject block = new JsonObject();
                    block.add("pos", BlockPos.CODEC.encode(entry.getKey()));
                    block.addProperty("block", entry.getValue().getBlock().id().toString());
                    JsonObject props = new JsonObject();
                    entry.getValue().getValues().forEach((p, v) -> props.addProperty(p.getName(), ((Property) p).getName((Comparable) v)));
                    block.add("properties", props);
                    BlockEntity be = level.getBlockEntity(entry.getKey());
                    if (be != null) {
                        block.add("data", be.saveCustomOnly());
                    }
                    blocks.add(block);
                }
                world.add(level.dimension().location().toString(), blocks);
            }
            Files.writeString(worldDir.resolve("level.json"), write(world));
            for (ServerPlayer player : playerList.getPlayers()) {
                savePlayer(player);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads back what save wrote, if anything. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load() {
        Path file = worldDir.resolve("level.json");
        if (!Files.exists(file)) {
            return;
        }
        try {
            JsonObject world = read(file);
            for (ServerLevel level : levels.values()) {
                level.setGameTime(world.get("time").getAsLong());
                JsonArray blocks = world.getAsJsonArray(level.dimension().location().toString());
                for (JsonElement element : blocks == null ? new JsonArray() : blocks) {
                    JsonObject block = element.getAsJsonObject();
                    Block type = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(block.get("block").getAsString())).orElseThrow();
                    BlockState state = type.defaultBlockState();
                    for (Property<?> p : type.getStateDefinition().getProperties()) {
                        JsonElement value = block.getAsJsonObject("properties").get(p.getName());
                        if (value != null) {
                            state = state.setValue((Property) p, (Comparable) p.parse(value.getAsString()));
                        }
                    }
                    BlockPos pos = BlockPos.CODEC.decode(block.get("pos"));
                    level.setBlock(pos, state, Block.UPDATE_ALL);
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be != null && block.has("data")) {
                        be.loadCustomOnly(block.getAsJsonObject("data"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerFile(ServerPlayer player) {
        return worldDir.resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    public void savePlayer(ServerPlayer player) {
        // Only the dimension, position, health, selected slot and items are stored. The game saves
        // the player's whole entity data, including effects, experience and food.
        JsonObject json = new JsonObject();
        json.addProperty("dimension", player.level().dimension().location().toString());
        json.addProperty("x", player.getX());
        json.addProperty("y", player.getY());
        json.addProperty("z", player.getZ());
        json.addProperty("health", player.getHealth());
        json.addProperty("selected", player.getInventory().getSelectedSlot());
        JsonObject inventory = new JsonObject();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (!inv.getItem(i).isEmpty()) {
                inventory.add(String.valueOf(i), ItemStack.CODEC.encode(inv.getItem(i)));
            }
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot != EquipmentSlot.MAINHAND && !player.getItemBySlot(slot).isEmpty()) {
                inventory.add(slot.name(), ItemStack.CODEC.encode(player.getItemBySlot(slot)));
            }
        }
        json.add("inventory", inventory);
        try {
            Files.createDirectories(playerFile(player).getParent());
            Files.writeString(playerFile(player), write(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts a joining player where they were saved, with their inventory; returns their level. */
    public ServerLevel loadPlayer(ServerPlayer player) {
        Path file = playerFile(player);
        if (!Files.exists(file)) {
            // A player with no saved file starts at 0, 64, 0 in the overworld here, whereas the
            // game places them at the world's spawn point.
            player.setPos(0, 64, 0);
            return overworld();
        }
        try {
            JsonObject json = read(file);
            ServerLevel level = getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(json.get("dimension").getAsString())));
            player.setLevel(level);
            player.setPos(json.get("x").getAsDouble(), json.get("y").getAsDouble(), json.get("z").getAsDouble());
            player.setHealth(json.get("health").getAsFloat());
            player.getInventory().setSelectedSlot(json.get("selected").getAsInt());
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("inventory").entrySet()) {
                ItemStack stack = ItemStack.CODEC.decode(e.getValue());
                if (Character.isDigit(e.getKey().charAt(0))) {
                    player.getInventory().setItem(Integer.parseInt(e.getKey()), stack);
                } else {
                    player.setItemSlot(EquipmentSlot.valueOf(e.getKey()), stack);
                }
            }
            return level;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
