// Stand-in for software.bernie.geckolib.core.animation.AnimationController (GeckoLib, not rebuilt): runs its state handler each frame and keeps the clip it picks.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private boolean running;
    private int framesInClip;
    private int clipChanges;

    /**
     * This stub ignores the animatable and the transition time, while GeckoLib keeps both and uses
     * the transition time to blend between clips.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!rawAnimation.equals(currentRawAnimation)) {
            currentRawAnimation = rawAnimation;
            framesInClip = 0;
            clipChanges++;
        }
    }

    public void stop() {
        running = false;
    }

    /**
     * Unlike GeckoLib, this stub applies no keyframes to bones.
     */
    public void process(AnimationState<T> state) {
        state.withController(this);
        PlayState playState = stateHandler.handle(state);
        running = playState == PlayState.CONTINUE && currentRawAnimation != null;
        if (running) framesInClip++;
    }

    @Override
    public String toString() {
        return name + "=" + (currentRawAnimation == null ? "none" : currentRawAnimation) + (running ? "" : " (stopped)")
                + " frames=" + framesInClip + " changes=" + clipChanges;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
