/*
 * Factory that turns each request into a ShakeParticle, forwarding the arrays and type unchanged.
 */
package app.motion;

/**
 * ShakeParticle takes its direction count from groupTextures.length, not from type.
 */
public final class ShakeFactory extends ParticleEmitter.ParticleFactory {
    @Override
    public final Particle createParticle(int[] ids,
                                         int[] widths,
                                         int[] heights,
                                         int type,
                                         int[] groupTextures) {
        // groupTextures must not be null, because the ShakeParticle constructor reads its length.
        return new ShakeParticle(ids, widths, heights, type, groupTextures);
    }
}
