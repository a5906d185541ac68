// Stand-in for net.minecraft.world.entity.Mob (host, not rebuilt): AI mob: goal and target selectors, straight-line navigation, melee, despawn.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;
    @Nullable
    private Vec3 moveTarget;
    private double moveSpeed;
    private int moveTicks;
    private float speed;
    protected int noActionTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() {
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return reason == MobSpawnType.SPAWNER || level.m_8055_(pos.m_7495_()).m_280296_();
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }

    // ---- target ----
    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    // ---- navigation (straight line) ----
    public void moveTo(double x, double y, double z, double speed) {
        moveTarget = new Vec3(x, y, z);
        moveSpeed = speed;
        moveTicks = 0;
    }

    public void stopMoving() {
        moveTarget = null;
    }

    public boolean isMoveDone() {
        return moveTarget == null;
    }

    public void lookAt(Entity e, float maxTurn) {
        // maxTurn is ignored and the head yaw and pitch snap to the target at once, unlike the
        // game's Mob, which turns by at most a capped step each tick.
        double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
        double dy = e.m_20188_() - m_20188_();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        m_5616_(yaw);
        m_146926_(pitch);
    }

    @Override
    protected void serverAiStep() {
        // Both selectors run a full tick every tick here, whereas the game's Mob does a full tick
        // only every other tick and otherwise just ticks the running goals.
        noActionTime++;
        f_21346_.tick();
        f_21345_.tick();
        xxa = 0;
        zza = 0;
        if (moveTarget == null) return;
        double dx = moveTarget.f_82479_ - m_20185_(), dz = moveTarget.f_82481_ - m_20189_();
        if (dx * dx + dz * dz < 0.25 || ++moveTicks > 200 || (horizontalCollision && moveTicks > 20)) {
            moveTarget = null;
            return;
        }
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        m_146922_(yaw);
        m_5618_(yaw);
        m_5616_(yaw);
        speed = (float) (moveSpeed * super.getSpeed());
        zza = speed;
        if (horizontalCollision && m_20096_()) m_20256_(m_20184_().m_82520_(0, 0.42, 0));
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void aiStep() {
        m_21203_();
        super.aiStep();
    }

    // ---- melee ----
    @Override
    public boolean m_7327_(Entity target) {
        // Only the attack-damage attribute is applied here, whereas the game's Mob also adds
        // knockback, enchantment damage and fire aspect.
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(m_269291_().mobAttack(this), damage);
        if (hurt) m_21335_(target);
        return hurt;
    }

    public double getMeleeAttackRangeSqr(LivingEntity target) {
        return m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_();
    }

    // ---- equipment, interaction ----
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        setItemSlot(slot, stack);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        // Only the alive check comes before m_6071_, whereas the game's Mob first handles leads
        // and name tags.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- despawn ----
    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_6785_(double distSqr) {
        return true;
    }

    protected boolean m_8028_() {
        return false;
    }

    public void m_6043_() {
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) {
            m_146870_();
        } else if (!persistenceRequired) {
            Entity player = null;
            double best = Double.MAX_VALUE;
            // Players are found only within 10000 blocks of the box, unlike the game's Mob, which
            // takes the nearest player at any distance.
            for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0E4), p -> !p.m_5833_())) {
                double d = p.m_20238_(m_20182_());
                if (d < best) {
                    best = d;
                    player = p;
                }
            }
            if (player != null) {
                int far = m_6095_().getCategory().getDespawnDistance(), near = m_6095_().getCategory().getNoDespawnDistance();
                if (best > far * far && m_6785_(best)) m_146870_();
                else if (noActionTime > 600 && f_19796_.m_188503_(800) == 0 && best > near * near && m_6785_(best)) m_146870_();
                else if (best < near * near) noActionTime = 0;
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && !isRemoved()) m_6043_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
