package app.motion;

/**
 * A lotus leaf or flower floating in its group's place across the lower part of the screen,
 * bobbing and rocking on the water its seed describes.
 */
public final class ConfiguredParticle extends Particle {
    private final LotusSeed seed;
    private final int groups;

    public ConfiguredParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures, LotusSeed seed) {
        super(ids, widths, heights, type, groupTextures, true);
        this.seed = seed;
        groups = groupTextures != null ? groupTextures.length : 1;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.25f);
    }

    @Override
    protected void initPosition() {
        startX = endX = -rangeX + (variant + 0.5f) * areaWidth / groups;
        startY = endY = -rangeY * (variant % 2 == 0 ? 0.5f : 0.7f);
    }

    @Override
    protected void updatePosition() {
        super.updatePosition();
        positionY += seed.wave(variant) * getHeight() / 10f;
    }

    @Override
    protected void updateRotation() {
        rotation = seed.wave(variant + 1) * 5f;
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
