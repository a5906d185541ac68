/*
 * Runs a GeckoLib-animated entity through a two-phase lifetime, on one side of the level only,
 * driven by its tick counter. For the first nine passes of m_8119_ it adds upward motion, plays a
 * sound, calls DamageMath.DAMAGE and spawns FallingBlock pieces from the blocks around a
 * descending ground line. After that it zeroes its motion and counts 70 more passes in the
 * persistent "cnt" value, then sends a block-particle burst to every player and calls m_146870_.
 * Its facing comes from the persistent "YROT" float, which both rotation getters and the per-pass
 * setters share, and the animation predicate switches on the same tick counter.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.OBJEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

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

public class Room extends OBJEntity implements GeoEntity {
    /**
     * One cache per entity instance, returned unchanged by getAnimatableInstanceCache so GeckoLib
     * keeps this entity's animation state in a single place.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Starts from the Monster base builder, then sets the first attribute to 999 and the other two
     * to 0.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 999D)
                .m_22268_(Attributes.f_22281_, 0D)
                .m_22268_(Attributes.f_22279_, 0D)
                .m_22265_();
    }

    public Room(EntityType<? extends KimetsuEntity> entityType, Level level) {
        super(entityType, level);
        // With size 1.0 the ground line in m_8119_ steps down exactly 0.25 per pass.
        this.setSize(1.0f);
    }

    /**
     * Both animations are set on every call and the later one wins, so ticks 0 to 3 play skill1
     * and from tick 4 on idle replaces it.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController<?> controller = event.getController();
        controller.setAnimation(RawAnimation.begin().then("skill1", Animation.LoopType.LOOP));
        if (this.getTick()>3){
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a transition length of 0, so the switch from skill1 to idle is
        // not blended.
        controllers.add(new AnimationController<Room>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of this one type is refused outright and reported as not taken; every other
        // source goes through the inherited handling.
        if (source.m_276093_(DamageTypes.f_268612_) ) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    public boolean m_20068_(){
        return true;
    }

    /**
     * These three empty overrides replace the inherited behaviour, so these calls have no effect
     * on this entity.
     */
    public void m_7334_(Entity entity){
    }
    protected void m_7324_(Entity entity) {
    }
    protected void m_6138_() {

    }
    public void m_6478_(MoverType moverType, Vec3 movement) {
        if (moverType == MoverType.SELF) {
            super.m_6478_(moverType, movement);  // 自身による移動のみ反映
        }
    }

    @Override
    public float m_146908_() {
        // Both rotation getters read the same "YROT" key, so they always match the value that
        // m_8119_ copies into the setters.
        return this.getPersistentData().m_128457_("YROT");
    }


    @Override
    public float m_6080_() {
        return this.getPersistentData().m_128457_("YROT");
    }
    public void m_8119_(){
        super.m_8119_();
        // All lifetime logic runs only when the level's f_46443_ flag is false; otherwise only the
        // inherited m_8119_ runs.
        if (!this.m_9236_().f_46443_) {
            this.f_19794_ = true;
            // Rewriting every rotation from "YROT" on each pass holds the entity at one fixed
            // facing, whatever the inherited logic changed.
            float yRot = this.getPersistentData().m_128457_("YROT");
            this.m_5618_(yRot);
            this.m_146922_(yRot);
            this.m_5616_(yRot);
            this.f_19859_ = yRot;
            // The counter is advanced before the phase test, so from a starting count of 0 the
            // first pass sees tick 1 and the debris phase covers ticks 1 to 9.
            this.setTick(this.getTick()+1);
            if (this.getTick() < 10){
                // ground starts at the entity's top and drops by 0.25 * size per pass: with size
                // 1.0 it is y + height at tick 1 and y + height - 2.0 at tick 9.
                double ground = this.m_20186_() + this.m_20206_() - (this.getTick() - 1) * 0.25 * this.getSize();
                // Adds 0.4 to the y component of the current motion on every debris pass, so if
                // nothing else changes it the total grows to 3.6 over nine passes.
                this.m_20256_(this.m_20184_().m_82520_(0,0.4,0));
                // Pitch is 1 plus Math.random(), so it ranges from 1 up to just under 2.
                this.m_9236_().m_6263_(null, this.m_20185_(), ground, this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, (float)(1f+Math.random()));
                DamageMath.DAMAGE(this,this.m_9236_(),this.m_20185_(),this.m_20186_()+ this.m_20206_(),this.m_20189_(),this.getDamage(),1d,6d,0,-1);
                Level world = this.m_9236_();
                // m_274561_ floors, so a negative coordinate such as x = -1.5 gives -2, the block
                // the point is in.
                BlockPos center = BlockPos.m_274561_(m_20185_(), ground, m_20189_());
                // Each axis takes only -1 and 0, so eight positions around the centre are tried,
                // and each spawns a piece only when the random float is above 0.7.
                for (int x = -1; x < 1; x++) {
                    for (int y = -1; y < 1; y++) {
                        for (int z = -1; z < 1; z++) {
                            if (world.f_46441_.m_188501_()> 0.7){
                                BlockPos pos = center.m_7918_(x, y, z);
                                BlockState state = world.m_8055_(pos);
                                // Every piece starts at the same point on the ground line and
                                // copies the state read at its offset, with no filter on what that
                                // state is.
                                FallingBlock obj = new FallingBlock(world,this.m_20185_(),ground,this.m_20189_(),state);
                                obj.setOwner(this.getOwner());
                                obj.setDamage(3);
                                // dx and dz are centred on zero by subtracting 0.5, and dy is
                                // raised by 1; all three are stored on the piece's persistent
                                // data.
                                double dx = world.f_46441_.m_188500_()-0.5;
                                double dy = world.f_46441_.m_188500_()+1;
                                double dz = world.f_46441_.m_188500_()-0.5;
                                obj.f_19794_ = true;
                                obj.getPersistentData().m_128347_("dx", dx);
                                obj.getPersistentData().m_128347_("dy", dy);
                                obj.getPersistentData().m_128347_("dz", dz);
                                // Each piece gets a size of 0.3 plus up to 0.6 scaled by the
                                // random float.
                                obj.setSize(0.3f+world.f_46441_.m_188501_()*0.6f);
                                world.m_7967_(obj);
                            }
                        }
                    }
                }
            }else{
                // From tick 10 on, the vector is zeroed on every pass, which holds the entity
                // still.
                this.m_20334_(0,0,0);

                // cnt is kept as a double in persistent data; because the debris phase ends at
                // tick 9, the 70th count, and with it the burst, comes on tick 79.
                this.getPersistentData().m_128347_("cnt", this.getPersistentData().m_128459_("cnt")+1);
                if (this.getPersistentData().m_128459_("cnt") >= 70){
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2, this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, this.m_9236_().f_46441_.m_188501_() * 2.0F);
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        // The particle packet is sent once per player in the level: 300 particles
                        // spread over a fifth of the entity's width and height, with the boolean
                        // argument true.
                        List<ServerPlayer> players = serverLevel.m_6907_();
                        for (var player: players){
                            serverLevel.m_8624_(player, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50705_.m_49966_()), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 300, this.m_20205_()*0.2, this.m_20206_()*0.2, this.m_20205_()*0.2, 0.5);
                        }
                    }
                    // Called only after the sound and particles, so the burst happens on the pass
                    // where cnt reaches 70.
                    this.m_146870_();
                }
            }
        }
    }

    public boolean m_7337_(Entity entity) {
        return super.m_7337_(entity);
    }
}
