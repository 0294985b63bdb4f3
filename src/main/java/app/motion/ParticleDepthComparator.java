package app.motion;

import java.util.Comparator;

/**
 * Orders by ascending posZ, so far particles draw before near ones.
 */
final class ParticleDepthComparator implements Comparator<Particle> {

    @Override
    public final int compare(Particle particle, Particle particle2) {
        float f = particle.posZ;
        float f2 = particle2.posZ;
        if (f > f2) {
            return 1;
        }
        // Equal or NaN depths compare as 0.
        return f < f2 ? -1 : 0;
    }

}
