// Stand-in for software.bernie.geckolib.core.animation.RawAnimation (GeckoLib, not rebuilt): a chain of named clips with their loop types.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.animationList.equals(animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }

    @Override
    public String toString() {
        return animationList.stream().map(s -> s.animationName() + "(" + s.loopType() + ")").collect(Collectors.joining("->"));
    }

    public record Stage(String animationName, Animation.LoopType loopType) {
    }
}
