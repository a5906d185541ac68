// Stand-in for software.bernie.geckolib.animatable.GeoEntity (GeckoLib, not rebuilt): marks an entity as GeckoLib-animated.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
