package app.motion;

public final class PulseParticleFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] size,
                           int[] vx,
                           int[] vy,
                           int shape,
                           int[] tint)
    {
        // Builds a BurstParticle and passes along the shape and tint arguments.
        return new BurstParticle(size, vx, vy, shape, tint);
    }
}
