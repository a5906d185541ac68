/*
 * Picks the GeckoLib geo model, texture and animation files for every KimetsuEntity drawn through
 * one shared model, and turns a head bone toward where the entity looks. Each resource getter
 * takes the part of the id string from m_20078_ after its colon and builds a path in the kimetsu
 * namespace. Specific subclasses then override that path, either because they share files or
 * because the file depends on entity state: the guard flag, the size, or an enchantment on the
 * stack from m_21205_. The getters run per entity on each call, so the chosen files can change
 * while the entity lives.
 */
package com.norvador.kimetsu.entity.client;

import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Akaza;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho_Kakusei;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Ice_Spike;
import com.norvador.kimetsu.entity.custom.Obj.Room;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class NyankoModel<T extends KimetsuEntity & GeoEntity> extends DefaultedEntityGeoModel<T>
{
	public NyankoModel()
	{
		// This defaulted location is not what the entities end up using, because all three
		// resource getters below are overridden.
		super(new ResourceLocation("kimetsu", "fusuma"));
	}

	@Override
	public ResourceLocation getModelResource(T object)
	{
		if (object instanceof Fusuma)
			return new ResourceLocation("kimetsu", "geo/fusuma.geo.json");
		// Example: "kimetsu:akaza" splits into two parts and gives "geo/akaza.geo.json". A string
		// with no colon, or with more than one, is used whole.
		String fullId = object.m_20078_();
		String[] parts = fullId.split(":");
		String entityName = parts.length == 2 ? parts[1] : fullId;
		String path = "geo/" + entityName + ".geo.json";
		// Slayer_Kocho_Kakusei reuses the slayer_kocho geometry, texture and animations instead of
		// files named after its own id.
		if (object instanceof Slayer_Kocho_Kakusei)
		{
			path = "geo/slayer_kocho.geo.json";
		}
		if (object instanceof Demon_Akaza)
		{
			// When isGuard() is false, Akaza switches to the akaza_old model. getAnimationResource
			// makes the same switch, so the geometry and its animations stay paired.
			if(!object.isGuard())
			{
				path = "geo/akaza_old.geo.json";
			}
		}
		return new ResourceLocation("kimetsu", path);
	}

	@Override
	public ResourceLocation getTextureResource(T object)
	{
		if (object instanceof Fusuma)
			return new ResourceLocation("kimetsu", "textures/entity/fusuma.png");
		String fullId = object.m_20078_();
		String[] parts = fullId.split(":");
		String entityName = parts.length == 2 ? parts[1] : fullId;
		String tex = "textures/entity/" + entityName + ".png";
		// The exact float comparison means only a size of precisely 0.5F selects the ice texture.
		// The renderer scales the model by this same getSize() value.
		if ((object instanceof Demon_Doma) && (object.getSize()) == 0.5F)
			tex = "textures/entity/doma_ice.png";
		if (object instanceof Ice_Spike)
			tex = "textures/entity/ice.png";
		if (object instanceof Slayer_Kocho_Kakusei)
		{
			tex = "textures/entity/slayer_kocho.png";
		}
		// A return inside this block skips tex entirely, so the enchanted texture wins over every
		// earlier choice. The enchantment is looked up in the Forge registry on every call, and if
		// it is absent the normal texture is kept.
		if (object instanceof Slayer_Himejima ent)
		{
			boolean issword = !ent.m_21205_().m_41619_();
			if (issword)
			{
				Enchantment targetEnchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));
				if (targetEnchant != null)
				{
					int level = ent.m_21205_().getEnchantmentLevel(targetEnchant);
					if (level > 0)
					{
						return new ResourceLocation("kimetsu", "textures/entity/himejima_2.png");
					}
				}
			}
		}
		if (object instanceof Slayer_Kocho_Kakusei ent)
		{
			boolean issword = !ent.m_21205_().m_41619_();
			if (issword)
			{
				Enchantment targetEnchant = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("kimetsunoyaiba", "crimson_red_blade"));
				if (targetEnchant != null)
				{
					int level = ent.m_21205_().getEnchantmentLevel(targetEnchant);
					if (level > 0)
					{
						return new ResourceLocation("kimetsu", "textures/entity/slayer_kocho_2.png");
					}
				}
			}
		}
		return new ResourceLocation("kimetsu", tex);
	}

	@Override
	public ResourceLocation getAnimationResource(T object)
	{
		// Room and Ice_Spike share one animation file. Fusuma is not special-cased here, so it
		// gets an animation path derived from its id.
		if (object instanceof Room || object instanceof Ice_Spike)
			return new ResourceLocation("kimetsu", "animations/item.animation.json");
		String fullId = object.m_20078_();
		String[] parts = fullId.split(":");
		String entityName = parts.length == 2 ? parts[1] : fullId;
		String tex = "animations/" + entityName + ".animation.json";
		if (object instanceof Slayer_Kocho_Kakusei)
		{
			tex = "animations/slayer_kocho.animation.json";
		}
		if (object instanceof Demon_Akaza)
		{
			if(!object.isGuard())
			{
				tex = "animations/akaza_old.animation.json";
			}
		}
		return new ResourceLocation("kimetsu", tex);
	}

	@Override
	public void setCustomAnimations(T object, long instanceId, AnimationState<T> animationEvent)
	{
		// The parent runs first, so the head rotations set below are applied after its processing.
		super.setCustomAnimations(object, instanceId, animationEvent);
		if (object instanceof Fusuma)
		{
			// There is no null check here, so a Fusuma geo without a bone named "bone" would
			// throw.
			final CoreGeoBone head = getAnimationProcessor().getBone("bone");
			final EntityModelData extraData = (EntityModelData) animationEvent.getExtraData().get(DataTickets.ENTITY_MODEL_DATA);
			// Multiplying by 0.017453292 (π/180) converts the degree values from EntityModelData
			// into radians for the bone; a 90° yaw becomes about 1.571.
			head.setRotX(extraData.headPitch() * 0.017453292F);
			head.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
		else if (!(object instanceof Room) && !(object instanceof Ice_Spike))
		{
			// RotHead is optional. Models that lack it simply get no head turn, and Room and
			// Ice_Spike never get one.
			final CoreGeoBone head = getAnimationProcessor().getBone("RotHead");
			if (head != null)
			{
				final EntityModelData extraData = (EntityModelData) animationEvent.getExtraData().get(DataTickets.ENTITY_MODEL_DATA);
				head.setRotX(extraData.headPitch() * 0.017453292F);
				head.setRotY(extraData.netHeadYaw() * 0.017453292F);
			}
		}
	}
}
