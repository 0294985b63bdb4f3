package app.motion;

public final class ConfigParticleFactory extends ParticleEmitter.ParticleFactory {
    private LotusSeed seed;

    /**
     * Every particle built by this factory receives the seed given here.
     */
    public ConfigParticleFactory(LotusSeed seed) {
        this.seed = seed;
    }

    @Override
    public final Particle createParticle(int[] i, int[] colors, int[] alphas, int total, int[] state) {
        ConfiguredParticle particle = new ConfiguredParticle(i, colors, alphas, total, state, this.seed);
        return particle;
    }
}
