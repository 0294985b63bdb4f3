package app.motion;

/**
 * A music note rising from the bottom, rocking from side to side and fading as it goes.
 */
public final class MusicParticle extends Particle {

    public MusicParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.08f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        float y = startY;
        startY = endY;
        endY = y;
    }

    @Override
    protected void updateRotation() {
        rotation = (float) Math.sin(progress * 4 * Math.PI) * 20f;
    }

    @Override
    protected boolean shouldFadeOut() {
        return true;
    }
}
