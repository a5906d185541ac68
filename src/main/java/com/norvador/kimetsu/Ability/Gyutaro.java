/*
 * Runs the per-call steps of several chigama attack skills. Each static method reads the counter
 * "cnt1" from the caster's persistent data to pick a phase. Depending on the phase, it spawns
 * Ab_Chigama projectiles, draws dust or blood particles, applies area damage or sets velocity.
 * Once cnt1 passes a method-specific threshold, it clears "skill" and removes ModEffects.START.
 * cnt1 is only read here, never written, so every phase depends on the caller advancing it between
 * calls.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Chigama;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Gyutaro {

	/**
	 * Each call with cnt1 at or below 10 fires one Senkai-type chigama of scale 2. From 11 to 19
	 * the call only runs SkillMath.Stop, and the skill ends once cnt1 reaches 20.
	 */
	public static void TobiChigama(LivingEntity player,Level world) {

		SkillMath.Stop(player);

    	if(player.getPersistentData().m_128451_("cnt1") <=10){
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (Math.random()));

			float speed = 1f;	//弾丸の速さ
			Ab_Chigama chigama = new Ab_Chigama(ModEntityType.CHIGAMA.get(), world);
			chigama.setProjectileType("Senkai");
			// The spawn point sits 0.8 along the look vector from the feet x/z and eye y, with
			// each axis shifted by (r-0.5)*2; for example, r = 0.25 shifts that axis by -0.5.
			chigama.m_6027_(player.m_20185_() + player.m_20154_().f_82479_ * 0.8f + (world.f_46441_.m_188501_()-0.5)*2, player.m_20188_() + player.m_20154_().f_82480_ * 0.8f + (world.f_46441_.m_188501_()-0.5)*2, player.m_20189_() + player.m_20154_().f_82481_ * 0.8f + (world.f_46441_.m_188501_()-0.5)*2);	//視線から少しずらした位置
			chigama.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, speed, 0);	//胴体・頭の向きから弾を出す
			chigama.setDamage(SkillMath.Damage(player, 12));
			chigama.setScale(2);
			chigama.setTick(35);
			chigama.m_5602_(player);
			world.m_7967_(chigama);
		}
    	if(player.getPersistentData().m_128451_("cnt1") >=20) {
        	// The skill is cleared both in persistent data and, for a KimetsuEntity, through
        	// setSkill, so the two records end up matching.
        	player.getPersistentData().m_128405_("skill", 0);
			player.m_21195_(ModEffects.START);
			if (player instanceof KimetsuEntity entity) {
				entity.setSkill(0);
			}
        }
	}

	/**
	 * While cnt1 is at most 4, each call fires one fast homing chigama from the point
	 * SkillMath.lookPos returns; the skill ends at cnt1 10.
	 */
	public static void TobiChigama_Kyoku(LivingEntity player,Level world) {

		SkillMath.Stop(player);

    	if(player.getPersistentData().m_128451_("cnt1") <=4){
			if (player instanceof KimetsuEntity entity) {
				// The draw repeats until it differs from the stored punch type, so two consecutive
				// shots never reuse the same type.
				int prevPunchType = entity.getPunchType();
				int newPunchType;

				// Pick a random punchType that differs from the previous one
				do {
					newPunchType = world.f_46441_.m_216339_(1, 4);
				} while (newPunchType == prevPunchType);

				entity.setPunchType(newPunchType);
			}

			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (Math.random()));

			float speed = 3f;	//弾丸の速さ
			Ab_Chigama chigama = new Ab_Chigama(ModEntityType.CHIGAMA.get(), world);
			chigama.m_20219_(SkillMath.lookPos(player));	//視線の先の位置
			//胴体・頭の向きから弾を出す(上下)
			chigama.m_37251_(player, world.f_46441_.m_188501_()*-45, player.m_146908_()+(world.f_46441_.m_188501_()-0.5f)*70, 0, speed, 0);	//胴体・頭の向きから弾を出す
			chigama.setDamage(SkillMath.Damage(player, 14));
			chigama.m_5602_(player);
			chigama.setTick(-100);
			chigama.setHorming(true);
			world.m_7967_(chigama);
		}
    	if(player.getPersistentData().m_128451_("cnt1") >=10) {
        	player.getPersistentData().m_128405_("skill", 0);
			player.m_21195_(ModEffects.START);
			if (player instanceof KimetsuEntity entity) {
				entity.setSkill(0);
			}
        }
	}


	/**
	 * From cnt1 6 through 20, each call fires a pair of homing Senkai chigama toward the caster's
	 * two sides; the skill ends once cnt1 reaches 40.
	 */
	public static void EnzanSenkaiTobiChigama(LivingEntity player,Level world) {

		SkillMath.Stop(player);

    	if(player.getPersistentData().m_128459_("cnt1") >=6 && player.getPersistentData().m_128451_("cnt1") <=20){
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (Math.random()));

			float speed = 2f;	//弾丸の速さ
			// For i = 1, i%2 is odd, so that shot takes yaw+90. For i = 2, it takes yaw-90, so
			// each pair covers both sides.
			for(int i = 1; i <= 2; i++) {
				Ab_Chigama chigama = new Ab_Chigama(ModEntityType.CHIGAMA.get(), world);
				// The jitter is applied around the feet x/z and eye height, up to one block per
				// axis.
				chigama.m_6027_(player.m_20185_() + (world.f_46441_.m_188501_()-0.5)*2, player.m_20188_() + (world.f_46441_.m_188501_()-0.5)*2, player.m_20189_() + (world.f_46441_.m_188501_()-0.5)*2);
				chigama.m_37251_(player, 0, i%2==0? player.m_146908_()-90 : player.m_146908_()+90, 0, speed, 10);	//左右に弾を出す
				chigama.setDamage(SkillMath.Damage(player, 6));
				chigama.m_5602_(player);
				chigama.setHorming(true);
				chigama.setTick(-40);
				chigama.setScale(2);
				chigama.setProjectileType("Senkai");
				world.m_7967_(chigama);
			}
		}
    	if(player.getPersistentData().m_128451_("cnt1") >=40) {
        	player.getPersistentData().m_128405_("skill", 0);
			player.m_21195_(ModEffects.START);
			if (player instanceof KimetsuEntity entity) {
				entity.setSkill(0);
			}
        }
	}

	/**
	 * From cnt1 6 onward, each call draws three arcs of 32 dust points around the caster's
	 * mid-height, with damage applied at every point; it ends at cnt1 30.
	 */
	public static void BakkoChoryo(LivingEntity player,Level world) {


		SkillMath.Stop(player);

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

		if(player.getPersistentData().m_128459_("cnt1") >=6) {
			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (1+Math.random()));
			for(int i = 0; i < 3; i++){
				// A fresh random start angle is stored under ZANGEKI_r for each arc, and it is
				// read back for every point of that arc.
				player.getPersistentData().m_128347_("ZANGEKI_r", Math.random()*360);
				// rad_now tilts the plane of the arc. At 0 the sin terms vanish, which leaves a
				// flat ring at mid-height.
				rad_now = Math.toRadians((Math.random()-0.5)*180);
				yaw_now = Math.toRadians(Math.random()*360);

				x_center = player.m_20185_();
				y_center = player.m_20186_()+player.m_20206_()/2;
				z_center = player.m_20189_();
				// The starting radius grows with the phase; for example, cnt1 16 gives 2.0. It
				// then grows 0.2 per point, so one arc ends 6.4 further out.
				dis = (player.getPersistentData().m_128459_("cnt1")-6)*0.2;
				for(int index0 = 0; index0 < 32;index0++) {
					// The angle adds cnt3, which increases by 5 degrees per point, so one arc
					// sweeps 160 degrees. cnt3 is never reset in this method, so each new arc
					// continues the sweep.
					rad = Math.toRadians((player.getPersistentData().m_128459_("ZANGEKI_r") + player.getPersistentData().m_128459_("cnt3")));
					for(int index1 = 0;index1<1;index1++) {

						x_pos = x_center + Math.cos(rad)*(Math.cos(rad_now) + Math.abs(Math.sin(yaw_now)*Math.sin(rad_now))) * dis;
						y_pos = y_center + (Math.sin(Math.toRadians(player.getPersistentData().m_128459_("cnt3")))*Math.sin(rad_now))*-1 * dis;
						z_pos = z_center + Math.sin(rad)*(Math.cos(rad_now) + Math.abs(Math.cos(yaw_now)*Math.sin(rad_now))) * dis;

						if (world instanceof ServerLevel _level) {
							List<ServerPlayer> players = _level.m_6907_();
							for (ServerPlayer serverPlayer : players) {
								_level.m_8624_(serverPlayer, new DustParticleOptions(new Vector3f(0.6f, 0, 0), 1.5f), true, x_pos, y_pos, z_pos, 3, 0.1, 0.1, 0.1, 0.1);
							}
						}
						dis += 0.2;
						// Damage is applied at each particle point, so the whole arc hits.
						DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.Damage(player, 10), 1, 3, 5, 5);
					}
				player.getPersistentData().m_128347_("cnt3", player.getPersistentData().m_128459_("cnt3")+5);
				}
			}
		}

		// At cnt1 30, cnt2 and skill are reset and START is removed.
		if(player.getPersistentData().m_128459_("cnt1") >=30) {
        	player.getPersistentData().m_128347_("cnt2", 0);
			player.m_21195_(ModEffects.START);
        	player.getPersistentData().m_128347_("skill", 0);
        }
	}





	/**
	 * Works in phases by cnt1. Up to 5, the caster is launched upward. Up to 13, it is held still
	 * while an aim is computed. Up to 24, it dashes with damage, unless cnt1 is at least 14 and
	 * m_20096_ is true. After that, it waits ten calls before stopping.
	 */
	public static void ChigamaGiri(LivingEntity player,Level world) {
		// The position is captured before any velocity change, so the dash damage is centred where
		// the caster stood at the start of the call.
		double x_pos = player.m_20185_();
		double y_pos = player.m_20186_();
		double z_pos = player.m_20189_();
		if(player.getPersistentData().m_128451_("cnt1") <=5){
			player.m_20256_(new Vec3(0, +2, 0));
			if (world instanceof ServerLevel _level) {
				List<ServerPlayer> players = _level.m_6907_();
				for (ServerPlayer serverPlayer : players) {
					_level.m_8624_(serverPlayer, ModParticles.BLOOD.get(), true, player.m_20185_(), player.m_20186_()+player.m_20206_()/2, player.m_20189_(), 3, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}
		else if(player.getPersistentData().m_128459_("cnt1") <=13) {
			player.m_20256_(new Vec3(0, 0, 0));
			SkillMath.getPower(player, world);
			// For a Mob with a target, a second SkillMath.getPower call aims at the target's
			// mid-height point.
			if(player instanceof Mob mob) {
				if (mob.m_5448_() != null){
					SkillMath.getPower(player, mob.m_5448_().m_20185_(), mob.m_5448_().m_20186_()+mob.m_5448_().m_20206_()/2, mob.m_5448_().m_20189_());
				}
			}
			if (world instanceof ServerLevel _level) {
				List<ServerPlayer> players = _level.m_6907_();
				for (ServerPlayer serverPlayer : players) {
					_level.m_8624_(serverPlayer, ModParticles.BLOOD.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 3, 0.3, 0.3, 0.3, 0.05);
				}
			}
		}
		//突進
		else if(player.getPersistentData().m_128459_("cnt1") <=24 && !(player.getPersistentData().m_128459_("cnt1") >=14 && player.m_20096_())){
			if (world instanceof ServerLevel _level) {
				List<ServerPlayer> players = _level.m_6907_();
				for (ServerPlayer serverPlayer : players) {
					_level.m_8624_(serverPlayer, ModParticles.BLOOD.get(), true, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 2, 0.3, 0.3, 0.3, 0.6);
				}
			}
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, (float) (1+Math.random()));
			//突進攻撃↓
			DamageMath.DAMAGE(player, world, x_pos, y_pos, z_pos, SkillMath.TaijutsuDamage(player, 11), 1, 4, 5, -1);
			//突進↓
			player.m_20256_(new Vec3(player.getPersistentData().m_128459_("x_power") * 2, player.getPersistentData().m_128459_("y_power") * 2, player.getPersistentData().m_128459_("z_power") * 2));
		}
		else{
        	// cnt2 counts calls spent in this closing branch. ChigamaGiri never resets it, so the
        	// ten-call wait starts from whatever value cnt2 already holds.
        	player.getPersistentData().m_128405_("cnt2", player.getPersistentData().m_128451_("cnt2")+1);
        	if(player.getPersistentData().m_128451_("cnt2") >=10) {
            	player.m_20256_(new Vec3(0, 0, 0));
                player.getPersistentData().m_128347_("skill", 0);
            }
		}
	}



}
