// Stand-in for net.minecraft.util.Mth (host, not rebuilt): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact Math.sin; the real helper reads a 65536-entry sine table, so values differ slightly.
     */
    public static float m_14031_(float f) {
        return (float) Math.sin(f);
    }

    public static float m_14089_(float f) {
        return (float) Math.cos(f);
    }

    public static float m_14116_(float f) {
        return (float) Math.sqrt(f);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
