package app.motion;

public final class RingParticleFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] size,
                           int[] vx,
                           int[] vy,
                           int shape,
                           int[] tint)
    {
        // Passes shape and tint through to RingParticle's five-argument constructor.
        return new RingParticle(size, vx, vy, shape, tint);
    }
}
