// Stand-in for net.minecraft.world.entity.Entity (host, not rebuilt): position, motion, rotation, box, block collision, synced data, caps, NBT.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider, IForgeEntity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static double viewScale = 1.0;
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private float maxUpStep;
    private boolean onGround, noGravity, sprinting, shiftKeyDown, wasTouchingWater;
    public boolean horizontalCollision, verticalCollision;
    private float moveDist, nextStep = 1;
    @Nullable
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public float f_19789_;
    public boolean f_19794_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    public final SynchedEntityData f_19804_;
    public boolean f_19850_ = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Derived from the numeric id, so it repeats from run to run; the real entity takes a
        // random UUID.
        this.uuid = new UUID(0x6b696d6574737500L | id, id * 0x9E3779B97F4A7C15L);
        this.dimensions = type.m_20680_();
        this.eyeHeight = dimensions.f_20378_ * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    // ---- ticking ----
    public void setOldPosAndRot() {
        f_19790_ = m_20185_();
        f_19791_ = m_20186_();
        f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_8119_() {
        baseTick();
    }

    /**
     * Handles only water, the water fall reset and the below-world discard; the real baseTick also
     * does fire, lava, portals and freezing.
     */
    public void baseTick() {
        updateInWaterState();
        if (wasTouchingWater) f_19789_ = 0;
        if (m_20186_() < level.m_141937_() - 64) m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * Any water block touching the slightly shrunk box counts, whatever its fluid height, and
     * currents don't push as they do in the real check.
     */
    private void updateInWaterState() {
        wasTouchingWater = false;
        forEachBlockIn(bb.m_82400_(-0.001), (pos, state) -> {
            if (state.getBlock() == Blocks.f_49990_) wasTouchingWater = true;
        });
    }

    private void forEachBlockIn(AABB box, java.util.function.BiConsumer<BlockPos, BlockState> action) {
        for (int x = floor(box.f_82288_); x <= floor(box.f_82291_); x++)
            for (int y = floor(box.f_82289_); y <= floor(box.f_82292_); y++)
                for (int z = floor(box.f_82290_); z <= floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    action.accept(pos, level.m_8055_(pos));
                }
    }

    private static int floor(double d) {
        return (int) Math.floor(d);
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    public void m_20101_() {
        updateInWaterState();
    }

    // ---- position and box ----
    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
    }

    /**
     * Always the block 0.2 below the feet; the real method prefers the supporting block found
     * while moving.
     */
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_());
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public double m_20188_() {
        return m_20186_() + eyeHeight;
    }

    public float m_20192_() {
        return eyeHeight;
    }

    public Vec3 m_20299_(float partialTick) {
        double x = Mth.m_14139_(partialTick, f_19790_, m_20185_());
        double y = Mth.m_14139_(partialTick, f_19791_, m_20186_()) + eyeHeight;
        double z = Mth.m_14139_(partialTick, f_19792_, m_20189_());
        return new Vec3(x, y, z);
    }

    public void m_20343_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        bb = makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        float w = dimensions.f_20377_ / 2F;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + dimensions.f_20378_, m_20189_() + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19790_ = x;
        f_19791_ = y;
        f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_20219_(Vec3 v) {
        m_6027_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_20324_(double x, double y, double z) {
        m_6021_(x, y, z);
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /**
     * Derived from shiftKeyDown; the real pose is synced data that other states such as swimming
     * or sleeping set.
     */
    public Pose getPose() {
        return shiftKeyDown ? Pose.CROUCHING : Pose.STANDING;
    }

    public void m_6210_() {
        EntityDimensions d = m_6972_(getPose());
        this.dimensions = d;
        this.eyeHeight = d.f_20378_ * 0.85F;
        this.bb = makeBoundingBox();
    }

    public double m_20238_(Vec3 v) {
        return position.distanceToSqr(v);
    }

    public double m_20275_(double x, double y, double z) {
        return m_20238_(new Vec3(x, y, z));
    }

    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20238_(e.m_20182_()));
    }

    // ---- rotation ----
    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * A non-finite value throws here; the real setter logs it and keeps the old rotation.
     */
    public void m_146922_(float v) {
        if (!Float.isFinite(v)) throw new IllegalStateException("Invalid entity rotation: " + v);
        yRot = v;
    }

    public void m_146926_(float v) {
        if (!Float.isFinite(v)) throw new IllegalStateException("Invalid entity rotation: " + v);
        xRot = v;
    }

    public float m_6080_() {
        return 0;
    }

    public void m_5616_(float v) {
    }

    public void m_5618_(float v) {
    }

    public Vec2 m_20155_() {
        return new Vec2(xRot, yRot);
    }

    public Vec3 m_20154_() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 m_20252_(float partialTick) {
        return calculateViewVector(Mth.m_14179_(partialTick, f_19860_, xRot), Mth.m_14179_(partialTick, f_19859_, yRot));
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        float pitchRad = xRot * ((float) Math.PI / 180F);
        float yawRad = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yawRad), sinYaw = Mth.m_14031_(yawRad), cosPitch = Mth.m_14089_(pitchRad), sinPitch = Mth.m_14031_(pitchRad);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /**
     * Always 1.0 since nothing sets viewScale; the real scale follows the client's entity distance
     * option.
     */
    public static double m_20150_() {
        return viewScale;
    }

    // ---- motion ----
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        deltaMovement = v;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean v) {
        noGravity = v;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean v) {
        sprinting = v;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean v) {
        shiftKeyDown = v;
    }

    public boolean m_6047_() {
        return getPose() == Pose.CROUCHING;
    }

    public void m_274367_(float v) {
        maxUpStep = v;
    }

    /**
     * Unlike the real move, there is no stuck-in-block slowdown, sneaking edge back-off, block
     * speed factor or inside-block check.
     */
    public void m_6478_(MoverType type, Vec3 move) {
        if (f_19794_) {
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
            return;
        }
        List<VoxelShape> solids = new ArrayList<>();
        for (Entity e : level.m_6443_(Entity.class, bb.expandTowards(move).m_82400_(maxUpStep), e -> e != this && m_7337_(e)))
            solids.add(new VoxelShape(List.of(e.m_20191_())));
        Vec3 done = m_198894_(this, move, bb, level, solids);
        if (maxUpStep > 0 && (onGround || move.f_82480_ < 0) && (done.f_82479_ != move.f_82479_ || done.f_82481_ != move.f_82481_)) {
            Vec3 up = m_198894_(this, new Vec3(move.f_82479_, maxUpStep, move.f_82481_), bb, level, solids);
            Vec3 down = m_198894_(this, new Vec3(0, -maxUpStep, 0), bb.m_82383_(up), level, solids);
            Vec3 stepped = up.m_82549_(down);
            if (stepped.m_165924_() > done.m_165924_()) done = stepped;
        }
        m_6034_(m_20185_() + done.f_82479_, m_20186_() + done.f_82480_, m_20189_() + done.f_82481_);
        horizontalCollision = done.f_82479_ != move.f_82479_ || done.f_82481_ != move.f_82481_;
        verticalCollision = done.f_82480_ != move.f_82480_;
        onGround = verticalCollision && move.f_82480_ < 0;
        BlockPos on = m_20097_();
        BlockState onState = level.m_8055_(on);
        m_7840_(done.f_82480_, onGround, onState, on);
        Vec3 v = m_20184_();
        if (horizontalCollision) m_20334_(done.f_82479_ != move.f_82479_ ? 0 : v.f_82479_, v.f_82480_, done.f_82481_ != move.f_82481_ ? 0 : v.f_82481_);
        // Vertical motion is zeroed on any vertical hit; the real code lets the block landed on
        // decide, so slime can bounce.
        if (verticalCollision) m_20334_(m_20184_().f_82479_, 0, m_20184_().f_82481_);
        if (onGround && m_142319_() != MovementEmission.NONE) {
            moveDist += (float) done.m_165924_() * 0.6F;
            if (moveDist > nextStep && !onState.m_60795_()) {
                nextStep = moveDist + 1;
                m_7355_(on, onState);
            }
        }
        m_20101_();
    }

    /**
     * Unlike the real method, the world border is never added as a collision shape.
     */
    public static Vec3 m_198894_(@Nullable Entity entity, Vec3 move, AABB box, Level level, List<VoxelShape> shapes) {
        List<AABB> boxes = new ArrayList<>(level.blockCollisions(box.expandTowards(move)));
        for (VoxelShape s : shapes) boxes.addAll(s.m_83299_());
        double dx = move.f_82479_, dy = move.f_82480_, dz = move.f_82481_;
        dy = clip(boxes, box, 1, dy);
        box = box.move(0, dy, 0);
        boolean xFirst = Math.abs(dx) >= Math.abs(dz);
        if (!xFirst) {
            dz = clip(boxes, box, 2, dz);
            box = box.move(0, 0, dz);
        }
        dx = clip(boxes, box, 0, dx);
        box = box.move(dx, 0, 0);
        if (xFirst) dz = clip(boxes, box, 2, dz);
        return new Vec3(dx, dy, dz);
    }

    private static double clip(List<AABB> boxes, AABB box, int axis, double d) {
        for (AABB o : boxes) {
            if (Math.abs(d) < 1.0E-7) return 0;
            double[] mn = {box.f_82288_, box.f_82289_, box.f_82290_}, mx = {box.f_82291_, box.f_82292_, box.f_82293_};
            double[] omn = {o.f_82288_, o.f_82289_, o.f_82290_}, omx = {o.f_82291_, o.f_82292_, o.f_82293_};
            boolean overlap = true;
            for (int a = 0; a < 3; a++)
                if (a != axis && !(mn[a] < omx[a] - 1.0E-7 && mx[a] > omn[a] + 1.0E-7)) overlap = false;
            if (!overlap) continue;
            if (d > 0 && mx[axis] <= omn[axis] + 1.0E-7) d = Math.min(d, omn[axis] - mx[axis]);
            else if (d < 0 && mn[axis] >= omx[axis] - 1.0E-7) d = Math.max(d, omx[axis] - mn[axis]);
        }
        return d;
    }

    /**
     * Damage goes straight to causeFallDamageFrom; the real code routes it through the landed-on
     * block, so hay bales or slime change it.
     */
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (f_19789_ > 0) causeFallDamageFrom(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    protected void causeFallDamageFrom(float distance) {
        m_142535_(distance, 1.0F, m_269291_().fall());
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    protected MovementEmission m_142319_() {
        return MovementEmission.ALL;
    }

    /**
     * Fixed volume and pitch; the real step sound scales them by the block's sound type.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(state.m_60827_().getStepSound(), 0.15F, 1.0F);
    }

    // ---- collision between entities ----
    public boolean m_5829_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        return other.m_5829_();
    }

    public void m_7334_(Entity other) {
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx /= d;
            dz /= d;
            double s = Math.min(1.0, 1.0 / d) * 0.05;
            dx *= s;
            dz *= s;
            if (m_6094_()) m_20256_(m_20184_().m_82520_(-dx, 0, -dz));
            if (other.m_6094_()) other.m_20256_(other.m_20184_().m_82520_(dx, 0, dz));
        }
    }

    // ---- misc flags and names ----
    public boolean m_5825_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6052_() {
        return false;
    }

    public boolean m_6127_() {
        return false;
    }

    /**
     * No fallback for a NaN box size, which the real check replaces with 1.0.
     */
    public boolean m_6783_(double distSqr) {
        double d = bb.m_82309_() * 64.0 * viewScale;
        return distSqr < d * d;
    }

    @Nullable
    public Team m_5647_() {
        return null;
    }

    /**
     * Always the type's name; the real getName returns a custom name when one is set.
     */
    public Component m_7755_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    /**
     * The real display name adds team formatting and a hover event; here it is the bare name.
     */
    public Component m_5446_() {
        return m_7755_();
    }

    public void m_213846_(Component message) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /**
     * No isSilent check; the real entity plays nothing while silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
    }

    public DamageSources m_269291_() {
        return level.m_269291_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // ---- lifecycle ----
    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) invalidateCaps();
        level.removeEntity(this);
    }

    public void onAddedToWorld() {
    }

    public void revive() {
        removalReason = null;
        capsValid = true;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public void m_141965_(ClientboundAddEntityPacket packet) {
        m_7678_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_(), packet.getYRot(), packet.getXRot());
        setId(packet.getId());
        setUUID(packet.getUUID());
    }

    // ---- Forge: persistent data and capabilities ----
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilityProviders() {
        return capabilities;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (capsValid) {
            for (ICapabilityProvider p : capabilities.values()) {
                LazyOptional<T> r = p.getCapability(cap, side);
                if (r.isPresent()) return r;
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    public void invalidateCaps() {
        capsValid = false;
    }

    // ---- NBT ----
    @Nullable
    public String m_20078_() {
        ResourceLocation key = EntityType.m_20613_(type);
        return type.canSerialize() && key != null ? key.toString() : null;
    }

    public boolean save(CompoundTag tag) {
        String id = m_20078_();
        if (id == null || isRemoved()) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", vec(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", vec(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        CompoundTag rot = new CompoundTag();
        rot.m_128350_("yaw", yRot);
        rot.m_128350_("pitch", xRot);
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((k, p) -> {
            if (p instanceof INBTSerializable s) caps.m_128365_(k.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    private static CompoundTag vec(double x, double y, double z) {
        CompoundTag t = new CompoundTag();
        t.m_128347_("x", x);
        t.m_128347_("y", y);
        t.m_128347_("z", z);
        return t;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos"), mot = tag.m_128469_("Motion"), rot = tag.m_128469_("Rotation");
        m_20334_(mot.m_128459_("x"), mot.m_128459_("y"), mot.m_128459_("z"));
        m_7678_(pos.m_128459_("x"), pos.m_128459_("y"), pos.m_128459_("z"), rot.m_128457_("yaw"), rot.m_128457_("pitch"));
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").copy();
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((k, p) -> {
            if (p instanceof INBTSerializable s && caps.m_128441_(k.toString())) s.deserializeNBT(caps.get(k.toString()));
        });
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_20078_() + " #" + id + " " + String.format("%.2f, %.2f, %.2f", m_20185_(), m_20186_(), m_20189_()) + "]";
    }

    /**
     * Only two reasons; the real enum also has the unloading and dimension-change ones, which do
     * not destroy the entity.
     */
    public enum RemovalReason {
        KILLED(true), DISCARDED(true);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }

    public enum MovementEmission {
        NONE, ALL
    }
}
