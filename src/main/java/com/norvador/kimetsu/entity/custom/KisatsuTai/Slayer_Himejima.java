/*
 * Defines a GeckoLib-animated slayer entity with two synchronized boolean flags, NON_AXE and
 * NON_BALL. They are registered with a default, saved to and loaded from the entity's compound
 * tag, and read every animation frame to pick between two variants each for the "axe" and "ball"
 * controllers. Four controllers run side by side: a body controller driven by movement, target and
 * the skill number from KisatsutaiEntity, a hand controller, and the two flag-driven ones. On the
 * server, joining a level equips registered items and grants permanent effects, and each tick
 * reacts to low health with a one-time effect boost and a blade enchant.
 */
package com.norvador.kimetsu.entity.custom.KisatsuTai;

import com.norvador.kimetsu.entity.KisatsutaiEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Slayer_Himejima extends KisatsutaiEntity implements GeoEntity {

    /**
     * Synced boolean keys registered against this class; both start at false in m_8097_ and change
     * only through setNon_Axe and setNon_Ball, so the client-side animation controllers can read
     * the server's values.
     */
    public static final EntityDataAccessor<Boolean> NON_AXE =
            SynchedEntityData.m_135353_(Slayer_Himejima.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> NON_BALL =
            SynchedEntityData.m_135353_(Slayer_Himejima.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        // super runs first so the keys KisatsutaiEntity defines are registered alongside these two
        // in the same synced data.
        super.m_8097_();
        this.f_19804_.m_135372_(NON_AXE, false); // 既存データに加えて初期値を false にする
        this.f_19804_.m_135372_(NON_BALL, false); // 既存データに加えて初期値を false にする
    }
    /**
     * Reads from synced data, so on the client it returns the value the server last sent; non_axe
     * plays "non_axe" when this is true and "non_axe2" when false.
     */
    public boolean isNon_Axe() {
        return this.f_19804_.m_135370_(NON_AXE);
    }

    public void setNon_Axe(boolean value) {
        this.f_19804_.m_135381_(NON_AXE, value);
    }
    /**
     * Read by non_ball each frame: true selects "non_ball", false selects "non_ball2".
     */
    public boolean isNon_Ball() {
        return this.f_19804_.m_135370_(NON_BALL);
    }

    public void setNon_Ball(boolean value) {
        this.f_19804_.m_135381_(NON_BALL, value);
    }

    @Override // データ保存用のコード
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound); // これがないと既存のデータが消える
        // 新しいデータの保存
        pCompound.m_128379_("Kimetsu_Non_Axe", this.isNon_Axe());
        pCompound.m_128379_("Kimetsu_Non_Ball", this.isNon_Ball());
    }

    @Override // データ読み込み用のコード
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound); // これがないと既存のデータが消える
        // 新しいデータの読み込み
        this.setNon_Axe(pCompound.m_128471_("Kimetsu_Non_Axe"));
        this.setNon_Ball(pCompound.m_128471_("Kimetsu_Non_Ball"));
    }
    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache; it
     * holds the controller state for this entity.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Static builder that starts from PathfinderMob.m_21552_() and sets six attribute values
     * before building; Slayer_Kocho and Slayer_Kocho_Kakusei each have their own copy with
     * different numbers.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 240.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1f)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }

    //建設
    public Slayer_Himejima(EntityType<? extends KisatsutaiEntity> entityType, Level world) {
        super(entityType, world);
        this.m_274367_(1.0f);
    }
    /**
     * Body controller. When m_6084_() is false it always plays "idle". With skill 0 it plays
     * "dash" or "walk" when moving and "idle2" or "idle" when still, taking the first of each pair
     * if isTargetNow(). Any other skill plays "skill_" plus the number. Skill 1 instead plays
     * "skill_1_" plus getPunchType(), but while getSyncTick() is 0 it falls back to locomotion,
     * where moving always gives "dash" even without a target.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();

        if (m_6084_()) {
            if (getSkill() == 0) {
                if (event.isMoving()) {
                    // ターゲットがある場合は、常に dash
                    if (isTargetNow()) {
                        controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
                    }else{controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));}
                } else {
                    if (this.isTargetNow()) {
                        controller.setAnimation(RawAnimation.begin().then("idle2", Animation.LoopType.LOOP));
                    }else{
                        // 待機モーション
                        controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                    }
                }
            } else {
                RawAnimation rawAnimation = null;
                // スキルアニメーション

                rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);



                if (getSkill() == 1){
                    rawAnimation = RawAnimation.begin().then("skill_" + getSkill()+"_" + getPunchType(), Animation.LoopType.LOOP);
                    // With the sync tick at 0 the punch name just built is discarded in favour of
                    // a movement or standing animation.
                    if (getSyncTick() == 0){
                        if (event.isMoving()) {
                            rawAnimation = RawAnimation.begin().then("dash", Animation.LoopType.LOOP);
                        }else{
                            if (this.isTargetNow()) {
                                rawAnimation = RawAnimation.begin().then("idle2", Animation.LoopType.LOOP);
                            }else{
                                // 待機モーション
                                rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                            }
                        }
                    }
                }

                // Set once after all branches so the last assignment wins; rawAnimation is never
                // null here because the default name is always built before the skill 1 override.
                controller.setAnimation(rawAnimation);
            }
        } else {
            // 死亡モーション
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        // CONTINUE is returned on every path, alive or not, so this controller never stops
        // playing.
        return PlayState.CONTINUE;
    }

    /**
     * Hand layer: "skill_non" only while there is no target and skill is 0, otherwise "skill_now".
     * The m_6084_() check runs last on purpose, overriding both and forcing "skill_non" when it is
     * false.
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if (!this.isTargetNow()&&this.getSkill()==0) {
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }
        if (!m_6084_()){
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Depends only on the NON_AXE flag and ignores skill, target and m_6084_(); the default false
     * from m_8097_ means a fresh entity plays "non_axe2".
     */
    private <T extends GeoAnimatable> PlayState non_axe(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if (this.isNon_Axe()) {
            controller.setAnimation(RawAnimation.begin().then("non_axe", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("non_axe2", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Same pattern for the ball layer; a fresh entity with the default flag plays "non_ball2".
     */
    private <T extends GeoAnimatable> PlayState non_ball(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if (this.isNon_Ball()) {
            controller.setAnimation(RawAnimation.begin().then("non_ball", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("non_ball2", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }




    /**
     * Every controller uses a transition length of 0, so switches between animations happen
     * immediately; the names "idle", "hand", "ball" and "axe" identify each layer.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "idle",
                0, this::predicate));
        controllers.add(new AnimationController(this, "hand",
                0, this::hand));
        controllers.add(new AnimationController(this, "ball",
                0, this::non_ball));
        controllers.add(new AnimationController(this, "axe",
                0, this::non_axe));
    }

    /**
     * super runs before the checks below, and everything after it is limited to the server and to
     * m_6084_() being true.
     */
    @Override public void m_8119_() {
        // 親ロジック（死亡ティックやAI処理など）を先に実行
        super.m_8119_();
        // サーバーワールドかつ生存している場合のみ実行
        // クライアント側では実行しない
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // --- 遺言 ---
            if (this.m_21223_() < this.m_21233_() / 2.0F) {
                // This block begins once m_21223_() drops under half of m_21233_(); with
                // m_21233_() at 240 that is under 120. The effect is looked up by id each tick and
                // the block does nothing if the registry returns null.
                ResourceLocation effectId = new ResourceLocation("kimetsunoyaiba", "potion_demon_slayer_mark");

                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect != null) {
                    // Having the mark is what makes the boost one-shot: it is given the largest
                    // int duration, so while it stays on the entity later ticks skip this block.
                    // Example: from amplifier 11 granted in onAddedToWorld, the new f_19600_
                    // instance carries 13.
                    if (!this.m_21023_(effect)) {
                        this.m_7292_(new MobEffectInstance(
                                effect,
                                Integer.MAX_VALUE,
                                0,
                                true,    // ambient
                                true     // visible
                        ));
                        // Falls back to 0 when f_19600_ is absent, giving amplifier 2 in that
                        // case.
                        int amplifier = 0;
                        if (this.m_21023_(MobEffects.f_19600_)) {
                            // $getAmplifier()$ で現在のレベル(0ベース)を取得
                            amplifier = this.m_21124_(MobEffects.f_19600_).m_19564_();
                        }
                        // The mark is added with both booleans true, while this boost passes false
                        // for both, matching the flags used in onAddedToWorld.
                        this.m_7292_(new MobEffectInstance(
                                MobEffects.f_19600_,
                                Integer.MAX_VALUE,
                                amplifier + 2, // 現在のレベルに2を足す
                                false,
                                false
                        ));
                    }
                }
            }

            // Checked independently of the half-health block, so under a quarter both run in the
            // same tick; with m_21233_() at 240 this begins under 60.
            if (this.m_21223_() < this.m_21233_() / 4.0F) {
                ItemStack stack = this.m_21205_(); // 右手を取得

                // 1. 刀判定 (タグチェック)
                if (stack.m_204117_(ItemTags.create(new ResourceLocation("kimetsunoyaiba:nichirin_blade")))) {
                    // 2. エンチャント判定
                    Enchantment enchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));

                    // Both the tag and the enchantment come from the kimetsunoyaiba namespace; a
                    // stack without the tag, a null enchantment lookup or a blade that already
                    // has it leaves the held item untouched.
                    if (enchant != null && stack.getEnchantmentLevel(enchant) == 0) {
                        stack.m_41663_(enchant, 2);
                    }
                }
            }
        }
    }

    /**
     * Always returns the same cache created with the entity.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Empty body with no super call, so the parent's handling of these arguments never runs for
     * this entity.
     */
    protected void m_7840_(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
        // 何もしない（落下ダメージ無効）
    }

    /**
     * Runs each time the entity is added to a level, so the equipment and effects below are
     * applied again on every add.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // サーバーサイドで実行
        if (!this.m_9236_().f_46443_) {
            MinecraftServer server = this.m_20194_();

            // Equipment is set only when a server reference exists and the kimetsunoyaiba mod is
            // loaded; each item is placed only if its id resolves, so either hand can keep
            // whatever it had.
            if (server != null && ModList.get().isLoaded("kimetsunoyaiba")){
                ResourceLocation himejimaSwordID =  new ResourceLocation("kimetsunoyaiba", "nichirinsword_himejima_1");
                Item himejimaSword = ForgeRegistries.ITEMS.getValue(himejimaSwordID);
                if (himejimaSword != null) {
                    ItemStack stack = new ItemStack(himejimaSword);
                    this.m_8061_(EquipmentSlot.MAINHAND, stack);
                }
                // The same locals are reused for the second item: the "_2" id goes to OFFHAND, as
                // "_1" went to MAINHAND.
                himejimaSwordID =  new ResourceLocation("kimetsunoyaiba", "nichirinsword_himejima_2");
                himejimaSword = ForgeRegistries.ITEMS.getValue(himejimaSwordID);
                if (himejimaSword != null) {
                    ItemStack stack = new ItemStack(himejimaSword);
                    this.m_8061_(EquipmentSlot.OFFHAND, stack);
                }
            }

            // ステータス維持
            this.m_7292_(new MobEffectInstance(
                    MobEffects.f_19600_,   // 筋力強化
                    Integer.MAX_VALUE,    // 無限時間
                    11,                   // アンプ上昇
                    false,
                    false
            ));
            // Both effects are applied outside the mod check, so they are granted even when no
            // items are equipped; amplifier 11 on f_19600_ is the value the half-health boost
            // later raises by 2.
            this.m_7292_(new MobEffectInstance(
                    MobEffects.f_19606_,   // 耐性
                    Integer.MAX_VALUE,    // 無限時間
                    3,                   // アンプ上昇
                    false,
                    false
            ));
        }
    }
}
