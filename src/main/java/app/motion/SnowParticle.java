package app.motion;

/**
 * Falls from the top to the bottom. Variant 2 (snow) falls at depths spread through the scene, so
 * near flakes pass the camera blurred, and drifts toward the side the device leans to; variant 0
 * (cosmos) turns as it falls; variant 1 (picture_paper) is one of the user's photos tumbling down
 * like a sheet of paper.
 */
public final class SnowParticle extends Particle {

    public SnowParticle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (variant == 1 ? 0.3f : variant == 0 ? 0.08f : 0.04f));
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        posZ = variant == 2 ? randomBetween(0f, 17f) : 0f;
    }

    @Override
    protected void initParams() {
        // paper tumbles about an axis tilted out of the screen
        paramA = variant == 1 ? randomBetween(-1f, 1f) : 0f;
    }

    @Override
    protected void initRotation() {
        super.initRotation();
        if (variant == 2) {
            endRotation = startRotation;
        }
    }

    @Override
    protected boolean usesSensor() {
        return variant == 2;
    }

    @Override
    protected void updatePosition() {
        super.updatePosition();
        // gravity along x pulls the flakes toward the lower side
        positionX -= currentX * rangeX * progress;
    }
}
