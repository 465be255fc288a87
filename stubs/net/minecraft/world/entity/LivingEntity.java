// Stand-in for Minecraft: a living entity: health, absorption, effects, attributes, equipment, and the
// damage pipeline the mod hooks (incoming damage, damage pre, death; knockback).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private boolean dead;

    public LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name, 0.6F, 1.8F);
        // Only these two attributes exist here, so getAttribute gives null for any other, where
        // Minecraft sets up the full living-entity set.
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH));
        attributes.put(Attributes.ATTACK_SPEED, new AttributeInstance(Attributes.ATTACK_SPEED));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public Map<Holder<Attribute>, AttributeInstance> getAttributes() {
        return attributes;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void heal(float amount) {
        // No heal event is posted here, unlike NeoForge.
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead && health > 0;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing instance outright; Minecraft merges with it, keeping the stronger
        // or longer effect, and NeoForge posts effect events.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    @Override
    public void tick() {
        super.tick();
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (effect.getEffect() == MobEffects.REGENERATION) {
                int interval = 50 >> effect.getAmplifier();
                if (interval <= 0 || effect.getDuration() % interval == 0) {
                    heal(1.0F);
                }
            }
            if (!effect.tick()) {
                it.remove();
            }
        }
    }

    /** The damage pipeline: incoming damage, Resistance, damage pre, absorption, health, death. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // There is no armour, enchantment, blocking or invulnerability-tick step here, unlike
        // Minecraft; only Resistance and absorption reduce the damage.
        if (!isAlive()) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        float damage = incoming.getAmount();
        MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
        if (resistance != null) {
            damage *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
        }
        damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, damage)).getNewDamage();
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        damage -= absorbed;
        if (damage > 0) {
            health = Math.max(0.0F, health - damage);
        }
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (health <= 0) {
                health = 1.0F;
            }
            return;
        }
        // This only marks the entity dead; Minecraft's die also credits the killer and drops loot.
        dead = true;
        health = 0;
    }

    /** Knockback away from (x, z), through the knockback event. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength));
        if (event.isCanceled() || event.getStrength() <= 0) {
            return;
        }
        double length = Math.sqrt(x * x + z * z);
        if (length < 1.0E-5) {
            return;
        }
        double s = event.getStrength();
        Vec3 old = getDeltaMovement();
        // Always lifts as if on the ground; Minecraft changes vertical motion only for grounded
        // entities, and first scales strength by knockback resistance.
        setDeltaMovement(new Vec3(old.x / 2 - x / length * s, Math.min(0.4, old.y / 2 + s), old.z / 2 - z / length * s));
        hurtMarked = true;
    }

    /** Brings a dead entity back with full health and no effects (a player's respawn). */
    protected void revive() {
        dead = false;
        effects.clear();
        absorption = 0;
        health = getMaxHealth();
        fallDistance = 0;
        setDeltaMovement(Vec3.ZERO);
    }
}
