/*
 * A large sprite held near the top-right corner, rocking a few degrees about its own top-right
 * corner; it loops every six seconds and never moves.
 */
package app.motion;

/**
 * The peach branch reaching in from the top right corner, swaying about the corner it hangs from.
 */
public final class PeachBlossomParticle extends Particle {

    public PeachBlossomParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void applyDefaultTiming() {
        minDuration = maxDuration = 6000;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.6f);
    }

    @Override
    protected void initPosition() {
        // Its centre is a third of its size in from the corner, so a sixth of it hangs past the
        // edges.
        startX = endX = rangeX - getWidth() / 3f;
        startY = endY = rangeY - getHeight() / 3f;
    }

    @Override
    protected void initVelocity() {
        // Half its size right and up puts the turning point on its top-right corner.
        velocityX = getWidth() / 2f;
        velocityY = getHeight() / 2f;
    }

    @Override
    protected void updateRotation() {
        // One swing of at most 4 degrees each way per life.
        rotation = (float) Math.sin(progress * 2 * Math.PI) * 4f;
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
