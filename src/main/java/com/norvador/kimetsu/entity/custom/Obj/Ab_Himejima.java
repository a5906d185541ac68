/*
 * Provides the shared base for thrown projectiles that an owner can pull back, and stores a synced
 * string type that is saved under "MHC_ProjectileType". When it hits a block it breaks a little
 * terrain, and an Ab_Himejima_Ball moving fast also throws FallingBlock debris. While airborne,
 * each server call damages the area around it and any living entity near the line from the owner
 * to the projectile. When the owner's "skill" data is 0, or a KimetsuEntity owner's skill is 1, it
 * is yanked back toward the owner and removed on arrival or when too far away. On removal it
 * clears the owner's Non_Ball or Non_Axe flag.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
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

public class Ab_Himejima extends ModProjectile implements GeoEntity{
    /**
     * The synced type string starts as "" in m_8097_ and may later become "Kakuto" in m_8119_.
     */
    public static final EntityDataAccessor<String> TYPE = SynchedEntityData.m_135353_(Ab_Himejima.class, EntityDataSerializers.f_135030_);
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public Ab_Himejima(EntityType<? extends Projectile> entityType, Level level)
    {
        super(entityType, level);
    }

    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    private static final RawAnimation IDLE = RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP);

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event)
    {
        event.getController().setAnimation(IDLE);
        return PlayState.CONTINUE;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {return cache;}

    public boolean isThroughLiquid(){return true;}


    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {

        }
    }
    /**
     * Handles block hits on the server only: sound, a small break, smoke particles, and debris for
     * the Ball subclass.
     */
    protected void m_8060_(BlockHitResult hitResult) {
        super.m_8060_(hitResult);
        if (!this.m_9236_().f_46443_) {
            m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F,
                    m_9236_().f_46441_.m_188501_());

            // This breaks a much smaller area than the heat ray: range 2, 10% of the damage, the
            // flag false, and an extra argument of 0.8.
            int range=2;
            Entity shooter = (this.m_19749_() != null) ? this.m_19749_() : this;

            BlockPos pos = hitResult.m_82425_();

            float r=0.8f;
            // 爆発的な移動/破壊処理
            SkillMath.Break(shooter, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    range, this.getDamage() * 0.1f, false, r);

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = new ArrayList<>(serverLevel.m_6907_());
                //サーバー側の全プレイヤーに送信
                for (ServerPlayer serverPlayer : players) {
                    // Each player receives 20 smoke particles at the impact point.
                    serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123813_,
                            true,
                            this.m_20185_(),
                            this.m_20186_(),
                            this.m_20189_(),
                            20, 0.1,0.1,0.1, 0.0D);
                }
            }
            // Debris spawns only for Ab_Himejima_Ball instances whose m_20184_() vector is longer
            // than 0.7, so slow impacts leave none.
            if (this instanceof Ab_Himejima_Ball && this.m_20184_().m_82553_() > 0.7) {
                Level world = this.m_9236_();
                BlockPos center = pos;

                // The loops cover offsets -2 to 1 on each axis, which is 64 positions. Each passes
                // only when the random float exceeds 0.7, so roughly 19 debris blocks appear on
                // average.
                for (int x = -2; x < 2; x++) {
                    for (int y = -2; y < 2; y++) {
                        for (int z = -2; z < 2; z++) {
                            if (world.f_46441_.m_188501_() > 0.7D) {
                                BlockPos pos2 = center.m_7918_(x, y, z);
                                BlockState state = world.m_8055_(pos2);

                                // Each debris block copies the block state at the offset, but it
                                // spawns at the projectile's own position. The block at the offset
                                // is not changed here.
                                FallingBlock obj = new FallingBlock(world, this.m_20185_(), this.m_20186_(), this.m_20189_(), state);
                                obj.setOwner(this.m_19749_());
                                obj.setDamage(3.0f);

                                // dx and dz are centred by subtracting 0.5, while dy is raised by
                                // 1.0, so the stored push leans upward and spreads to both sides
                                // horizontally.
                                double dx = world.f_46441_.m_188500_() - 0.5D;
                                double dy = world.f_46441_.m_188500_() + 1.0D;
                                double dz = world.f_46441_.m_188500_() - 0.5D;
                                obj.f_19794_=true;

                                obj.getPersistentData().m_128347_("dx", dx);
                                obj.getPersistentData().m_128347_("dy", dy);
                                obj.getPersistentData().m_128347_("dz", dz);
                                // Debris sizes run from 0.3 up to 0.9.
                                obj.setSize(0.3f + world.f_46441_.m_188501_() * 0.6f);

                                world.m_7967_(obj);
                            }
                        }
                    }
                }

            }
        }
    }

    public void m_8119_(){
        super.m_8119_();
        if(!m_9236_().f_46443_){
            // Knockback and airborne damage both scale by (1 + 0.1 × f_19789_). For example, with
            // f_19789_ = 5 the knockback is 0.7 × 1.5 = 1.05.
            float knock =0.7f * (1+this.f_19789_*0.1f);
            float range =4f;
            int max=10;
            // Both the area damage and the line damage apply only while m_20096_() is false.
            if(!this.m_20096_()){
                DamageMath.DAMAGE(this,m_9236_(),m_20185_(),m_20186_(),m_20189_(),this.getDamage()*(1+this.f_19789_*0.1),knock,range,0,3);
                if(this.m_19749_() instanceof LivingEntity owner) {

                    // 開始点と終了点の設定
                    Vec3 start = owner.m_20182_().m_82520_(0, owner.m_20192_() * 0.5, 0);
                    // The line runs from half of m_20192_() above the owner's position to the
                    // projectile's current position. The box around it is grown by 1 so that the
                    // candidate search covers the line.
                    Vec3 end = this.m_20182_();

                    // 始点から終点までの範囲をカバーするAABBを作成
                    AABB lineBB = new AABB(start, end).m_82400_(1.0);

                    // 範囲内のすべてのLivingEntityを取得
                    List<LivingEntity> hits = m_9236_().m_6443_(
                            LivingEntity.class,
                            lineBB,
                            e -> e != owner && e.m_6084_() // 自分自身と生存していない敵を除外
                    );

                    // 各エンティティと線の距離を計算してダメージを適用
                    for (LivingEntity target : hits) {
                        // 線と点の最短距離を計算
                        Vec3 closest = target.m_20182_().m_82546_(start);
                        Vec3 dir = end.m_82546_(start);
                        // t projects the target onto the owner-to-projectile segment and is
                        // clamped to [0, 1], so the nearest point always lies on the segment and
                        // never on the line beyond either end.
                        double t = Mth.m_14008_(closest.m_82526_(dir) / dir.m_82556_(), 0, 1);
                        Vec3 proj = start.m_82549_(dir.m_82490_(t));

                        // Targets within 3 blocks of the segment take half of the full damage,
                        // aimed at their mid-height.
                        if (proj.m_82554_(target.m_20182_()) <= 3) {
                            DamageMath.DAMAGE(this, m_9236_(), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), this.getDamage()/2, knock, 3D, 0, 2);
                        }
                    }
                }
            }
            if(this.m_19749_() instanceof LivingEntity owner) {
                if(!owner.m_21205_().m_41619_()) {
                    // If the owner's held item has the crimson_red_blade enchantment at any level,
                    // the type becomes "Kakuto". Nothing shown sets it back.
                    Enchantment targetEnchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("kimetsunoyaiba","crimson_red_blade"));
                    if(targetEnchant != null) {
                        int level = owner.m_21205_().getEnchantmentLevel(targetEnchant);
                        if(level>0) {
                            this.setProjectileType("Kakuto");
                        }
                    }
                }

                // The recall runs when the owner's "skill" data is 0, or when the owner is a
                // KimetsuEntity whose getSkill() is 1.
                if(owner.getPersistentData().m_128459_("skill")==0||(owner instanceof KimetsuEntity && ((KimetsuEntity) owner).getSkill()==1)){
                    this.getPersistentData().m_128347_("cnt5", this.getPersistentData().m_128459_("cnt5") + 1);
                    // The tick cycles from 1 to 5 and then resets to 0. The pull below therefore
                    // fires once every five calls on tick 1, or on every call while the owner is
                    // 15 or more blocks away.
                    this.setTick(this.getTick()+1);

                    // 持ち主の方へ引き戻す
                    if(this.getTick()==1||this.m_20270_(owner)>=15) {
                        this.inGround = false;
                        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1f, (float) (1+Math.random()));

                        // getPower is called before the "x_power", "y_power" and "z_power" values
                        // are read back. The new velocity uses 70% of each value plus 0.3 upward.
                        SkillMath.getPower(this, owner.m_20185_(), owner.m_20186_()+owner.m_20192_(), owner.m_20189_());
                        this.m_20334_(getPersistentData().m_128459_("x_power") * 0.7, getPersistentData().m_128459_("y_power") * 0.7+0.3, getPersistentData().m_128459_("z_power") * 0.7);
                    }
                    // On calls where the tick has not reached 5, inGround is forced to false so
                    // the projectile keeps moving during the recall.
                    if(this.getTick()>=5)
                        this.setTick(0);
                    else
                        this.inGround=false;

                    // The check is an exact equality, so removal happens on the 300th recall call.
                    if(this.getPersistentData().m_128459_("cnt5")==300)
                        m_146870_();
                    // The projectile is removed once it comes within 5 blocks of the owner,
                    // counted as caught, or once it is 30 or more blocks away.
                    if (this.m_20270_(owner) <= 5||this.m_20270_(owner) >= 30) {
                        m_146870_();
                    }
                }
            }
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // When the owner is a Slayer_Himejima, the flag of the weapon removed is cleared, so it
        // can throw that weapon again; super always runs.
        if(this.m_19749_()!=null && this.m_19749_() instanceof Slayer_Himejima) {
            Slayer_Himejima himejima = ((Slayer_Himejima) this.m_19749_());

            if (this instanceof Ab_Himejima_Ball) {
                himejima.setNon_Ball(false);
            } else if (this instanceof Ab_Himejima_Axe) {
                himejima.setNon_Axe(false);
            }
        }
        super.m_142687_(reason);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TYPE,"");
    }
    @Override
    public String getProjectileType() {
        return this.f_19804_.m_135370_(TYPE);
    }
    @Override
    public void setProjectileType(String type) {
        this.f_19804_.m_135381_(TYPE,type);
    }
    protected void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // The type is written under "MHC_ProjectileType" and restored in m_7378_, so it survives
        // saving and loading.
        pCompound.m_128359_("MHC_ProjectileType", this.getProjectileType());
    }

    protected void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setProjectileType(pCompound.m_128461_("MHC_ProjectileType"));
    }
}
