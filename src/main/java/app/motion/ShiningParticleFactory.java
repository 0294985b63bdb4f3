/*
 * Makes ParticleEmitter build grouped ShiningParticles, which pulse in place for good.
 */
package app.motion;

public final class ShiningParticleFactory extends ParticleEmitter.ParticleFactory {
    @Override
    public final Particle createParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        // Grouped even for group 0 with null textures.
        return new ShiningParticle(ids, widths, heights, type, groupTextures);
    }
}
