// Stand-in for software.bernie.geckolib.core.animation.Animation (GeckoLib, not rebuilt): only its loop types are used here.
package software.bernie.geckolib.core.animation;

public final class Animation {
    private Animation() {
    }

    public enum LoopType {
        HOLD_ON_LAST_FRAME, LOOP
    }
}
