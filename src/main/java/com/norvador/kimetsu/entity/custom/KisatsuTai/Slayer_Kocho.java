/*
 * Defines a slayer entity with a synchronized integer POISON that defaults to 0, is saved and
 * loaded under "Kimetsu_Poison", and is rerolled from the level's random source every few hundred
 * ticks while a target is held, paced by a counter in persistent data. When m_6667_ receives a
 * source whose living entity has a type id containing "doma", that entity gets a long FUJI_POISON
 * effect. Two GeckoLib controllers drive body and hand animation from skill, movement and target
 * state. On the server, joining a level equips a registered item and grants permanent effects;
 * Slayer_Kocho_Kakusei inherits all of this.
 */
package com.norvador.kimetsu.entity.custom.KisatsuTai;

import com.norvador.kimetsu.entity.KisatsutaiEntity;
import com.norvador.kimetsu.init.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

public class Slayer_Kocho extends KisatsutaiEntity implements GeoEntity {

    /**
     * Synced integer starting at 0; in this class it is written only by the tick reroll and by
     * loading.
     */
    public static final EntityDataAccessor<Integer> POISON =
            SynchedEntityData.m_135353_(Slayer_Kocho.class, EntityDataSerializers.f_135028_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(POISON, 0); // 既存データに加えて初期値を 0 にする
    }
    public int getPoison() {
        return this.f_19804_.m_135370_(POISON);
    }

    /**
     * Writes through synced data so a value set on the server reaches the client.
     */
    public void setPoison(int value) {
        this.f_19804_.m_135381_(POISON, value);
    }

    @Override // データ保存用のコード
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound); // これがないと既存のデータが消える
        // 新しいデータの保存
        pCompound.m_128405_("Kimetsu_Poison", this.getPoison());
    }

    @Override // データ読み込み用のコード
    public void m_7378_(CompoundTag pCompound) {
        // Reads the same "Kimetsu_Poison" key that m_7380_ writes, and goes through setPoison so
        // the loaded value lands in synced data.
        super.m_7378_(pCompound); // これがないと既存のデータが消える
        // 新しいデータの読み込み
        this.setPoison(pCompound.m_128451_("Kimetsu_Poison"));
    }
    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Same shape as Slayer_Himejima's builder, but the first and fifth values are 110.0 and 21.0
     * instead of 240.0 and 8.0.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 110.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1f)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 21.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }

    //建設
    public Slayer_Kocho(EntityType<? extends KisatsutaiEntity> entityType, Level world) {
        super(entityType, world);
        this.m_274367_(1.0f);
    }
    /**
     * The parent runs first, then only a LivingEntity returned by m_7639_() is considered. Its
     * type's registry id is turned into a string and tested with contains, so "doma" anywhere in
     * the namespace or path matches, for example an id like example:doma_two. The match gets
     * FUJI_POISON at amplifier 100 for the largest int duration, with both booleans false.
     */
    @Override
    public void m_6667_(DamageSource pSource) {
        super.m_6667_(pSource); // 親の処理（ドロップなど）を実行

        // 攻撃者が生物の場合のみ処理
        if (pSource.m_7639_() != null) {
            if (pSource.m_7639_() instanceof LivingEntity target) {
                String entityId = EntityType.m_20613_(target.m_6095_()).toString();

                // エンティティIDにdomaが含まれる場合
                if (entityId.contains("doma")) {
                    target.m_7292_(new MobEffectInstance(
                            ModEffects.FUJI_POISON,
                            Integer.MAX_VALUE,
                            100,
                            false, false
                    ));
                }
            }
        }
    }
    /**
     * Body controller like Slayer_Himejima's, but without "idle2": standing still always plays
     * "idle" whatever the target, both for skill 0 and for the skill 1 fallback when getSyncTick()
     * is 0.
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
                    // 待機モーション
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            } else {
                RawAnimation rawAnimation = null;
                // スキルアニメーション

                rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);



                if (getSkill() == 1){
                    // Example: skill 1 with punch type 1 plays "skill_1_1" unless the sync tick is
                    // 0.
                    rawAnimation = RawAnimation.begin().then("skill_" + getSkill()+"_" + getPunchType(), Animation.LoopType.LOOP);
                    if (getSyncTick() == 0){
                        if (event.isMoving()) {
                            rawAnimation = RawAnimation.begin().then("dash", Animation.LoopType.LOOP);
                        }else{
                            // 待機モーション
                            rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }
                }

                // Applied once after all branches; rawAnimation is never null because the generic
                // skill name is always built first.
                controller.setAnimation(rawAnimation);
            }
        } else {
            // 死亡モーション
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }
    /**
     * Only the target matters here; there is no skill or m_6084_() check, unlike Slayer_Himejima,
     * so any entity holding a target plays "skill_now".
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if (this.isTargetNow()) {
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }
    /**
     * Only body and hand controllers, both with transition length 0.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "idle",
                0, this::predicate));
        controllers.add(new AnimationController(this, "hand",
                0, this::hand));
    }
    @Override public void m_8119_() {
        // 親ロジック（死亡ティックやAI処理など）を先に実行
        super.m_8119_();
        // Runs only while isTargetNow() is true, so the counter pauses whenever there is no
        // target. Trace from a fresh entity: count 0 becomes 1; the next tick sees 1 > 0, rerolls
        // and stores -300; then 301 increments bring it back to 1, so after the first reroll one
        // happens every 302 targeted ticks.
        if (this.isTargetNow()) {
            // getCompound の代わりに getDouble (なければ0.0を返す) を安全に使います
            double count = this.getPersistentData().m_128459_("Poison_cnt");

            // 3. 0を超えていたら処理実行
            if (count > 0) {
                // Rerolls POISON from the level's random source with bound 10 on each trigger,
                // replacing any earlier value.
                this.setPoison(m_9236_().f_46441_.m_188503_(10));
                // 4. その後リセット（= -300 する）
                this.getPersistentData().m_128347_("Poison_cnt",-300);
            }else{
                // 5. まだ条件を満たしていない場合は +1 して保存
                this.getPersistentData().m_128347_("Poison_cnt", count + 1);
            }
        }
    }

    /**
     * Returns this class's cache; the subclass keeps its own field and overrides this method.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Empty body with no super call, so the parent's handling of these arguments never runs.
     */
    protected void m_7840_(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
        // 何もしない（落下ダメージ無効）
    }

    /**
     * Same structure as Slayer_Himejima.onAddedToWorld, but with one MAINHAND item and amplifier
     * 10 on f_19600_; it repeats on every add to a level.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // サーバーサイドで実行
        if (!this.m_9236_().f_46443_) {
            MinecraftServer server = this.m_20194_();

            // The item is equipped only when a server reference exists, the mod is loaded and the
            // id resolves.
            if (server != null && ModList.get().isLoaded("kimetsunoyaiba")){
                ResourceLocation kochoSwordID =  new ResourceLocation("kimetsunoyaiba", "nichirinsword_kocho");
                Item kochoSword = ForgeRegistries.ITEMS.getValue(kochoSwordID);
                if (kochoSword != null) {
                    ItemStack stack = new ItemStack(kochoSword);
                    this.m_8061_(EquipmentSlot.MAINHAND, stack);
                }
            }

            // ステータス維持
            this.m_7292_(new MobEffectInstance(
                    MobEffects.f_19600_,   // 筋力強化
                    Integer.MAX_VALUE,    // 無限時間
                    10,                   // アンプ上昇
                    false,
                    false
            ));
            // Both effects are outside the mod check, so they are granted even if no item was
            // equipped.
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
