package app.motion;

/**
 * The water the lotus particles float on: one wave, with its phase and period, shared by all of
 * them so they bob together.
 */
public final class LotusSeed {
    final float phase = Particle.randomBetween(0f, (float) (2 * Math.PI));
    final int period = 5000;

    /**
     * The water's height at group's place now, from -1 to 1.
     */
    float wave(int group) {
        double t = (System.currentTimeMillis() % period) / (double) period;
        return (float) Math.sin(2 * Math.PI * t + phase + group);
    }
}
