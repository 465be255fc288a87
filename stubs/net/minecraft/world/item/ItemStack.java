// Stand-in for Minecraft: a stack of an item with its count, data components and enchantments.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /** Item, count, the persistent components and the enchantments. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("id", stack.item.id().toString());
        json.addProperty("count", stack.count);
        JsonObject components = new JsonObject();
        stack.components.forEach((type, value) -> {
            if (type.codec() != null) {
                components.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec) type.codec()).encode(value));
            }
        });
        json.add("components", components);
        // Minecraft keeps enchantments inside the components map; this stub writes them as a
        // separate object.
        JsonObject enchantments = new JsonObject();
        stack.enchantments.forEach((key, level) -> enchantments.addProperty(key.location().toString(), level));
        json.add("enchantments", enchantments);
        return json;
    }, json -> {
        JsonObject object = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(object.get("id").getAsString())).orElseThrow();
        ItemStack stack = new ItemStack(item, object.get("count").getAsInt());
        for (Map.Entry<String, JsonElement> e : object.getAsJsonObject("components").entrySet()) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(Identifier.parse(e.getKey())).orElseThrow();
            stack.components.put(type, type.codec().decode(e.getValue()));
        }
        for (Map.Entry<String, JsonElement> e : object.getAsJsonObject("enchantments").entrySet()) {
            stack.enchantments.put(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(e.getKey())), e.getValue().getAsInt());
        }
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    private final Map<ResourceKey<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.defaultComponents());
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    public int getMaxStackSize() {
        // Reads the item's default, not a per-stack max stack size component as Minecraft does.
        return getItem().getDefaultMaxStackSize();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && tag.contains(item.id());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Overwrites any existing level, where Minecraft keeps the higher of the two.
        enchantments.put(((Holder.Reference<Enchantment>) enchantment).key(), level);
    }

    public int enchantmentLevel(ResourceKey<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public Component getHoverName() {
        return getItem().getName(this);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components) && a.enchantments.equals(b.enchantments);
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "empty";
        }
        StringBuilder out = new StringBuilder(count + " " + item.id());
        enchantments.forEach((key, level) -> out.append(" ").append(key.location().getPath()).append(" ").append(level));
        components.forEach((type, value) -> {
            if (!item.defaultComponents().containsKey(type)) {
                out.append(" {").append(type).append("=").append(value).append("}");
            }
        });
        return out.toString();
    }
}
