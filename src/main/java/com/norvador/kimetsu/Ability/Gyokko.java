/*
 * Per-call routines for the caster's Gyokko-themed skills, each keyed to the "cnt1" value in
 * persistent data and ended by writing 0 to "skill" (and, in some routines, removing
 * ModEffects.START). Strikes are modelled as chains of DamageMath.DAMAGE calls at points stepped
 * along the look vector, or as bursts around the caster. Projectile skills add Ab_Fish entities to
 * the world, launched from lookPos here, a helper that computes a point just in front of the
 * caster. Some routines read "cnt1" through the int getter and others through the double getter.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Fish;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.network.WyNetwork;
import com.norvador.kimetsu.network.server.SPushPacket;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Gyokko {

	public static void KamiNoTe_Kyoshu(LivingEntity player, Level world) {
		final int maxcnt = 20;
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2, false, false));
		double dis = 0.0D;
		int max = 30;
		float size;

		player.m_21011_(InteractionHand.MAIN_HAND, true);
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (2 * Math.random()));
		size = 0.5F;
		int range = 3;
		float knockback = 0.1f;
		// The punch size is randomised from 0.5 up to 0.75 (0.5 plus up to half of itself).
		size = size + world.f_46441_.m_188501_() * (size * 0.5F);
		Vec3 look = player.m_20154_().m_82541_();
		// right is the horizontal side vector, found as the cross product of the look direction
		// with world up.
		Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
		Vec3 left = right.m_82490_(-1);
		Vec3 up = new Vec3(0, 1, 0);

		double width = 2.0D; // 全体の横幅

		// 横ランダム（-width/2? width/2）
		double randomOffsetRight = Math.random() * width - width / 2.0D;
		// 縦ランダム（-width/2? width/2）
		double randomOffsetUp = Math.random() * width - width / 2.0D;

		// The six candidates are the centre, one sideways shift each way, a vertical shift, and
		// the two diagonals. One is chosen at random per call, so successive punches scatter
		// around the aim line.
		Vec3[] offsets = { new Vec3(0, 0, 0),

				// 左右
				right.m_82490_(randomOffsetRight),

				left.m_82490_(randomOffsetRight),

				// 上下・斜め（同時加算）
				up.m_82490_(randomOffsetUp), right.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp)),

				left.m_82490_(randomOffsetRight).m_82549_(up.m_82490_(randomOffsetUp)) };
		Vec3 offset = offsets[(int) (Math.random() * offsets.length)];
		dis = 0;
		for (int i = 1; i <= max; i++) {
			dis += 0.2D;
			double spawnX = player.m_20185_() + offset.f_82479_ + look.f_82479_ * dis;
			double spawnY = player.m_20188_() + offset.f_82480_ + look.f_82480_ * dis;
			double spawnZ = player.m_20189_() + offset.f_82481_ + look.f_82481_ * dis;
			if (world instanceof ServerLevel) {
				ServerLevel _level = (ServerLevel) world;
				List<ServerPlayer> serverPlayers = _level.m_6907_();
				for (ServerPlayer serverPlayer : serverPlayers) {
					_level.m_8624_(serverPlayer, new PunchParticleOptions(player.m_6080_(), player.m_146909_(),size), true,
							spawnX, spawnY, spawnZ, 1, 0.1D, 0.1D, 0.1D, 0);
				}
			}
			// Once cnt1 reaches maxcnt the knockback of the closing punch rises from 0.1 to 1.
			if(player.getPersistentData().m_128451_("cnt1") >= maxcnt) knockback = 1f;
			DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ,
					SkillMath.TaijutsuDamage(player, 19.0D), SkillMath.DamageKnockBack(player, knockback), range, 6, 2);
		}
		if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {
			player.getPersistentData().m_128405_("skill", 0);
			if(player instanceof KimetsuEntity kimetsu) kimetsu.setSkill(0);
			player.m_21195_(ModEffects.START);
		}
	}

	public static void KamiNoTe(LivingEntity player, Level world) {
		// The power vector is taken from the caster's look and, for a Mob with a target, re-aimed
		// at the target's mid-height; the x_power and z_power stored for the caster are then read
		// as the dash direction.
		SkillMath.getPower(player, world);
		if (player instanceof Mob) {
			Mob mob = (Mob) player;
			if (mob.m_5448_() != null) {
				SkillMath.getPower(player, mob.m_5448_().m_20185_(),
						mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2F, mob.m_5448_().m_20189_());
			}
		}
		double x_pos = 0;
		double y_pos = 0;
		double z_pos = 0;
		double x_center = 0;
		double y_center = 0;
		double z_center = 0;
		double yaw_now = 0;
		double rad_now = 0;
		double rad = 0;
		double dis = 0;
		double speed = 0.8D;

		// A Player gets the dash through an SPushPacket sent to its own client, while any other
		// entity has the motion set directly. In both cases the horizontal power is scaled by 0.8
		// and the current vertical speed is kept.
		if (player instanceof Player pl) {
			WyNetwork.sendTo(new SPushPacket(player.m_19879_(),
					player.getPersistentData().m_128459_("x_power") * speed, player.m_20184_().f_82480_,
					player.getPersistentData().m_128459_("z_power") * speed,""), pl);
		} else {
			player.m_20334_(player.getPersistentData().m_128459_("x_power") * speed,
					player.m_20184_().f_82480_, player.getPersistentData().m_128459_("z_power") * speed);
		}

		// Strikes land only on even cnt1 values, so the dash hits every other call.
		if (player.getPersistentData().m_128459_("cnt1") % 2 == 0) {
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
			DamageMath.DAMAGE(player, world, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SkillMath.TaijutsuDamage(player, 19.0D), SkillMath.DamageKnockBack(player, 0.8D), 4, 6,
					2);
			if (player.m_20096_()) {
				world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
				if (world instanceof ServerLevel) {
					ServerLevel _level = (ServerLevel) world;
					List<ServerPlayer> players = _level.m_6907_();
					for (ServerPlayer serverPlayer : players) {
				        _level.m_8624_(serverPlayer, ParticleTypes.f_123759_, true, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3, 0.1D,0.1D, 0.1D,0.2D);
					}
				}
				// Three Ab_Fish are thrown with the second rotation argument between -90 and -60,
				// the third between 0 and 360, and a speed between 0.1 and 0.6.
				for (int i = 0; i < 3; i++) {
					Ab_Fish fish = new Ab_Fish(ModEntityType.FISH.get(), world);
					fish.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
					fish.m_37251_(player, -(world.f_46441_.m_188501_() * 30.0F + 60.0f),
							(world.f_46441_.m_188501_() * 360.0F), 0, (0.1f+ world.f_46441_.m_188501_() * 0.5F),
							0);
					fish.m_5602_(player);
					fish.setTick(20);
					world.m_7967_(fish);
				}
			}
		}
		// Ending also resets "cnt2" and removes ModEffects.START; unlike other routines it does
		// not call setSkill on a KimetsuEntity.
		if (player.getPersistentData().m_128459_("cnt1") >= 15) {
			player.getPersistentData().m_128347_("cnt2", 0D);
			player.m_21195_(ModEffects.START);
			player.getPersistentData().m_128347_("skill", 0D);
		}

	}
	/**
	 * Returns a point 0.8 blocks ahead using only the look vector's x and z, at two-thirds of the
	 * entity's height; an entity 1.8 tall gives y + 1.2.
	 */
	public static Vec3 lookPos(LivingEntity en) {
		return new Vec3(en.m_20185_() +en.m_20154_().f_82479_*0.8F,
				en.m_20186_() + en.m_20206_()*(2.0D / 3.0D),
				en.m_20189_() + en.m_20154_().f_82481_*0.8F);
	}

	public static void IchimanKakkuNengyo(LivingEntity player, Level world) {

		SkillMath.Stop(player);
		// Volleys repeat on every call from cnt1 10 onward, including the call at 30 that also
		// ends the skill. If cnt1 goes up by one per call, that is 21 volleys of 20 homing fish.
		if (player.getPersistentData().m_128451_("cnt1") >= 10) {
			double x_pos = lookPos(player).f_82479_;
			double y_pos = lookPos(player).f_82480_;
			double z_pos = lookPos(player).f_82481_;
			SkillMath.ParticleVector2(world, 0, 10D, 50D, 0.3D, x_pos,
					x_pos + player.m_20154_().f_82479_ * 1.4D, y_pos,
					y_pos + player.m_20154_().f_82480_ * 1.4D, z_pos,
					z_pos + player.m_20154_().f_82481_ * 1.4D, "kimetsu:water_particle");
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
			float speed = 0.8f;
			// Each fish shares the caster's rotation with speed 0.8 and spread 80, so the volley
			// fans out widely before homing.
			for (int i = 0; i < 20; i++) {
				Ab_Fish fish = new Ab_Fish(ModEntityType.FISH.get(), world);
				fish.m_20219_(lookPos(player));
				fish.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, speed, 80);
				fish.setDamage(SkillMath.Damage(player, 0.5));
				fish.m_5602_(player);
				fish.setHorming(true);
				world.m_7967_(fish);
			}
		}
		if (player.getPersistentData().m_128451_("cnt1") >= 30) {
			player.getPersistentData().m_128405_("skill", 0);
			player.m_21195_(ModEffects.START);
			if (player instanceof KimetsuEntity) {
				KimetsuEntity mhc = (KimetsuEntity) player;
				mhc.setSkill(0);
			}
		}
	}

	public static void TakotsuboJigoku(LivingEntity player, Level world) {
		final int maxcnt = 15;
		SkillMath.Stop(player);
		double dis = 0.0D;
		// The strike happens only on the call where cnt1 is exactly 9; the calls before it merely
		// hold the caster through SkillMath.Stop.
		if (player.getPersistentData().m_128451_("cnt1") == 9) {
			double x_pos = lookPos(player).f_82479_;
			double y_pos = lookPos(player).f_82480_;
			double z_pos = lookPos(player).f_82481_;
			SkillMath.ParticleVector2(world, 0, 60D, 80D, 0.7D, x_pos,
					x_pos + player.m_20154_().f_82479_ * 1.4D, y_pos,
					y_pos + player.m_20154_().f_82480_ * 1.4D, z_pos,
					z_pos + player.m_20154_().f_82481_ * 1.4D, "kimetsu:water_particle");
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1,(float) (1+ Math.random()));
			int range = 4;
			float knockback = 1.3f;
			int max = 25;
			dis = 0;
			// 25 steps of 0.2 give a 5-block line from eye height. Every point calls DAMAGE with
			// range 4 and a fixed knockback of 1.3, not one passed through
			// SkillMath.DamageKnockBack.
			for (int i = 1; i <= max; i++) {
				dis += 0.2D;
				double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * dis;
				double spawnY = player.m_20188_() + player.m_20154_().f_82480_ * dis;
				double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * dis;
				DamageMath.DAMAGE(player, world, spawnX, spawnY, spawnZ,
					SkillMath.TaijutsuDamage(player, 20.0D), knockback, range, 0, 2);
			}
		}
		// Ending at maxcnt 15 leaves cnt1 values 10 to 14 as idle calls after the strike.
		if (player.getPersistentData().m_128451_("cnt1") >= maxcnt) {
			player.getPersistentData().m_128405_("skill", 0);
			if(player instanceof KimetsuEntity kimetsu) kimetsu.setSkill(0);
			player.m_21195_(ModEffects.START);
		}
	}
}
