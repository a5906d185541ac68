/*
 * Serves as the shared base mob for the mod's character entities, with synced state (scale, skill
 * cooldown, chosen skill index, guard and press flags, owner UUID) that is saved to and restored
 * from the entity tag and read by skill code elsewhere. Each server-side update counts how long a
 * target has been held, gives most characters a short movement effect, and after 10 such updates
 * rolls a skill number from 1 to MaxSkills. Per-character instanceof branches then veto that roll
 * by distance, may force it to 1, and add a base number unique to the character. The full id goes
 * into persistent data "skill" and the bare index into SKILL. While the id is nonzero, each update
 * runs either the inline index-1 attack or KoseiSkills.Skill with that id. An owner UUID makes the
 * entity follow the owner's m_21214_ and share the owner's team. On spawn it gains permanent
 * effects scaled by capability level, and the spawn rule refuses any spawn within 100 blocks of
 * another entity of the same type.
 */
package com.norvador.kimetsu.entity;

import com.norvador.kimetsu.Ability.Akaza;
import com.norvador.kimetsu.Ability.KoseiSkills;
import com.norvador.kimetsu.Ability.Nakime;
import com.norvador.kimetsu.Ability.Yoriichi;
import com.norvador.kimetsu.Math.MaxSkills;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Akaza;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Daki;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyokko;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyutaro;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kaigaku;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kocho;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kokushibo;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Muzan;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime_Real;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Tomioka;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Yoriichi;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Zohakuten;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho_Kakusei;
import com.norvador.kimetsu.sound.ModSounds;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.OldUsersConverter;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Subclasses add no state here. They are told apart only through instanceof checks in the update,
 * spawn and size logic below, so a new character gets no cooldown, veto or id offset unless it
 * gets a branch there.
 */
public class KimetsuEntity extends Monster implements GeoEntity {
    /**
     * Scale factor for the hitbox. It is registered as 1.0 for OBJEntity and 0.95 for everything
     * else, and any value other than exactly 1.0 makes m_6972_ scale the type's base dimensions.
     */
    public static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Cooldown counter for skill selection. After a roll it is set to minus the cooldown, then
     * raised by one on each idle update that holds a target. A new skill is rolled only once it is
     * back at 0 or above.
     */
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Defined, saved and restored here, but this class changes it only when loading from the tag.
     */
    public static final EntityDataAccessor<Integer> SKILLTICK = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the rolled index without the character's base number, for example 3 when persistent
     * "skill" holds 11003. It is forced back to 0 on every update where the persistent id is 0.
     */
    public static final EntityDataAccessor<Integer> SKILL = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Counts consecutive updates in which the index-1 attack actually ran, and drops to 0 on any
     * update where that attack waits for range.
     */
    public static final EntityDataAccessor<Integer> SYNCTICK = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Wrapped in Optional so that "no owner" can be synced. getOwnerUUID turns the empty case into
     * null.
     */
    protected static final EntityDataAccessor<Optional<UUID>> DATA_OWNERUUID_ID = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135041_);
    public static final EntityDataAccessor<Integer> PUNCHTYPE = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> RESISTANCE = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Recomputed every server update: true only when a target is held and cnt_target is above 10.
     */
    public static final EntityDataAccessor<Boolean> ISTARGET = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> GUARD = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> PRESS = SynchedEntityData.m_135353_(KimetsuEntity.class, EntityDataSerializers.f_135035_);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    /**
     * One cache per entity instance, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected KimetsuEntity(EntityType<? extends Monster> entityType, Level world) {
        super(entityType, world);
    }
    @Override
    public boolean m_7327_(Entity target) {
        return false;
    }
    /**
     * Registers a default for every accessor above. These defaults stand until the tag,
     * onAddedToWorld or the update logic overwrite them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // OBJEntity starts at full scale; every other subclass starts at 0.95, which m_6972_
        // treats as a scaled size.
        float size = this instanceof OBJEntity ? 1.0f:0.95f;
        this.f_19804_.m_135372_(SIZE, size);
        this.f_19804_.m_135372_(TICK,0);
        this.f_19804_.m_135372_(SYNCTICK,0);
        this.f_19804_.m_135372_(SKILL,0);
        this.f_19804_.m_135372_(SKILLTICK,0);
        // An empty owner makes getOwner return null, so the update, m_5647_, m_6043_ and
        // onAddedToWorld all take their unowned paths.
        this.f_19804_.m_135372_(DATA_OWNERUUID_ID, Optional.empty());
        this.f_19804_.m_135372_(PUNCHTYPE,0);
        this.f_19804_.m_135372_(RESISTANCE,0);
        this.f_19804_.m_135372_(ISTARGET,false);
        this.f_19804_.m_135372_(GUARD,false);
        this.f_19804_.m_135372_(PRESS,false);
    }
    /**
     * Returns the bare index stored in SKILL, not the offset id that KoseiSkills.Skill receives.
     */
    public int getSkill(){
        return this.f_19804_.m_135370_(SKILL);
    }
    public boolean isGuard(){
        return this.f_19804_.m_135370_(GUARD);
    }
    public void setGuard(boolean i){
        this.f_19804_.m_135381_(GUARD,i);
    }
    public boolean isPress(){
        return this.f_19804_.m_135370_(PRESS);
    }
    public void setPress(boolean i){
        this.f_19804_.m_135381_(PRESS,i);
    }

    public void setSkill(int i){
        this.f_19804_.m_135381_(SKILL,i);
    }
    public int getTick(){
        return this.f_19804_.m_135370_(TICK);
    }
    public void setTick(int i){
        this.f_19804_.m_135381_(TICK,i);
    }
    public int getSyncTick(){
        return this.f_19804_.m_135370_(SYNCTICK);
    }
    public void setSyncTick(int i){
        this.f_19804_.m_135381_(SYNCTICK,i);
    }

    public int getSkillTick(){
        return this.f_19804_.m_135370_(SKILLTICK);
    }
    public void setSkillTick(int i){
        this.f_19804_.m_135381_(SKILLTICK,i);
    }
    public int getPunchType(){
        return this.f_19804_.m_135370_(PUNCHTYPE);
    }
    public void setPunchType(int i){
        this.f_19804_.m_135381_(PUNCHTYPE,i);
    }
    public boolean isTargetNow(){
        return this.f_19804_.m_135370_(ISTARGET);
    }
    public void setTargetNow(boolean i){
        this.f_19804_.m_135381_(ISTARGET,i);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    public void setSize(float v) {
        this.f_19804_.m_135381_(SIZE, v);
    }

    /**
     * Writes every synced field except RESISTANCE under keys prefixed with Kimetsu_, using the
     * same key names that m_7378_ reads back.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Kimetsu_Size", this.getSize());
        tag.m_128405_("Kimetsu_Tick", this.getTick());
        tag.m_128405_("Kimetsu_SyncTick", this.getSyncTick());
        tag.m_128405_("Kimetsu_Skill",this.getSkill());
        tag.m_128405_("Kimetsu_SkillTick",this.getSkillTick());
        tag.m_128379_("Kimetsu_IsTarget",this.isTargetNow());
        // The Owner key is left out entirely when there is no owner, and on loading that sends the
        // code into the string fallback branch.
        if (this.getOwnerUUID() != null) {
            tag.m_128362_("Owner", this.getOwnerUUID());
        }
        tag.m_128379_("Kimetsu_Guard",this.isGuard());
        tag.m_128405_("Kimetsu_PunchType",this.getPunchType());
        tag.m_128379_("Kimetsu_Press",this.isPress());
    }
    /**
     * True only when the item in the main hand from m_21205_ is a SwordItem.
     */
    public boolean isKnife() {
        return this.m_21205_().m_41720_() instanceof SwordItem;
    }
    /**
     * Restores the fields written by m_7380_. A missing key reads back as 0, 0.0 or false and
     * replaces the registered default.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setSize(tag.m_128457_("Kimetsu_Size"));
        this.setTick(tag.m_128451_("Kimetsu_Tick"));
        this.setSyncTick(tag.m_128451_("Kimetsu_SyncTick"));
        this.setSkillTick(tag.m_128451_("Kimetsu_SkillTick"));
        this.setSkill(tag.m_128451_("Kimetsu_Skill"));
        this.setPunchType(tag.m_128451_("Kimetsu_PunchType"));
        this.setPress(tag.m_128471_("Kimetsu_Press"));
        this.setTargetNow(tag.m_128471_("Kimetsu_IsTarget"));
        this.setGuard(tag.m_128471_("Kimetsu_Guard"));
        // The owner is taken from the UUID form first and from the name string second. With no
        // server from m_20194_, a string owner stays unresolved.
        UUID ownerUuid = null;
        if (tag.m_128403_("Owner")) {
            ownerUuid = tag.m_128342_("Owner");
        } else {
            // Older saves stored the owner as a name string
            String ownerName = tag.m_128461_("Owner");
            if (this.m_20194_() != null) {
                ownerUuid = OldUsersConverter.m_11083_(this.m_20194_(), ownerName);
            }
        }

        // The owner is replaced only when a UUID was found, so a tag without an owner leaves any
        // current owner in place. An exception while setting it is printed and loading carries on.
        if (ownerUuid != null) {
            try {
                this.setOwnerUUID(ownerUuid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isPistol(){
        return false;
    }

    /**
     * Whenever SIZE changes, m_6210_ runs before the base handling, so the dimensions from m_6972_
     * are recomputed at the new scale.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (SIZE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNERUUID_ID).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_OWNERUUID_ID, Optional.ofNullable(uuid));
    }

    /**
     * The owner is looked up through m_8791_ only on a ServerLevel. On the client, or when no UUID
     * is set, the result is always null, so every owner-dependent branch there sees an unowned
     * entity.
     */
    @Nullable
    public LivingEntity getOwner() {
        LivingEntity livingEntity = null;
        if (this.getOwnerUUID() != null) {
            if (this.m_9236_() instanceof ServerLevel) {
                livingEntity = (LivingEntity)((ServerLevel)this.m_9236_()).m_8791_(this.getOwnerUUID());
                return livingEntity;
            }
        }
        return null;
    }

    /**
     * A null argument is ignored and the current owner stays. Otherwise the owner's m_20149_
     * string is also kept in persistent data under OWNER_UUID, next to the synced UUID.
     */
    public void setOwner(@Nullable Entity owner) {
        if (owner != null) {
            this.getPersistentData().m_128359_("OWNER_UUID", owner.m_20149_());
            this.setOwnerUUID(owner.m_20148_());
        }
    }

    /**
     * On the client getOwner is always null, so there this only reports whether the argument
     * itself is null.
     */
    public boolean isOwnedBy(LivingEntity entity) {
        return entity == this.getOwner();
    }
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /**
     * Multiplies the type's base width and height by SIZE unless it is exactly 1.0. For example,
     * size 0.95 turns a 0.6 by 1.8 base into 0.57 by 1.71. The pose is ignored in the scaled case.
     */
    public EntityDimensions m_6972_(Pose pose) {
        if(this.getSize() != 1.0f){
            EntityDimensions entitysize = this.m_6095_().m_20680_();
            float f = this.getSize();
            return EntityDimensions.m_20395_(entitysize.f_20377_ * f, entitysize.f_20378_ * f);
        }else return super.m_6972_(pose);
    }
    @Override
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    @Override
    public void m_6674_(InteractionHand hand) {
    }
    @Override
    protected void m_21203_() {}
    /**
     * Swing progress from 0 to 1, raised by 0.1 per update while f_20911_ is set. prevAttackTime
     * keeps the value from the previous update so the two can be interpolated.
     */
    public float attackTime;
    public float prevAttackTime;
    /**
     * Runs the base update first. The combat logic below runs only when f_46443_ is false and
     * m_6084_ holds; the swing progress at the end is advanced on both sides.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_&&this.m_6084_()) {
            // An owned entity that already has a target switches to its owner's m_21214_ whenever
            // that is set.
            if(this.getOwner() != null && this.m_5448_() != null && this.getOwner().m_21214_() != null){
                this.m_6710_(this.getOwner().m_21214_());
            }
            // cnt_target counts consecutive updates with a target. Losing the target clears both
            // the counter and ISTARGET.
            if(this.m_5448_() != null) this.getPersistentData().m_128347_("cnt_target", (this.getPersistentData().m_128459_("cnt_target") + 1));
            else {
                this.setTargetNow(false);
                this.getPersistentData().m_128347_("cnt_target", 0);
            }
            if(this.getPersistentData().m_128459_("skill") == 1620) {
            }
            // ISTARGET needs a count above 10, one more than the count of at least 10 that skill
            // selection below requires.
            this.setTargetNow(this.getPersistentData().m_128459_("cnt_target") > 10 && this.m_5448_() != null);
            // Demon_Nakime_Real looks at every entity in a box reaching 20 blocks from its
            // position, nearest first.
            if(this instanceof Demon_Nakime_Real){
                Vec3 _center = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
                List<Entity> _entfound = this.m_9236_()
                        .m_6443_(Entity.class, new AABB(_center, _center).m_82400_(20.0), e -> true).stream()
                        .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
                for (Entity entityiterator : _entfound) {
                    if(this != entityiterator && entityiterator instanceof LivingEntity _entToMove){
                        // A player passing m_7500_ is skipped; the scan goes on to the farther
                        // entities.
                        if(_entToMove instanceof Player player && player.m_7500_()){
                            continue;
                        }
                        // Acts only on entities that pass SkillMath.isLog and have a nonzero
                        // persistent "skill". Their cnt1 must also be 1 or a multiple of 5, and 0
                        // counts as a multiple.
                        if(SkillMath.isLog(this,_entToMove) && _entToMove.getPersistentData().m_128459_("skill") != 0 && (_entToMove.getPersistentData().m_128459_("cnt1") % 5 == 0 || _entToMove.getPersistentData().m_128459_("cnt1") == 1)) {
                            // The sound plays, with a pitch between 1 and 2, every time the check
                            // above passes, whether or not a move follows.
                            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                    ModSounds.BIWA.get(), SoundSource.PLAYERS, 2, (float) (1.0f+Math.random()));
                            // Teleport chance falls off linearly from maxChance to minChance with distance
                            float minChance = 0.2f;
                            float maxChance = 0.9f;
                            float forceDistance = 3.0f;
                            float distance = this.m_20270_(_entToMove);
                            float chance;
                            if (distance <= forceDistance) {
                                chance = maxChance;
                            }else {
                                float maxDistance = 20.0f;
                                float t = Math.min(distance / maxDistance, 1.0f);
                                chance = maxChance - (maxChance - minChance) * t;
                            }
                            // The roll must exceed chance, so chance is really the odds of staying
                            // put. At 3 blocks or less the move happens 10% of the time. At 10
                            // blocks, t = 0.5 and chance = 0.55, so it happens 45% of the time; at
                            // 20 blocks or more it happens 80% of the time.
                            if(this.m_9236_().f_46441_.m_188501_() > chance){
                                // Only entities engaged with this entity move: a player whose
                                // m_21214_ is this entity, or a mob whose target is this entity.
                                if ((entityiterator instanceof Player _player && _player.m_21214_() == this) || (entityiterator instanceof Mob _mobEnt && _mobEnt.m_5448_() == this)) {
                                    // A fusuma is summoned at the entity's current spot before any
                                    // new position is searched.
                                    Nakime.SummonFusuma(_entToMove,_entToMove.m_20185_(), _entToMove.m_20186_()+1, _entToMove.m_20189_(), "none");

                                    // Tries up to 50 random spots within 10 blocks horizontally
                                    // and 0 to 10 blocks upward around this entity, not around the
                                    // one being moved. It takes the first spot where both block
                                    // states pass m_60795_ and insideBorder holds; if none
                                    // qualifies, the entity stays put with only the first fusuma.
                                    for (int i = 0; i < 50; i++) {
                                        double newX = this.m_20185_() + (this.m_9236_().f_46441_.m_188501_() - 0.5f) * 20;
                                        double newY = this.m_20186_() + this.m_9236_().f_46441_.m_188501_() * 10;
                                        double newZ = this.m_20189_() + (this.m_9236_().f_46441_.m_188501_() - 0.5f) * 20;
                                        BlockPos pos = BlockPos.m_274561_(newX, newY, newZ);
                                        BlockState state1 = this.m_9236_().m_8055_(pos);
                                        BlockState state2 = this.m_9236_().m_8055_(pos.m_7494_());
                                        boolean insideBorder = this.m_9236_().m_6857_().m_61937_(pos);
                                        if (state1.m_60795_()&&state2.m_60795_()&&insideBorder) {
                                            _entToMove.m_20324_(newX, newY, newZ);
                                            Nakime.SummonFusuma(_entToMove, newX, newY+1, newZ, "none");
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // OBJEntity skips all of the movement and skill logic below.
            if(!(this instanceof OBJEntity)) {
                // Demon_Nakime, Demon_Doma and Demon_Muzan never receive the movement effect.
                if (!(this instanceof Demon_Nakime) && !(this instanceof Demon_Doma) && !(this instanceof Demon_Muzan)) {
                    if (this.isTargetNow()) {
                        LivingEntity livingEntity = this.m_5448_();
                        double dex = 3;
                        boolean dash = true;
                        // Beyond 15 blocks the entity is set to sprint with m_6858_ and the
                        // amplifier doubles from 3 to 6. Within 15 blocks sprinting is switched
                        // off.
                        if (livingEntity != null && livingEntity.m_20270_(this) > 15) {
                            this.m_6858_(true);
                            dex = dex * 2;
                        } else this.m_6858_(false);
                        // Slayer_Kocho always uses amplifier 8, whatever the distance.
                        if(this instanceof Slayer_Kocho) dex = 8;
                        // m_6858_ was set from distance just above, so Kokushibo and Zohakuten get
                        // the effect only while the target is more than 15 blocks away.
                        if ((this instanceof Demon_Kokushibo || this instanceof Demon_Zohakuten) && !this.m_20142_())
                            dash = false;
                        // The effect lasts only 4, so it has to be renewed on each update. It is
                        // withheld while f_19597_ is active.
                        if (dash && !this.m_21023_(MobEffects.f_19597_))
                            this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 4, (int) dex, false, false));
                    } else this.m_6858_(false);
                }
                // The persistent id is read as an int and widened, so 0 here means no skill is
                // running.
                double skill = this.getPersistentData().m_128451_("skill");
                if (!this.m_9236_().m_5776_() && this.m_9236_().m_7654_() != null) {
                    if (this instanceof Slayer_Himejima) {
                    }
                }
                int Run;
                int num;
                // Idle path. Every counter and the synced index are zeroed on each update before a
                // new skill may be rolled.
                if (skill == 0) {
                    this.getPersistentData().m_128405_("cnt1", 0);
                    this.getPersistentData().m_128347_("cnt2", 0);
                    this.getPersistentData().m_128347_("cnt_waza", 0);
                    this.setSkill(0);
                    boolean reset = false;
                    if (this.getPersistentData().m_128459_("cnt_target") >= 10 && this.m_5448_() != null) {
                        LivingEntity target = this.m_5448_();
                        // Cooldown example: with cd = 5 the tick is set to -5, and the fifth
                        // following targeting update brings it to 0 and rolls again. With cd = 0
                        // the roll happens again on the very next update.
                        this.setTick(this.getTick() + 1);
                        if (this.getTick() >= 0) {
                            int cd = 10;
                            Run = 0;
                            num = 0;
                            // The upper bound is exclusive, so Run falls between 1 and MaxSkills.
                            // When MaxSkills is 0, Run stays 0 and the character branches see 0.
                            if (MaxSkills.getMaxSkills(this) > 0)
                                Run = this.m_9236_().f_46441_.m_216339_(1, MaxSkills.getMaxSkills(this) + 1);

                            // Each character's skill ids are offset by its own base number
                            if (this instanceof Demon_Nakime) Run = Run + 10000;
                            // Both Nakime classes add 10000 but leave num at 0, so their synced
                            // index becomes the full offset id rather than a number from 1 to
                            // MaxSkills.
                            if (this instanceof Demon_Nakime_Real) Run = Run + 10000;
                            // Each branch below may set reset to veto Run by distance and may
                            // force Run to 1. It also sets num, so SKILL later stores Run minus
                            // num. A veto decided before Run is forced to 1 stays in force
                            // afterwards.
                            if (this instanceof Demon_Akaza) {
                                cd = 5;
                                if (Run == 2 && this.m_20270_(target) < 8) reset = true;
                                if (Run == 4 && this.m_20270_(target) > 25) reset = true;
                                if (Run == 6) {
                                    if (this.m_20270_(target) > 16) reset = true;
                                    // With this roll and the one just below, a Run of 6 survives
                                    // only 25% of the time.
                                    if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;
                                }
                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;

                                // Off the ground (m_20096_ false) there is another 50% chance to
                                // reroll to 2 or 3. That happens after all of Akaza's range
                                // checks, and Akaza is exempt from the shared distance check, so
                                // this choice is never vetoed for range.
                                if (!this.m_20096_() && this.m_9236_().f_46441_.m_188501_() > 0.5)
                                    Run = this.m_9236_().f_46441_.m_216339_(2, 4);
                                num = 11000;
                                Run = Run + num;
                            }
                            // Yoriichi has no cooldown. Runs 2 and 4 need the target within 10
                            // blocks, Run 5 works at any range, and every other value, including 0
                            // and 1, needs it within 25.
                            if (this instanceof Demon_Yoriichi) {
                                cd = 0;
                                if (Run == 2) {
                                    if (this.m_20270_(target) > 10) reset = true;
                                } else if (Run == 4) {
                                    if (this.m_20270_(target) > 10) reset = true;
                                } else if (Run != 5) {
                                    if (this.m_20270_(target) > 25) reset = true;
                                }
                                // Here the switch to 1 happens only within 8 blocks and only when
                                // nothing was vetoed, so it never hides an earlier veto.
                                if (this.m_20270_(target) <= 8 && !reset && this.m_9236_().f_46441_.m_188501_() > 0.5)
                                    Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                num = 12000;
                                Run = Run + num;
                            }
                            // Demon_Kocho keeps the default cooldown of 10. Run 3 needs the target
                            // farther than 10 blocks, and Run 4 needs it within 10.
                            if (this instanceof Demon_Kocho) {
                                if (Run == 4 && this.m_20270_(target) > 10) reset = true;
                                if (Run == 3 && this.m_20270_(target) <= 10) reset = true;
                                if (this.m_20270_(target) <= 8 && !reset && this.m_9236_().f_46441_.m_188501_() > 0.5)
                                    Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                num = 13000;
                                Run = Run + num;
                            }
                            // Tomioka: Run 5 is refused inside 10 blocks, while Runs 2 to 4 are
                            // refused beyond 15 or 20 blocks.
                            if (this instanceof Demon_Tomioka) {
                                cd = 7;
                                if ((Run == 2 || Run == 4) && this.m_20270_(target) > 20) reset = true;
                                if (Run == 3 && this.m_20270_(target) > 15) reset = true;
                                if (Run == 5 && this.m_20270_(target) < 10) reset = true;
                                if (this.m_20270_(target) <= 8 && !reset && this.m_9236_().f_46441_.m_188501_() > 0.5)
                                    Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                num = 14000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Doma) {
                                cd = 5;
                                if (Run == 6 && this.m_20270_(target) > 10) reset = true;
                                if ((Run == 3 || Run == 2) && this.m_20270_(target) > 20) reset = true;
                                if (Run == 4 && this.m_20270_(target) < 7) reset = true;
                                if (this.m_20270_(target) <= 8 && !reset && this.m_9236_().f_46441_.m_188501_() > 0.5)
                                    Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                // When owned, Doma uses cooldown 8 and never uses Run 5.
                                if (this.getOwner() != null) {
                                    cd = 8;
                                    if (Run == 5) reset = true;
                                }
                                num = 15000;
                                Run = Run + num;
                            }
                            // Himejima has the shortest cooldown, 2. Runs 2 and 5 are allowed only
                            // between 10 and 25 blocks.
                            if (this instanceof Slayer_Himejima) {
                                cd = 2;
                                if ((Run == 2 || Run == 5) && (this.m_20270_(target) > 25 || this.m_20270_(target) < 10))
                                    reset = true;
                                if (Run == 3 && this.m_20270_(target) > 20) reset = true;
                                if (Run == 4 && this.m_20270_(target) > 10) reset = true;
                                if (Run == 6 && this.m_20270_(target) > 20) reset = true;

                                // This 50% switch to 1 ignores distance and any earlier veto; Run
                                // 1 is then refused beyond 6 blocks.
                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;
                                num = 16000;
                                Run = Run + num;
                            }
                            // Both Kocho slayer classes share this branch, with cooldown 8 and
                            // base 17000.
                            if (this instanceof Slayer_Kocho || this instanceof Slayer_Kocho_Kakusei) {
                                cd = 8;
                                if (Run == 4 && this.m_20270_(target) > 10) reset = true;
                                if (Run == 3 && this.m_20270_(target) <= 10) reset = true;

                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;

                                num = 17000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Kaigaku) {
                                cd = 10;
                                if ((Run == 2 || Run == 5) && this.m_20270_(target) > 10) reset = true;
                                if (Run == 6 && this.m_20270_(target) > 15) reset = true;
                                if (Run == 4 && this.m_20270_(target) <= 10) reset = true;

                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;

                                num = 18000;
                                Run = Run + num;
                            }
                            // Daki keeps the default cooldown of 10 and is exempt from the shared
                            // distance check below.
                            if (this instanceof Demon_Daki) {
                                if (Run == 5 && this.m_20270_(target) > 15) reset = true;

                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;
                                num = 20000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Kokushibo) {
                                cd = 5;
                                if ((Run == 2 || Run == 4) && this.m_20270_(target) > 8) reset = true;
                                if (Run == 5 && this.m_20270_(target) > 15) reset = true;
                                // A roll of 3 is always vetoed, even when the 50% switch below
                                // turns it into 1, because reset is never cleared.
                                if (Run == 3) reset = true;
                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;
                                num = 19000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Gyutaro) {
                                cd = 5;
                                if (Run == 2 && this.m_20270_(target) > 12) reset = true;
                                if (Run == 3 && this.m_20270_(target) < 8) reset = true;
                                if (Run == 5 && this.m_20270_(target) > 20) reset = true;

                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 6) reset = true;
                                num = 21000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Zohakuten) {
                                cd = 5;
                                if (Run == 2 && this.m_20270_(target) > 14) reset = true;
                                if (Run == 6 && this.m_20270_(target) > 25) reset = true;

                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;

                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                num = 22000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Gyokko) {
                                cd = 5;
                                if (Run == 2 && this.m_20270_(target) > 10) reset = true;
                                if (Run == 5 && this.m_20270_(target) > 15) reset = true;
                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                num = 23000;
                                Run = Run + num;
                            }
                            if (this instanceof Demon_Muzan) {
                                cd = 5;
                                if (Run == 2 && this.m_20270_(target) > 13) reset = true;
                                if (Run == 3 && this.m_20270_(target) > 25) reset = true;
                                if (Run == 6 && this.m_20270_(target) < 10) reset = true;
                                if (Run == 5 && this.m_20270_(target) > 15) reset = true;
                                if (this.m_9236_().f_46441_.m_188501_() > 0.5) Run = 1;
                                if (Run == 1 && this.m_20270_(target) > 8) reset = true;
                                // This check comes after the switch to 1, so it vetoes only a Run
                                // that is still 4.
                                if (Run == 4)
                                    reset = true;
                                num = 24000;
                                Run = Run + num;
                            }
                            // Shared range rule for every character except Daki, Zohakuten, Muzan
                            // and Akaza. Vetoes made here add to those from the branches above.
                            double distance = this.m_20270_(target);
                            // Far targets make skill use less likely, and impossible beyond 30 blocks
                            if (!(this instanceof Demon_Daki)) {
                                if (!(this instanceof Demon_Zohakuten)) {
                                    if (!(this instanceof Demon_Muzan)) {
                                        if (!(this instanceof Demon_Akaza)) {
                                            if (distance >= 30) {
                                                reset = true;
                                            }else if (distance >= 12) {
                                                // The veto chance grows by 1/13 per block past 12.
                                                // At 18.5 blocks it is 0.5, and at 25 it reaches 1,
                                                // so from 25 blocks on these characters always veto.
                                                double probability = (distance - 12) / 13;
                                                if (Math.random() < probability) {
                                                    reset = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // On acceptance, the full id goes into persistent "skill", the full
                            // cooldown starts and SKILL gets Run minus num. On a veto the retry
                            // delay is min(5, cd): 2 for Himejima, 5 for a cooldown of 10, and 0
                            // for Yoriichi.
                            if(!reset){
                                this.getPersistentData().m_128405_("skill", Run);
                                this.setTick(-cd);
                                this.setSkill((Run - num));
                            }else this.setTick(-Math.min(5, cd));
                            // The counters are cleared either way, so a newly started skill begins
                            // with cnt1 at 0.
                            this.getPersistentData().m_128405_("cnt1", 0);
                            this.getPersistentData().m_128405_("cnt2", 0);
                            this.getPersistentData().m_128405_("cnt3", 0);
                        }
                    }
                } else {
                    // Index 1 is handled here for every class except both Nakime classes. Any
                    // other index, or either Nakime class, goes to KoseiSkills.Skill instead.
                    if(this.getSkill() == 1 && !(this instanceof Demon_Nakime) && !(this instanceof Demon_Nakime_Real)){
                        this.getPersistentData().m_128347_("cnt_waza", (this.getPersistentData().m_128459_("cnt_waza") + 1));
                        // The attack starts only when the target is within 6 blocks. Once cnt1 is
                        // above 0 it keeps running whatever the distance.
                        if(this.getPersistentData().m_128459_("cnt1") > 0 || (this.m_5448_() != null && this.m_20270_(this.m_5448_()) <= 6)){
                            this.setSyncTick(this.getSyncTick() + 1);
                            this.getPersistentData().m_128347_("cnt1", (this.getPersistentData().m_128459_("cnt1") + 1));
                            if (this instanceof Demon_Akaza) {
                                // Akaza uses Akaza.Dageki for this index, and every other
                                // character uses Yoriichi.execute.
                                Akaza.Dageki(this, this.m_9236_());
                            } else {
                                Yoriichi.execute(this, this.m_9236_());
                            }
                        }else this.setSyncTick(0);
                        // Ends once cnt_waza passes 20, which is on the 21st update, or as soon as
                        // ISTARGET drops. Only persistent "skill" is cleared here; SKILL is zeroed
                        // on the next update's idle path.
                        if (this.getPersistentData().m_128459_("cnt_waza") > 20 || !this.isTargetNow()) {
                            this.getPersistentData().m_128405_("skill", 0);
                            this.getPersistentData().m_128347_("cnt_waza", 0);
                            this.getPersistentData().m_128347_("cnt1", 0);
                        }
                    }else KoseiSkills.Skill(this, this.m_9236_(), this.getPersistentData().m_128451_("skill"));
                }
            }
        }

        // prevAttackTime must be copied before attackTime changes so that getAttackProgress can
        // interpolate. When attackTime reaches 1.0, after about ten updates, both it and f_20911_
        // reset.
        this.prevAttackTime = this.attackTime;
        if (this.f_20911_) {
            this.attackTime += 0.1F;
            if (this.attackTime >= 1.0F) {
                this.attackTime = 0.0F;
                this.f_20911_ = false;
            }
        } else this.attackTime = 0.0F;
    }

    /**
     * Blends prevAttackTime and attackTime by partialTick: 0 gives the previous value and 1 gives
     * the current one.
     */
    public float getAttackProgress(float partialTick) {
        return Mth.m_14179_(partialTick, this.prevAttackTime, this.attackTime);
    }
    /**
     * On the server, marks persistent jjkChara and gives two effects of duration Integer.MAX_VALUE
     * scaled by capability level. f_19600_ gets amplifier level times 1.5 truncated, and f_19606_
     * gets max(0, floor((level - 1) / 2)). For example, level 5 gives amplifiers 7 and 2, and
     * level 1 gives 1 and 0.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @org.jetbrains.annotations.Nullable SpawnGroupData spawnData, @org.jetbrains.annotations.Nullable CompoundTag dataTag) {
        if (!this.m_9236_().m_5776_()) {
            this.getPersistentData().m_128379_("jjkChara", true);
            IEntityData cap = CapabilityRegistry.get(this);
            int level = (int) (cap.getLevel() * 1.5);
            int res = Math.max(0,(int) Math.floor((cap.getLevel() - 1) / 2.0));
            // Each effect is reapplied only when it is missing or has a different amplifier, so an
            // effect that already matches is left alone.
            if(!this.m_21023_(MobEffects.f_19600_)) this.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,level,false,false));
            else if(this.m_21023_(MobEffects.f_19600_) && this.m_21124_(MobEffects.f_19600_).m_19564_() != level) this.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,level,false,false));
            if(!this.m_21023_(MobEffects.f_19606_)) this.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,res,false,false));
            else if(this.m_21023_(MobEffects.f_19606_) && this.m_21124_(MobEffects.f_19606_).m_19564_() != res) this.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,res,false,false));
        }
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }
    protected boolean m_8028_() {
        return true;
    }

    /**
     * The capability is fetched first. The base behaviour then runs only when getOwner is null, so
     * entities with an owner resolved on the server skip it.
     */
    @Override
    public void m_6043_() {
        CapabilityRegistry.get(this);
        if (this.getOwner() == null) {
            super.m_6043_();
        }
    }


    /**
     * With an owner, the owner's team is reported, so team checks treat the entity as on its
     * owner's side. Unowned entities, and all entities on the client, use their own team.
     */
    @Override
    public Team m_5647_() {
        LivingEntity entity = this.getOwner();
        if (entity != null) {
            return entity.m_5647_();
        } else {
            return super.m_5647_();
        }
    }

    /**
     * Unowned entities are reset to size 1 when added on the server, replacing the 0.95 default
     * and any earlier size. Owned entities keep theirs.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if(!this.m_9236_().m_5776_() && this.getOwner() == null){
            this.setSize(1);
        }
    }
    // Refuses to spawn when another entity of the same type is within range
    public static boolean checkSpawnRules(EntityType<? extends KimetsuEntity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        double x = pos.m_123341_();
        double y = pos.m_123342_();
        double z = pos.m_123343_();
        // Both base checks are computed before the crowding scan, so they run even when the scan
        // refuses the spawn.
        boolean darkEnough = KimetsuEntity.m_219009_(level, pos, random);
        boolean mobSpawnRules = KimetsuEntity.m_217057_(entityType, level, spawnType, pos, random);
        // The box reaches 100 blocks along every axis, a 200-block cube. Any KimetsuEntity of
        // exactly this EntityType inside it blocks the spawn; other types do not.
        double range = 100.0D;
        // Outside a ServerLevel the crowding scan is skipped, and only difficulty and the two base
        // checks apply.
        if (level instanceof ServerLevel serverLevel) {
            List<KimetsuEntity> nearbySameType = serverLevel.m_6443_(KimetsuEntity.class, new AABB(x - range, y - range, z - range, x + range, y + range, z + range), entity -> entity.m_6095_() == entityType);
            if (!nearbySameType.isEmpty()) {
                return false;
            }
        }
        // Peaceful difficulty always refuses, whatever the other checks say.
        return level.m_46791_() != Difficulty.PEACEFUL && darkEnough && mobSpawnRules;
    }
}
