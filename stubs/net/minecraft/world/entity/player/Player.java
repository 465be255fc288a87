// Stand-in for Minecraft: a player: profile, inventory, food, display names, and melee attacks.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.id(), gameProfile.name());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public NameAndId nameAndId() {
        return new NameAndId(gameProfile.id(), gameProfile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isSpectator() {
        // Always false here; Minecraft asks the player's game mode.
        return false;
    }

    /** The name as others see it, after the mod's NameFormat listeners. */
    @Override
    public Component getDisplayName() {
        PlayerEvent.NameFormat event = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName()));
        return event.getDisplayname() == null ? getName() : event.getDisplayname();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack into the world at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) {
            return null;
        }
        // Spawns at the feet with no motion or pickup delay, and throwRandomly is ignored.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
        level().addFreshEntity(entity);
        stack.setCount(0);
        return entity;
    }

    /** A melee hit: the attack event, the damage pipeline, then knockback away from the attacker. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        ItemStack weapon = getMainHandItem();
        // A flat 1 plus the item's damage, with no attack cooldown, critical or enchantment bonus
        // as Minecraft applies.
        float damage = 1.0F + weapon.getItem().attackDamage();
        DamageSource source = new DamageSource(weapon.is(Items.MACE) && fallDistance > 1.5
                ? DamageTypes.MACE_SMASH : DamageTypes.PLAYER_ATTACK, this, this);
        if (target instanceof LivingEntity living && living.hurtServer((ServerLevel) level(), source, damage)) {
            living.knockback(0.4, getX() - target.getX(), getZ() - target.getZ());
        }
        fallDistance = 0;
    }
}
