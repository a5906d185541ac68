/*
 * Defines a GeckoLib-animated DemonEntity that may dodge an incoming m_6469_ call by teleporting
 * instead of taking it. When the random roll passes, attemptTeleport samples up to 16 random
 * columns within 16 blocks and keeps only those in m_6857_ bounds, at or slightly above its
 * current height, and passing canTeleportTo. It sends particles at the old position, then moves.
 * Animation works as in the sibling demons through predicate and hand. Unlike them, the demon
 * effects are applied in m_6518_, not onAddedToWorld.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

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

public class Demon_Kocho extends DemonEntity implements GeoEntity{

    /**
     * GeckoLib reads this entity's animation state from this single cache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Static attribute builder. The first value, 220, is lower than the siblings' 600 and 400; the
     * rest match.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 220.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }

    public Demon_Kocho(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Chooses the body clip. If m_6084_() is false the clip is idle. With skill 0, moving gives
     * dash when isTargetNow() is true and walk otherwise, and standing gives idle.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if(m_6084_()){
            if(this.getSkill()==0){
                if(event.isMoving()){
                    if(isTargetNow()){
                        controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
                    }
                    else{
                        controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                    }
                }
                else{
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            }
            else{ RawAnimation rawAnimation =null;
                // Default for nonzero skills, e.g. skill 2 plays skill_2.
                rawAnimation=RawAnimation.begin().then("skill_"+this.getSkill(), Animation.LoopType.LOOP);

                if(this.getSkill()==1){
                    // Only skill 1 appends the punch type, e.g. skill_1_3 for punch type 3.
                    rawAnimation=RawAnimation.begin().then("skill_"+this.getSkill()+"_"+this.getPunchType(), Animation.LoopType.LOOP);
                    // At sync tick 0 skill 1 shows movement instead: dash if moving, idle if not.
                    if(this.getSyncTick()==0){
                        if(event.isMoving()){
                            rawAnimation=RawAnimation.begin().then("dash", Animation.LoopType.LOOP);
                        }
                        else{
                            rawAnimation=RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }
                }
                controller.setAnimation(rawAnimation);
            }
        }
        else{
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Layered controller that shows only whether any skill is active: skill_now when nonzero,
     * skill_non when zero.
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if(this.getSkill()!=0){
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }
        else{
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Both controllers use a 0-tick transition, so clip changes happen without blending.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "hand", 0, this::hand));
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The teleport is tried only when the random float is above 0.7 and m_7639_() is not null.
        // Otherwise, or if every teleport attempt fails, the call goes on to super.
        if (this.m_9236_().f_46441_.m_188501_() > 0.7 && source.m_7639_() != null) {
            if (attemptTeleport()) {
                // Returns false without calling super, so this call's effect on the entity is
                // skipped entirely.
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Returns true only after the entity has been moved. It returns false outside a ServerLevel or
     * when none of the 16 candidates qualifies.
     */
    private boolean attemptTeleport() {
        if (this.m_9236_() instanceof ServerLevel level) {
            BlockPos currentPos = this.m_20183_();
            int attempts = 16;

            for (int i = 0; i < attempts; i++) {

                // The offset is (r - 0.5) * 32, so r = 0.75 at x = 100 gives 108; the range is
                // from -16 up to just under +16 blocks.
                double dx = currentPos.m_123341_() + (level.f_46441_.m_188500_() - 0.5) * 32;
                double dz = currentPos.m_123343_() + (level.f_46441_.m_188500_() - 0.5) * 32;

                // m_274561_ floors, so dx = 108.9 checks column 108 and dx = -108.9 column -109,
                // the column the entity lands in. Candidates that fail this bounds test are skipped.
                if (!level.m_6857_().m_61937_(BlockPos.m_274561_(dx, 0, dz))) {
                    continue;
                }

                // The height comes from the MOTION_BLOCKING_NO_LEAVES heightmap, so the target is
                // the top surface of that column.
                BlockPos topPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(dx, 0, dz));
                double dy = topPos.m_123342_();


                // Only targets at most 20 above the current m_20186_() and never below it are
                // accepted. With m_20186_() at 64, a top of 70 passes, while 90 (26 up) and 60
                // fail.
                if (dy - this.m_20186_() > 20 || dy < this.m_20186_()) {
                    continue;
                }

                if (canTeleportTo(level, topPos)) {

                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        // Particles go to every player in the level, not just nearby ones, and are
                        // emitted before m_6021_, so they mark the old position.
                        List<ServerPlayer> players = serverLevel.m_6907_();
                        for (ServerPlayer serverPlayer : players) {
                            // サーバー側からクライアント側にパーティクルの送信をする
                            serverLevel.m_8624_(serverPlayer, ModParticles.CHO.get(), true, this.m_20185_(), this.m_20186_()+this.m_20206_()/2.0f, this.m_20189_(), 100, this.m_20205_() * 0.2, this.m_20206_() * 0.2, this.m_20205_() * 0.2, 0.1);
                        }
                    }
                    // Moves to the unrounded dx and dz at the heightmap y. The loop exits on the
                    // first success.
                    this.m_6021_(dx, dy, dz);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts pos only if the state at pos.m_7495_() passes m_280296_() and both pos and
     * pos.m_7494_() pass m_46859_.
     */
    private boolean canTeleportTo(Level level, BlockPos pos) {

        BlockPos below = pos.m_7495_();
        BlockState stateBelow = level.m_8055_(below);
        boolean solidBelow = stateBelow.m_280296_();


        boolean airHere = level.m_46859_(pos);
        boolean airAbove = level.m_46859_(pos.m_7494_());

        return solidBelow && airHere && airAbove;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // Empty on purpose: no fall handling, so no fall damage
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }


    /**
     * The demon effects are applied here instead of in onAddedToWorld.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        if(!this.m_9236_().f_46443_) {

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Executes as this entity at permission level 4, so @s is this demon: infinite
                // duration, amplifier 12, particles hidden.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(
                        CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel,
                        4, this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this
                ), "effect give @s kimetsunoyaiba:demon infinite 12 true");

            }
            // The first effect uses amplifier 14, while the command above passes 12. Both effects
            // last Integer.MAX_VALUE ticks with the two flags false.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 14, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

        }
        // The result from super is returned unchanged, so groupData handling stays with the parent
        // class.
        return super.m_6518_(level, difficulty, spawnType, groupData,tag);
    }
}
