package app.motion;

/**
 * The factory for effects named "custom": particles falling with the base motion, each showing its
 * group's texture.
 */
public final class CustomParticle extends ParticleEmitter.ParticleFactory {

    @Override
    public Particle createParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        return new Particle(ids, widths, heights, type, groupTextures, true) {
        };
    }
}
