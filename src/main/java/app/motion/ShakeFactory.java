package app.motion;

/**
 * ShakeParticle takes its direction count from directions.length, not from numDirs.
 */
public final class ShakeFactory extends ParticleEmitter.ParticleFactory {
    @Override
    public final Particle createParticle(int[] pos,
                                         int[] geom,
                                         int[] size,
                                         int numDirs,
                                         int[] directions) {
        return new ShakeParticle(pos, geom, size, numDirs, directions);
    }
}
