package app.motion;

public final class TrailParticleFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] size,
                           int[] vx,
                           int[] vy,
                           int shape,
                           int[] tint)
    {
        // Builds a TriangleWaveAnimator from the same five arguments the other factories take.
        return new TriangleWaveAnimator(size, vx, vy, shape, tint);
    }
}
