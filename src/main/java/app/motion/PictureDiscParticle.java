package app.motion;

/**
 * A photo disc turning in the middle of the screen. Made without pictures, it shows one from the
 * gallery instead: the renderer fetches a random one whenever needsPicture() says so, once a turn.
 */
public final class PictureDiscParticle extends Particle {
    /**
     * The disc's own pictures, or null when it shows gallery pictures.
     */
    public int[] picture;
    private boolean pictureWanted = true;

    public PictureDiscParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        picture = ids != null && ids.length > 0 ? ids : null;
    }

    @Override
    protected void applyDefaultTiming() {
        minDuration = maxDuration = 10000;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = Math.min(areaWidth, areaHeight) / 2;
    }

    @Override
    protected void initPosition() {
        startX = endX = startY = endY = 0f;
    }

    @Override
    protected void initRotation() {
        startRotation = 0f;
        endRotation = -360f;
    }

    @Override
    protected void resetState() {
        pictureWanted = true;
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    public boolean needsPicture() {
        return pictureWanted;
    }

    public void onPictureChanged() {
        pictureWanted = false;
    }

    /**
     * A gallery picture is scaled to half the shorter side of the area.
     */
    @Override
    public int getWidth() {
        return picture == null ? shapeSize : super.getWidth();
    }

    @Override
    public int getHeight() {
        return picture == null ? shapeSize : super.getHeight();
    }
}
