// Stand-in for software.bernie.geckolib.model.GeoModel (GeckoLib, not rebuilt): resource getters, the baked model, and the per-frame animation pass.
package software.bernie.geckolib.model;

import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // GeckoLib throws when no baked model is cached for the location, but this stub has no
        // such check.
        BakedGeoModel model = BakedGeoModel.get(location);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable((GeoBone) processor.getBone(name));
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        processor.resetBones();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) controller.process(animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
