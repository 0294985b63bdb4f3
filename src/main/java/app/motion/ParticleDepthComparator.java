/*
 * Orders particles by ascending posZ, returning -1, 0 or 1, so a sorted list starts with the
 * smallest depth.
 */
package app.motion;

import java.util.Comparator;

final class ParticleDepthComparator implements Comparator<Particle> {

    @Override
    public final int compare(Particle first, Particle second) {
        float firstZ = first.posZ;
        float secondZ = second.posZ;
        if (firstZ > secondZ) {
            return 1;
        }
        return firstZ < secondZ ? -1 : 0;
    }

}
