/*
 * Per-call routines for the caster's Doma-themed skills, each driven by the "cnt1" counter in the
 * caster's persistent data. Each method branches on that counter: an earlier window aims or holds
 * the caster, a window or exact value fires the effect, and a final threshold writes 0 to "skill"
 * to end the skill. The counter is only read here, never advanced. Several routines fan particles
 * out to every ServerPlayer of a ServerLevel and add new Ab_Ice, Ice_Spike or Demon_Doma entities
 * to the world.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Ice;
import com.norvador.kimetsu.entity.custom.Obj.Ice_Spike;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Doma {

	public static void ChiriRenge(LivingEntity player,Level world) {
		// Reapplied on every call with a two-tick duration, so the effect lasts only while the
		// skill keeps running.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
		if(player.getPersistentData().m_128459_("cnt1")==1) {}
		// The test is equality, so the 20-projectile volley fires only on the call where cnt1
		// reads exactly 12, not on every later call.
		if (player.getPersistentData().m_128451_("cnt1") == 12) {
			player.m_21011_(InteractionHand.MAIN_HAND, true);
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
			for (int i = 0; i < 20;i++) {
				Ab_Ice ice = new Ab_Ice(ModEntityType.ICE.get(), world);
				ice.m_20219_(SkillMath.lookPos(player));
				// All 20 projectiles start from SkillMath.lookPos and share the caster's two
				// rotation values with spread 20, so the same call gives them different headings.
				ice.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 2,  20);
				ice.setDamage(SkillMath.Damage(player, 10));
				ice.m_20242_(true);
				ice.setHorming(true);
				ice.m_5602_(player);
				world.m_7967_(ice);
			}
		}
		// Ending clears "skill" in persistent data, removes ModEffects.START and, for a
		// KimetsuEntity, also resets its own skill field, so both records agree.
		if (player.getPersistentData().m_128451_("cnt1") >= 20) {
			player.getPersistentData().m_128405_("skill", 0);
			player.m_21195_(ModEffects.START);
			if (player instanceof KimetsuEntity) {
				KimetsuEntity mhc = (KimetsuEntity) player;
				mhc.setSkill(0);
			}
		}
	}
	public static void HasuHaGori(LivingEntity player,Level world) {
		// While cnt1 is at most 10 the caster is held and aimed; a Mob with a target aims at the
		// target's mid-height (feet y plus half its height) instead.
		if (player.getPersistentData().m_128459_("cnt1") <= 10) {
			SkillMath.Stop(player);
			SkillMath.getPower(player, world);
			if (player instanceof Mob) {
				Mob mob = (Mob) player;
				if (mob.m_5448_() != null) {
					SkillMath.getPower(player, mob.m_5448_().m_20185_(),
							mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2F,
							mob.m_5448_().m_20189_());
				}
			}
		}else if (player.getPersistentData().m_128459_("cnt1") <20) {
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1,world.f_46441_.m_188501_()*2);
			DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(), SkillMath.Damage(player, 19), 0.3D,5, 0, -1);
			// Each horizontal power is scaled by 1.4 and the vertical one is floored at 0.5, so a
			// y_power of -0.2 becomes -0.28 and is lifted to 0.5: the lunge always rises.
			player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 1.4D,
					Math.max(player.getPersistentData().m_128459_("y_power") * 1.4D, 0.5D),
					player.getPersistentData().m_128459_("z_power") * 1.4D));
		}else {
			// From cnt1 20 on, motion is zeroed on every call, but "skill" clears only once cnt1
			// passes 23, which keeps the caster still for calls 20 through 23.
			player.m_20334_(0D, 0, 0d);
			if(player.getPersistentData().m_128459_("cnt1")>23)player.getPersistentData().m_128347_("skill", 0D);
		}
	}
	public static void FuyuZareTsurara(LivingEntity player,Level world) {
		SkillMath.Stop(player);
		if (player.getPersistentData().m_128459_("cnt1") == 4) {
			for(int i=0;i<15;i++) {
				Ice_Spike obj = new Ice_Spike(ModEntityType.ICE_SPIKE.get(),player.m_9236_());
				double px = player.m_20185_();
				// Spikes start 20 to 30 blocks above the aim point: 20 plus a random value from 0
				// up to 10.
				double py = player.m_20186_()+20.0f + world.f_46441_.m_188501_() * 10;
				double pz = player.m_20189_();
				// Only a KimetsuEntity with a target drops the spikes over that target; any other
				// caster, or one without a target, drops them over its own position.
				if(player instanceof KimetsuEntity) {
					KimetsuEntity ent = (KimetsuEntity)player;
					if(ent.m_5448_()!=null) {
						px = ent.m_5448_().m_20185_();
						py = ent.m_5448_().m_20186_()+20.0f + world.f_46441_.m_188501_() * 10.0f;
						pz = ent.m_5448_().m_20189_();
					}
				}
				// Horizontal scatter is (random - 0.5) * 10, which spreads the spikes over a
				// 10-block square centred on the aim point.
				double x = px + (world.f_46441_.m_188501_() - 0.5D) * 10.0D ;
				double z = pz +(world.f_46441_.m_188501_() - 0.5D) * 10.0D ;
				
				obj.m_6027_(x,py,z);
				obj.setOwner(player);
				obj.setDamage(SkillMath.Damage(player, 4));
				if (world instanceof ServerLevel) {
					ServerLevel _level = (ServerLevel) world;
					List<ServerPlayer> players = _level.m_6907_();
					for (ServerPlayer serverPlayer : players) {
				        _level.m_8624_(serverPlayer, ModParticles.MIST.get(), true, obj.m_20185_(), obj.m_20186_()+obj.m_20206_()/2F, obj.m_20189_(), 100, obj.m_20205_()*0.2D, obj.m_20206_()*0.2D,obj.m_20205_()*0.2D, 0);
					}
				}
				world.m_7967_(obj);
			}
		}
		if (player.getPersistentData().m_128459_("cnt1") >14)player.getPersistentData().m_128347_("skill", 0D);
	}
	public static void IteGumo(LivingEntity player,Level world) {
		double x_pos = player.m_20185_();
		double y_pos = player.m_20186_();
		double z_pos = player.m_20189_();
		SkillMath.Stop(player);
		// Once cnt1 exceeds 30 the call only ends the skill. Up to that point every call repeats
		// the sound, the mist burst and the damage at the position read before SkillMath.Stop.
		if (player.getPersistentData().m_128459_("cnt1") > 30)player.getPersistentData().m_128347_("skill", 0D);
		else {
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1,world.f_46441_.m_188501_()*2);
			if (world instanceof ServerLevel) {
				ServerLevel _level = (ServerLevel) world;
				List<ServerPlayer> players = _level.m_6907_();
				for (ServerPlayer serverPlayer : players) {
			        _level.m_8624_(serverPlayer, ModParticles.MIST.get(), true, player.m_20185_(), player.m_20186_()+player.m_20206_()/2F, player.m_20189_(), 100, 3, 3,3, 0.2);
				}
			}
			DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos,
					SkillMath.Damage(player, 10), 0.3D,12, 0, 5);
		}
	}
	
	public static void KesshoNoMiko(LivingEntity player,Level world) {
		if (player.getPersistentData().m_128459_("cnt1") == 1) {
			// Counts Demon_Doma entities owned by this caster inside its bounding box inflated by
			// 400 blocks; clones outside that box are not counted.
			int count =world.m_45976_(Demon_Doma.class, player.m_20191_().m_82400_(400.0D)).stream().filter(e->player.equals(e.getOwner())).toList().size();
			// The cap is checked before both clones spawn, so 5 existing clones pass the check and
			// the caster ends up with 7.
			if(count>=6) {
				player.getPersistentData().m_128347_("skill", 0D);
				return;
			}
			for (int i = 0; i < 2; i++) {
				world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1,world.f_46441_.m_188501_()*2);
				Demon_Doma obj = new Demon_Doma(ModEntityType.DEMON_DOMA.get(),player.m_9236_());
				double px = player.m_20185_();
				double py = player.m_20186_();
				double pz = player.m_20189_();
				// Each clone lands within 3 blocks of the caster on x and z, at the caster's own
				// height.
				double x = px + (world.f_46441_.m_188501_() - 0.5D) * 6.0D;
				double z = pz +(world.f_46441_.m_188501_() - 0.5D) * 6.0D;
				double y = py;
				obj.m_6027_(x,y,z);
				obj.setOwner(player);
				if (world instanceof ServerLevel) {
					ServerLevel _level = (ServerLevel) world;
					List<ServerPlayer> players = _level.m_6907_();
					for (ServerPlayer serverPlayer : players) {
				        _level.m_8624_(serverPlayer, ModParticles.MIST.get(), true, obj.m_20185_(), obj.m_20186_()+obj.m_20206_()/2F, obj.m_20189_(), 100, obj.m_20205_()*0.2D, obj.m_20206_()*0.2D,obj.m_20205_()*0.2D, 0D);
					}
				}
				obj.setSize(0.5f);
				player.m_9236_().m_6263_(null, obj.m_20185_(), obj.m_20186_(), obj.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
				obj.m_21153_(50);
				// The "Bunshin" flag in the clone's persistent data marks it as a spawned copy,
				// separate from the owner set above.
				obj.getPersistentData().m_128379_("Bunshin",true);
				world.m_7967_(obj);
			}
		}
		// Clones spawn only when cnt1 is exactly 1; "skill" clears once cnt1 exceeds 3.
		if (player.getPersistentData().m_128459_("cnt1") > 3) player.getPersistentData().m_128347_("skill", 0D);
	}
}
