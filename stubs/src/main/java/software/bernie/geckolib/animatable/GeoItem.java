// Stand-in for software.bernie.geckolib.animatable.GeoItem (GeckoLib, not rebuilt): marks an item as a GeckoLib singleton animatable.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
}
