package app.motion;

/**
 * Each request builds a ShiningParticle with the arguments passed through unchanged.
 */
public final class TriangleWaveFactory extends ParticleEmitter.ParticleFactory {
    @Override
    public final Particle createParticle(int[] iArr, int[] iArr2, int[] iArr3, int i, int[] iArr4) {
        return new ShiningParticle(iArr, iArr2, iArr3, i, iArr4);
    }
}
