package app.motion;

/**
 * A maple leaf falling like a pendulum: it swings from side to side, tilting with each swing.
 */
public final class MapleParticle extends Particle {

    public MapleParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.08f);
    }

    @Override
    protected void updatePosition() {
        super.updatePosition();
        positionX += (float) Math.sin(progress * 6 * Math.PI) * rangeX / 6f;
    }

    @Override
    protected void updateRotation() {
        rotation = spinAngle + (float) Math.cos(progress * 6 * Math.PI) * 40f;
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        spinAngle = randomBetween(-30f, 30f);
    }
}
