/*
 * Variant of Slayer_Kocho that keeps the parent's poison counter, m_6667_ handling, animation
 * controllers and join-time equipment, and differs in one attribute value. On top of the inherited
 * tick it adds the same low-health reactions Slayer_Himejima has: a one-time mark effect that
 * raises f_19600_ by 2, and the blade enchant below a quarter.
 */
package com.norvador.kimetsu.entity.custom.KisatsuTai;

import com.norvador.kimetsu.entity.KisatsutaiEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;

public class Slayer_Kocho_Kakusei extends Slayer_Kocho implements GeoEntity {

    /**
     * A separate cache is needed because the parent's cache field is private; the override below
     * returns this one.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Static, so it hides rather than overrides Slayer_Kocho.setAttributes; the two builders
     * differ only in the fifth value, 10.0 here against 21.0 in the parent.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 110.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1f)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }

    //建設
    public Slayer_Kocho_Kakusei(EntityType<? extends KisatsutaiEntity> entityType, Level world) {
        super(entityType, world);
        this.m_274367_(1.0f);
    }

    /**
     * super runs Slayer_Kocho's tick first, so the poison counter advances every targeted tick, on
     * any side, before these server-only checks.
     */
    @Override public void m_8119_() {
        // 親ロジック（死亡ティックやAI処理など）を先に実行
        super.m_8119_();
        // サーバーワールドかつ生存している場合のみ実行
        // クライアント側では実行しない
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // --- 遺言 ---
            if (this.m_21223_() < this.m_21233_() / 2.0F) {
                // Example: starting from amplifier 10 granted by the inherited onAddedToWorld, the
                // one-time boost produces 12, and it is not repeated while the mark stays on the
                // entity.
                ResourceLocation effectId = new ResourceLocation("kimetsunoyaiba", "potion_demon_slayer_mark");

                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect != null) {
                    if (!this.m_21023_(effect)) {
                        this.m_7292_(new MobEffectInstance(
                                effect,
                                Integer.MAX_VALUE,
                                0,
                                true,    // ambient
                                true     // visible
                        ));
                        int amplifier = 0;
                        if (this.m_21023_(MobEffects.f_19600_)) {
                            // $getAmplifier()$ で現在のレベル(0ベース)を取得
                            amplifier = this.m_21124_(MobEffects.f_19600_).m_19564_();
                        }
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

            // With m_21233_() at 110, this fires under 27.5 while the half check fires under 55,
            // so both blocks run together in that range.
            if (this.m_21223_() < this.m_21233_() / 4.0F) {
                ItemStack stack = this.m_21205_(); // 右手を取得

                // 1. 刀判定 (タグチェック)
                if (stack.m_204117_(ItemTags.create(new ResourceLocation("kimetsunoyaiba:nichirin_blade")))) {
                    // 2. エンチャント判定
                    Enchantment enchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));

                    if (enchant != null && stack.getEnchantmentLevel(enchant) == 0) {
                        stack.m_41663_(enchant, 2);
                    }
                }
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Empty like the inherited version, keeping the parent's handling of these arguments from
     * running.
     */
    @Override
    protected void m_7840_(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
        // 何もしない（落下ダメージ無効）
    }
}
