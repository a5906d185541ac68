// Stand-in for software.bernie.geckolib.core.animation.AnimationProcessor (GeckoLib, not rebuilt): the bones of the active baked model, by name.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        for (GeoBone bone : model.allBones()) bones.put(bone.getName(), bone);
    }

    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    public void resetBones() {
        for (GeoBone bone : bones.values()) bone.resetToInitial();
    }
}
