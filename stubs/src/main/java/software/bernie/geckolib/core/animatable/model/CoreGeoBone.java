// Stand-in for software.bernie.geckolib.core.animatable.model.CoreGeoBone (GeckoLib, not rebuilt): a model bone's pose.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();

    void setRotX(float value);

    void setRotY(float value);
}
