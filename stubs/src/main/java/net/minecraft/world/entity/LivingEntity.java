// Stand-in for net.minecraft.world.entity.LivingEntity (host, not rebuilt): health, hurt (armour, resistance)/death, effects, attributes (base values saved), equipment, travel with gravity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

public abstract class LivingEntity extends Entity {
    private static final SoundEvent GENERIC_DEATH = SoundEvent.m_262824_(new ResourceLocation("entity.generic.death"));
    private static final UUID SPRINTING_ID = UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D");
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    protected boolean dead;
    public int deathTime, hurtTime;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public boolean f_20911_;
    public int swingTime;
    public float xxa, zza;
    @Nullable
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        if (supplier == null) supplier = type == EntityType.PLAYER ? Player.m_36340_().m_22265_() : m_21183_().m_22265_();
        this.attributes = new AttributeMap(supplier);
        this.health = m_21233_();
        this.f_19850_ = true;
        // The yaw is drawn from 0 to 360 degrees, whereas Minecraft draws it from 0 to 2π.
        m_146922_((float) (Math.random() * 360.0));
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    /**
     * No synched data is registered, unlike Minecraft, which syncs health and other living fields,
     * so health here is a plain field.
     */
    @Override
    protected void m_8097_() {
    }

    // ---- attributes and health ----
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float v) {
        health = Math.max(0, Math.min(v, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return !isRemoved() && health > 0;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /**
     * Always 1 in this stub, whereas Minecraft gives 0.5 for babies.
     */
    public float m_6134_() {
        return 1.0F;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    @Override
    public void m_6858_(boolean v) {
        super.m_6858_(v);
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        speed.removeModifier(SPRINTING_ID);
        if (v) speed.addTransientModifier(new AttributeModifier(SPRINTING_ID, "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    // ---- rotation ----
    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float v) {
        f_20885_ = v;
    }

    @Override
    public void m_5618_(float v) {
        f_20883_ = v;
    }

    // ---- hurt and death ----
    public boolean canBeSeenAsEnemy() {
        return m_6084_() && !m_5833_();
    }

    public boolean canAttack(LivingEntity target) {
        return !(target instanceof Player && m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only removal makes an entity invulnerable here, whereas Minecraft also checks the
        // invulnerable flag and fire immunity.
        return isRemoved();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no Forge attack event, shield blocking, Fire Resistance check or
        // helmet reduction runs before damage.
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le) m_6703_(le);
        if (fresh && attacker != null) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            knockback(0.4, dx, dz);
        }
        if (isDeadOrDying()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, m_6121_(), 1.0F);
            m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), 1.0F);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Minecraft also applies enchantment protection and absorption hearts and fires Forge
        // damage events here, but this stub applies only armour and Resistance.
        amount = getDamageAfterArmorAbsorb(source, amount);
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        if (amount != 0) m_21153_(m_21223_() - amount);
    }

    // The host's CombatRules.getDamageAfterAbsorb with the armour value and toughness, but for the types tagged minecraft:bypasses_armor.
    private float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (DamageTypes.BYPASSES_ARMOR.stream().anyMatch(source::m_276093_)) return amount;
        float armor = (float) Math.floor(m_21133_(Attributes.f_22284_)), toughness = (float) m_21133_(Attributes.f_22285_);
        float eff = Mth.m_14036_(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - eff / 25.0F);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - (m_21051_(Attributes.f_22278_) == null ? 0 : m_21133_(Attributes.f_22278_));
        if (strength <= 0) return;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
    }

    public void m_6667_(DamageSource source) {
        // This only sets the flag, so unlike Minecraft there is no loot, experience, kill credit
        // or Forge death event.
        if (isRemoved() || dead) return;
        dead = true;
    }

    protected void m_6153_() {
        deathTime++;
        if (deathTime >= 20 && !m_9236_().f_46443_ && !isRemoved()) m_142687_(RemovalReason.KILLED);
    }

    protected boolean m_6149_() {
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // The safe distance is fixed at 3, whereas Minecraft lowers the damage by Jump Boost and
        // plays a fall sound.
        int dmg = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (dmg <= 0) return false;
        m_6469_(source, dmg);
        return true;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11915_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return GENERIC_DEATH;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    // ---- combat memory ----
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public void m_21335_(Entity e) {
        lastHurtMob = e instanceof LivingEntity le ? le : null;
    }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    // ---- effects ----
    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance inst) {
        // Unlike Minecraft, there is no check of whether the entity can take the effect and no
        // Forge applicable event.
        MobEffectInstance old = activeEffects.get(inst.getEffect());
        if (old == null) {
            activeEffects.put(inst.getEffect(), inst);
            if (!m_9236_().f_46443_) inst.getEffect().m_6385_(this, attributes, inst.m_19564_());
            return true;
        }
        if (old.update(inst)) {
            if (!m_9236_().f_46443_) {
                old.getEffect().m_6386_(this, attributes, old.m_19564_());
                old.getEffect().m_6385_(this, attributes, old.m_19564_());
            }
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        if (!m_9236_().f_46443_) effect.m_6386_(this, attributes, inst.m_19564_());
        return true;
    }

    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst != null && !inst.tick(this) && activeEffects.get(effect) == inst) m_21195_(effect);
        }
    }

    // ---- equipment ----
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        wear(getItemBySlot(slot), slot, false);
        equipment.put(slot, stack);
        wear(stack, slot, true);
    }

    // The host's equipment change: an armour piece in its own slot adds its defense to the armour attribute.
    private void wear(ItemStack stack, EquipmentSlot slot, boolean on) {
        if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.getEquipmentSlot() != slot) return;
        AttributeInstance armour = m_21051_(Attributes.f_22284_);
        armour.removeModifier(armor.armorModifier().id());
        if (on) armour.addTransientModifier(armor.armorModifier());
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    protected void m_181122_(ItemStack stack) {
    }

    // ---- swing ----
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // The swing lasts a fixed six ticks, whereas Minecraft shortens it for Haste, lengthens it
        // for Mining Fatigue and broadcasts it.
        if (!f_20911_ || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            f_20911_ = true;
        }
    }

    public void m_6674_(InteractionHand hand) {
        m_21011_(hand, false);
    }

    protected void m_21203_() {
        if (f_20911_) {
            if (++swingTime >= 6) {
                swingTime = 0;
                f_20911_ = false;
            }
        } else {
            swingTime = 0;
        }
    }

    // ---- ticking and movement ----
    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (f_19802_ > 0) f_19802_--;
        if (isDeadOrDying()) m_6153_();
        if (!isRemoved()) tickEffects();
        f_20886_ = f_20885_;
        f_20884_ = f_20883_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved()) return;
        aiStep();
    }

    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = 0;
            zza = 0;
        } else {
            serverAiStep();
        }
        travel();
        m_6138_();
    }

    protected void serverAiStep() {
    }

    protected void travel() {
        Vec3 v = m_20184_();
        float speed = m_20096_() ? getSpeed() : 0.02F;
        if (xxa != 0 || zza != 0) {
            float yawRad = (float) Math.toRadians(m_146908_());
            double sin = Math.sin(yawRad), cos = Math.cos(yawRad);
            double len = Math.max(1.0, Math.sqrt(xxa * xxa + zza * zza));
            double mx = (xxa * cos - zza * sin) / len * speed, mz = (zza * cos + xxa * sin) / len * speed;
            v = v.m_82520_(mx, 0, mz);
            m_20256_(v);
        }
        m_6478_(MoverType.SELF, m_20184_());
        v = m_20184_();
        double gravity = 0.08;
        if (v.f_82480_ <= 0 && m_21023_(MobEffects.f_19591_)) {
            gravity = 0.01;
            f_19789_ = 0;
        }
        double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - gravity;
        // The ground inertia 0.546 is 0.6 times 0.91, using Minecraft's default block friction;
        // this stub never reads the block below, so ice and slime act like any other block.
        float inertia = m_20069_() ? 0.8F : m_20096_() ? 0.546F : 0.91F;
        m_20334_(v.f_82479_ * inertia, vy * (m_20069_() ? 0.8 : 0.98), v.f_82481_ * inertia);
    }

    public float getSpeed() {
        return m_21051_(Attributes.f_22279_) == null ? 0.1F : (float) m_21133_(Attributes.f_22279_);
    }

    protected void m_6138_() {
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_(), e -> e != this && e.m_6094_())) m_7324_(e);
    }

    protected void m_7324_(Entity e) {
        e.m_7334_(this);
    }

    // ---- NBT ----
    @Override
    public void m_7380_(CompoundTag tag) {
        // Effects and attribute base values go into compounds keyed by id, while Minecraft writes
        // lists and keeps modifiers, so saves do not carry over between the two.
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", deathTime);
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance inst : activeEffects.values()) {
            CompoundTag e = new CompoundTag();
            e.m_128405_("Amplifier", inst.m_19564_());
            e.m_128405_("Duration", inst.getDuration());
            e.m_128379_("ShowParticles", inst.isVisible());
            effects.m_128365_(inst.getEffect().getKey().toString(), e);
        }
        tag.m_128365_("ActiveEffects", effects);
        CompoundTag bases = new CompoundTag();
        for (AttributeInstance inst : attributes.all()) bases.m_128347_(inst.getAttribute().getDescriptionId(), inst.getBaseValue());
        tag.m_128365_("Attributes", bases);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.m_128469_("Attributes");
        for (AttributeInstance inst : attributes.all()) {
            String name = inst.getAttribute().getDescriptionId();
            if (bases.m_128441_(name)) inst.m_22100_(bases.m_128459_(name));
        }
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        deathTime = tag.m_128451_("DeathTime");
        CompoundTag effects = tag.m_128469_("ActiveEffects");
        for (String id : effects.getAllKeys()) {
            MobEffect effect = MobEffect.byKey(new ResourceLocation(id));
            if (effect == null) continue;
            CompoundTag e = effects.m_128469_(id);
            // Loading goes through the add-effect path, so each effect's attribute modifiers are
            // applied on load, whereas Minecraft puts loaded effects straight into the map.
            m_7292_(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier"), false, e.m_128471_("ShowParticles")));
        }
    }
}
