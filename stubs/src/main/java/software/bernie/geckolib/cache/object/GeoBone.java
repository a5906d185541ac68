// Stand-in for software.bernie.geckolib.cache.object.GeoBone (GeckoLib, not rebuilt): a bone of a baked model; pose setters are stored and drawn.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Cubes here are bare float arrays, whereas GeckoLib's GeoBone holds GeoCube objects.
     */
    private final List<float[]> cubes = new ArrayList<>();
    private final float[] pivot;
    private final float[] initialRot;
    private final float[] rot = new float[3];
    private final float[] pos = new float[3];
    private final float[] scale = {1, 1, 1};
    private boolean touched;
    private int timesDrawn;

    /**
     * The parent argument is dropped in this stub, while GeckoLib's GeoBone keeps it and returns
     * it from getParent.
     */
    public GeoBone(GeoBone parent, String name, float[] pivot, float[] initialRot) {
        this.name = name;
        this.pivot = pivot;
        this.initialRot = initialRot;
        resetToInitial();
    }

    @Override
    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<float[]> getCubes() {
        return cubes;
    }

    public void resetToInitial() {
        System.arraycopy(initialRot, 0, rot, 0, 3);
        pos[0] = pos[1] = pos[2] = 0;
        scale[0] = scale[1] = scale[2] = 1;
        touched = false;
        timesDrawn = 0;
    }

    private void set(float[] target, int i, float value) {
        target[i] = value;
        touched = true;
    }

    @Override
    public void setRotX(float value) {
        set(rot, 0, value);
    }

    @Override
    public void setRotY(float value) {
        set(rot, 1, value);
    }

    public float getRotX() {
        return rot[0];
    }

    public float getRotY() {
        return rot[1];
    }

    public float getRotZ() {
        return rot[2];
    }

    public float[] getPivot() {
        return pivot;
    }

    public float[] getPos() {
        return pos;
    }

    public float[] getScale() {
        return scale;
    }

    public boolean isTouched() {
        return touched;
    }

    public int timesDrawn() {
        return timesDrawn;
    }

    public void markDrawn() {
        timesDrawn++;
    }

    @Override
    public String toString() {
        return String.format("%s rot=(%.3f,%.3f,%.3f) pos=(%.2f,%.2f,%.2f) scale=(%.2f,%.2f,%.2f)", name, rot[0], rot[1],
                rot[2], pos[0], pos[1], pos[2], scale[0], scale[1], scale[2]);
    }
}
