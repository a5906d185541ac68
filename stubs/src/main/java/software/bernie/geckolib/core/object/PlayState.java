// Stand-in for software.bernie.geckolib.core.object.PlayState (GeckoLib, not rebuilt): a state handler's verdict.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
