// Stand-in for software.bernie.geckolib.model.data.EntityModelData (GeckoLib, not rebuilt): head angles (degrees) of the entity being drawn.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
