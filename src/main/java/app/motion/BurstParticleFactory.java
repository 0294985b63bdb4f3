package app.motion;

public final class BurstParticleFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] ids,
                           int[] widths,
                           int[] heights,
                           int type,
                           int[] groupTextures)
    {
        // Builds a BurstParticle and passes along the type and groupTextures arguments.
        return new BurstParticle(ids, widths, heights, type, groupTextures);
    }
}
