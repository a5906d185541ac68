// Stand-in for net.minecraft.util.RandomSource (host, not rebuilt): a seeded java.util.Random behind the host's RNG calls.
package net.minecraft.util;

import java.util.Random;

/**
 * One class over java.util.Random; the real RandomSource is an interface with several
 * implementations.
 */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(new Random(seed));
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public int m_216339_(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + random.nextInt(bound - origin);
    }

    public double m_216328_(double mean, double spread) {
        return mean + spread * (random.nextDouble() - random.nextDouble());
    }

    public double nextGaussian() {
        return random.nextGaussian();
    }
}
