package app.motion;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds an effect's particles through a factory: count particles of group 0, or nums[g]
 * particles of each group g, each told its group and the groups' textures (moves[g] is the texture
 * of group g). The list is in draw order: by drawOrder[g] when given, else by group.
 */
public final class ParticleEmitter {

    public static abstract class ParticleFactory {
        public abstract Particle createParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures);
    }

    private final ArrayList<Particle> particles = new ArrayList<>();

    public ParticleEmitter(ParticleFactory factory, int[] ids, int[] widths, int[] heights, int count) {
        for (int i = 0; i < count; i++) {
            particles.add(factory.createParticle(ids, widths, heights, 0, null));
        }
    }

    public ParticleEmitter(ParticleFactory factory, int[] ids, int[] widths, int[] heights, int[] nums, int[] moves) {
        this(factory, ids, widths, heights, null, nums, moves);
    }

    public ParticleEmitter(ParticleFactory factory, int[] ids, int[] widths, int[] heights, int[] drawOrder, int[] nums, int[] moves) {
        int layers = 0;
        for (int g = 0; g < nums.length; g++) {
            layers = Math.max(layers, layerOf(drawOrder, g) + 1);
        }
        for (int layer = 0; layer < layers; layer++) {
            for (int g = 0; g < nums.length; g++) {
                if (layerOf(drawOrder, g) == layer) {
                    for (int i = 0; i < nums[g]; i++) {
                        particles.add(factory.createParticle(ids, widths, heights, g, moves));
                    }
                }
            }
        }
    }

    private static int layerOf(int[] drawOrder, int group) {
        return drawOrder != null && group < drawOrder.length ? Math.max(0, drawOrder[group]) : group;
    }

    public Collection<Particle> getParticles() {
        return particles;
    }

    public int getCount() {
        return particles.size();
    }
}
