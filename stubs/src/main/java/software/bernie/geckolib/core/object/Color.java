// Stand-in for software.bernie.geckolib.core.object.Color (GeckoLib, not rebuilt): an ARGB colour.
package software.bernie.geckolib.core.object;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public float getAlphaFloat() {
        return (argbInt >> 24 & 255) / 255f;
    }

    public float getRedFloat() {
        return (argbInt >> 16 & 255) / 255f;
    }

    public float getGreenFloat() {
        return (argbInt >> 8 & 255) / 255f;
    }

    public float getBlueFloat() {
        return (argbInt & 255) / 255f;
    }
}
