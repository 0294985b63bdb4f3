package app.motion;

/**
 * The factory for red_leaves: one branch of red leaves per group, hanging from the top and swinging
 * when the device is shaken.
 */
public final class RedLeavesParticle extends ParticleEmitter.ParticleFactory {

    @Override
    public Particle createParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        return new ShakeParticle(ids, widths, heights, type, groupTextures);
    }
}
