/*
 * Entity that carries a BlockState, hands it to clients through the add-entity packet and flies
 * from tick 1 with a velocity read from persistent data keys dx, dy and dz. DamageMath.DAMAGE is
 * applied each tick from tick 3 while m_20096_() is false. The getTick counter advances only when
 * m_9236_().f_46443_ is false. After tick 5, the first tick with m_20096_() true plays a sound and
 * particles once, guarded by a persistent Ground flag, and a grounded tick after tick 100 plays
 * the block's own sound and block particles, then calls m_146870_. Start position, PRESS and three
 * random vector components sit in synced entity data, and a GeckoLib controller loops the idle
 * animation.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.OBJEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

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

public class FallingBlock extends OBJEntity implements GeoEntity {

    /**
     * Plain fields that are neither synced nor written in m_7380_, so they start at 0 again after
     * a reload. They are only read and written through the accessors below.
     */
    private float savedRotX = 0.0f;
    private float savedRotY = 0.0f;
    private float savedRotZ = 0.0f;

    public float getSavedRotX() { return savedRotX; }
    public float getSavedRotY() { return savedRotY; }
    public float getSavedRotZ() { return savedRotZ; }
    public void setSavedRotation(float x, float y, float z) {
        this.savedRotX = x; this.savedRotY = y; this.savedRotZ = z;
    }

    /**
     * Static so it needs no instance: takes the Mob.m_21552_ base set and overrides two values,
     * 100.0 for f_22276_ and 0.0 for f_22279_.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    /**
     * The inherited handling for the source runs first and m_146870_ is called afterwards,
     * whatever the parent did.
     */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        this.m_146870_();
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public FallingBlock(EntityType<? extends OBJEntity> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Starts as the default state of Blocks.f_49992_, so the field is never null before a
     * constructor, m_7378_ or m_141965_ replaces it. m_7378_ also falls back to this state when
     * the loaded state gives true from m_60795_.
     */
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    /**
     * Each accessor is registered against FallingBlock.class and gets its default in m_8097_,
     * which has to happen before any get or set on it.
     */
    protected static final EntityDataAccessor<BlockPos> DATA_START_POS = SynchedEntityData.m_135353_(FallingBlock.class, EntityDataSerializers.f_135038_);
    protected static final EntityDataAccessor<Boolean> PRESS = SynchedEntityData.m_135353_(FallingBlock.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> X_VEC = SynchedEntityData.m_135353_(FallingBlock.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> Y_VEC = SynchedEntityData.m_135353_(FallingBlock.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> Z_VEC = SynchedEntityData.m_135353_(FallingBlock.class, EntityDataSerializers.f_135029_);

    /**
     * Each vector component comes from one draw r as (r - 0.5) * 10, so a draw of 0.8 gives 3.0
     * and 0.2 gives -3.0. These values are synced and saved, but m_8119_ never reads them.
     */
    public FallingBlock(Level world, double x, double y, double z, BlockState block) {
        this(ModEntityType.FALLING.get(), world);
        this.blockState = block;
        this.f_19850_ = true;
        this.m_6034_(x, y, z);
        this.setXVec((this.m_9236_().f_46441_.m_188501_() - 0.5f) * 10);
        this.setYVec((this.m_9236_().f_46441_.m_188501_() - 0.5f) * 10);
        this.setZVec((this.m_9236_().f_46441_.m_188501_() - 0.5f) * 10);
    }

    /**
     * Sets no position and no random vector, so X_VEC, Y_VEC and Z_VEC keep the 0 defaults from
     * m_8097_ unless the caller sets them.
     */
    public FallingBlock(Level world, LivingEntity owner, BlockState block) {
        this(ModEntityType.FALLING.get(), world);
        this.setOwner(owner);
        this.blockState = block;
        this.f_19850_ = true;
    }

    public BlockState getBlockState() { return this.blockState; }
    public void setStartPos(BlockPos blockPos) { this.f_19804_.m_135381_(DATA_START_POS, blockPos); }
    public BlockPos getStartPos() { return this.f_19804_.m_135370_(DATA_START_POS); }

    /**
     * Packs the block state into the packet's int data with Block.m_49956_. m_141965_ turns it
     * back with Block.m_49803_, so the two calls must stay a matching pair or the receiving side
     * shows a different block.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, Block.m_49956_(this.getBlockState()));
    }

    /**
     * Defaults are start position BlockPos.f_121853_, PRESS false and 0 for all three vector
     * floats.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_START_POS, BlockPos.f_121853_);
        this.f_19804_.m_135372_(PRESS, false);
        this.f_19804_.m_135372_(X_VEC,0f);
        this.f_19804_.m_135372_(Y_VEC,0f);
        this.f_19804_.m_135372_(Z_VEC,0f);
    }

    /**
     * PRESS lives in synced data and is saved as MHC_Press, and nothing else in this class reads
     * it.
     */
    @Override
    public boolean isPress() {
        return this.f_19804_.m_135370_(PRESS);
    }

    @Override
    public void setPress(boolean flag){
        this.f_19804_.m_135381_(PRESS, flag);
    }

    public float getXVec(){
        return this.f_19804_.m_135370_(X_VEC);
    }
    public void setXVec(float value){
        this.f_19804_.m_135381_(X_VEC,value);
    }

    public float getYVec(){
        return this.f_19804_.m_135370_(Y_VEC);
    }
    public void setYVec(float value){
        this.f_19804_.m_135381_(Y_VEC,value);
    }

    public float getZVec(){
        return this.f_19804_.m_135370_(Z_VEC);
    }
    public void setZVec(float value){
        this.f_19804_.m_135381_(Z_VEC,value);
    }

    /**
     * The BlockState key and the MHC_ keys must match the ones read in m_7378_. DATA_START_POS is
     * not saved here.
     */
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);

        nbt.m_128365_("BlockState", NbtUtils.m_129202_(this.blockState));
        nbt.m_128379_("MHC_Press", this.isPress());
        nbt.m_128350_("MHC_X_Vec",this.getXVec());
        nbt.m_128350_("MHC_Y_Vec",this.getYVec());
        nbt.m_128350_("MHC_Z_Vec",this.getZVec());
    }

    /**
     * The block state is resolved through the level's Registries.f_256747_ lookup before
     * super.m_7378_ runs. If the stored tag yields a state for which m_60795_ is true, the
     * Blocks.f_49992_ default is put back.
     */
    @Override
    public void m_7378_(CompoundTag nbt) {

        this.blockState = NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), nbt.m_128469_("BlockState"));
        this.setPress(nbt.m_128471_("MHC_Press"));
        super.m_7378_(nbt);
        if(this.blockState.m_60795_()) {
            this.blockState = Blocks.f_49992_.m_49966_();
        }
        this.setXVec(nbt.m_128457_("MHC_X_Vec"));
        this.setYVec(nbt.m_128457_("MHC_Y_Vec"));
        this.setZVec(nbt.m_128457_("MHC_Z_Vec"));
    }

    @Override
    public boolean m_6127_() {
        return true;
    }

    /**
     * After the parent handles the packet, this rebuilds blockState from the packet's data int and
     * repositions from the packet coordinates. It then records m_20183_() as the start position;
     * the constructors never set it.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.blockState = Block.m_49803_(packet.m_131509_());
        this.f_19850_ = true;
        double x = packet.m_131500_();
        double y = packet.m_131501_();
        double z = packet.m_131502_();
        this.m_6034_(x, y, z);
        this.setStartPos(this.m_20183_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        double dx = this.m_20185_();
        double dy = this.m_20186_();
        double dz = this.m_20189_();
        BlockPos blockP = new BlockPos((int)this.m_20185_(),(int)this.m_20186_(),(int)this.m_20189_());
        // The == comparison matches only the exact default states of f_50016_, f_49991_ and
        // f_49990_, so other states of those blocks do not trigger m_146870_ here.
        if(this.getBlockState()==Blocks.f_50016_.m_49966_()||this.getBlockState()==Blocks.f_49991_.m_49966_()||this.getBlockState()==Blocks.f_49990_.m_49966_()){
            this.m_146870_();
        }
        // A second removal check fires once the y coordinate drops below the level's m_141937_().
        if(this.m_20186_()<this.m_9236_().m_141937_()){
            this.m_146870_();
        }

        // Everything below runs only when f_46443_ is false, so the tick counter and the Ground
        // flag advance on that side alone.
        if(!m_9236_().f_46443_) {
            this.setTick(this.getTick()+1);
            // Velocity is applied on tick 1 only, so dx, dy and dz have to be in persistent data
            // before the first tick.
            if(this.getTick()==1){
                this.m_20334_(this.getPersistentData().m_128459_("dx"),this.getPersistentData().m_128459_("dy"),this.getPersistentData().m_128459_("dz"));
            }

            // From tick 3, damage scales with f_19789_ and m_6134_(). With getDamage() 10,
            // f_19789_ 5 and m_6134_() 1, the amount is 10 * 1.5 * 1.1 = 16.5, and 0.30 and
            // m_6134_() * 2 = 2 are passed after it.
            if(this.getTick()>2&&!this.m_20096_()) {
                DamageMath.DAMAGE(this, this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getDamage()*(1+this.f_19789_*0.1)*(1+this.m_6134_()*0.1), 0.30, this.m_6134_() * 2, 0,-1);
            }
            if(this.getTick()>5) {

                // Forced false on every tick after tick 5, so any earlier value of f_19794_ holds
                // only for the first five ticks.
                this.f_19794_=false;

                if (this.m_20096_()) {
                    double dx2 = this.m_20185_();
                    double dy2 = this.m_20186_();
                    double dz2 = this.m_20189_();
                    // The persistent Ground flag makes the landing sound, with pitch twice the
                    // random draw, and the particles fire only on the first grounded tick.
                    if(!this.getPersistentData().m_128471_("Ground")){
                        this.getPersistentData().m_128379_("Ground",true);
                        this.m_9236_().m_6263_(null, dx2, dy2, dz2, SoundEvents.f_11913_, SoundSource.PLAYERS,1f, this.m_9236_().f_46441_.m_188501_() * 2f);
                        if (m_9236_() instanceof ServerLevel serverLevel) {
                            // Particles are sent to each player of the server level one at a time,
                            // with true passed to m_8624_.
                            List<ServerPlayer> players = serverLevel.m_6907_();
                            for (ServerPlayer serverPlayer : players) {
                                serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123778_, true, dx2,dy2,dz2, 6, 0.3, 0.1, 0.3, 0.01);
                                serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123813_, true, dx2,dy2,dz2, 1, 0.1, 0.1, 0.1, 0.1);
                            }
                        }
                    }
                    // Only a grounded tick after tick 100 plays the block's own sound at volume
                    // 1.5 and sends 100 block-textured particles spread by 0.2 times width and
                    // height, then calls m_146870_. An entity that never reaches the ground keeps
                    // ticking until another removal check fires.
                    if(this.getTick()>100 ){
                        SoundType soundType = getBlockState().m_60827_();
                        SoundEvent soundevent = soundType.m_56775_();
                        this.m_9236_().m_6263_(null, dx2,dy2,dz2, soundevent, SoundSource.PLAYERS,1.5f, this.m_9236_().f_46441_.m_188501_() * 2f);
                        if (m_9236_() instanceof ServerLevel serverLevel) {
                            List<ServerPlayer> players = serverLevel.m_6907_();
                            for (ServerPlayer serverPlayer : players) {
                                serverLevel.m_8624_(serverPlayer, new BlockParticleOption(ParticleTypes.f_123794_, getBlockState()), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 100, m_20205_()*0.2, m_20206_()*0.2, m_20205_()*0.2, 0.5);
                            }
                        }
                        this.m_146870_();
                    }
                }
            }
        }
    }

    @Override
    public boolean m_6052_() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Returns null, so any caller of m_5737_ on this entity has to cope with a null arm.
     */
    @Override
    public HumanoidArm m_5737_() {
        return null;
    }

    /**
     * Always requests the looping idle animation and CONTINUE, so the animation never stops or
     * changes.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();
        controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller is named "controller" and uses a transition length of 5 when its
        // animation changes.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
