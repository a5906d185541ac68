// Stand-in for software.bernie.geckolib.model.DefaultedEntityGeoModel (GeckoLib, not rebuilt): geo/entity, textures/entity, animations/entity paths; optional head turn.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.data.EntityModelData;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation assetSubpath;
    private final boolean turnsHead;

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        this(assetSubpath, false);
    }

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath, boolean turnsHead) {
        this.assetSubpath = assetSubpath;
        this.turnsHead = turnsHead;
    }

    private ResourceLocation path(String prefix, String suffix) {
        return new ResourceLocation(assetSubpath.getNamespace(), prefix + "/entity/" + assetSubpath.getPath() + suffix);
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return path("geo", ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return path("textures", ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return path("animations", ".animation.json");
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (!turnsHead) return;
        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        getBone("head").ifPresent(head -> {
            // A null ENTITY_MODEL_DATA skips the head turn here; GeckoLib reads the pitch and yaw
            // without this check.
            if (data == null) return;
            head.setRotX(data.headPitch() * ((float) Math.PI / 180f));
            head.setRotY(data.netHeadYaw() * ((float) Math.PI / 180f));
        });
    }
}
