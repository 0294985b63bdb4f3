/*
 * Factory that builds ConfiguredParticle instances, handing every particle the same LotusSeed
 * given at construction together with the caller's arrays.
 */
package app.motion;

public final class ConfigParticleFactory extends ParticleEmitter.ParticleFactory {
    private LotusSeed seed;

    public ConfigParticleFactory(LotusSeed seed) {
        this.seed = seed;
    }

    @Override
    public final Particle createParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        return new ConfiguredParticle(ids, widths, heights, type, groupTextures, this.seed);
    }
}
