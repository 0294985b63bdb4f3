/*
 * Supplies ParticleEmitter with RingParticle instances.
 */
package app.motion;

public final class RingParticleFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] ids,
                           int[] widths,
                           int[] heights,
                           int type,
                           int[] groupTextures)
    {
        // Passes type and groupTextures through to RingParticle's five-argument constructor.
        return new RingParticle(ids, widths, heights, type, groupTextures);
    }
}
