/*
 * Lets ParticleEmitter create one TriangleWaveAnimator per particle, handing over the group index
 * and group textures unchanged.
 */
package app.motion;

public final class TriangleWaveAnimatorFactory extends ParticleEmitter.ParticleFactory
{
    @Override
    public Particle createParticle(int[] ids,
                           int[] widths,
                           int[] heights,
                           int type,
                           int[] groupTextures)
    {
        // Called once per particle, in draw order.
        return new TriangleWaveAnimator(ids, widths, heights, type, groupTextures);
    }
}
