package app.motion;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * One sprite of a particle effect. The models move it in pixels about the centre of the area (y
 * up; rangeX and rangeY are half the area) through the hooks below; update(w, h) runs them each
 * frame and hands the pose to the renderer in its units (posX, posY: the area's height spans ±1).
 * A particle lives lifetime ms from start to end; when isDone() it starts again: a looping one in
 * place, any other from a new start.
 */
public abstract class Particle {
    protected static final Random RANDOM = new Random();

    protected int[] textureIds;
    protected int[] shapeWidths;
    protected int[] shapeHeights;
    protected int textureIndex;
    /** The group an emitter built it for, or the model's own variant. */
    protected int variant;
    private final boolean fixedTexture;

    protected int areaWidth;
    protected int areaHeight;
    protected float rangeX;
    protected float rangeY;

    protected int minDuration;
    protected int maxDuration;
    protected int cycleCount;
    protected int elapsedTime;
    protected int lifetime;
    protected float progress;
    private long startTime;
    private boolean started;
    private boolean preserveSize;
    private float baseScale = 1f;

    protected Interpolator xInterpolator;
    protected Interpolator yInterpolator;
    protected Interpolator sizeInterpolator;
    protected Interpolator alphaInterpolator;
    protected Interpolator rotationInterpolator;
    protected Interpolator scaleInterpolator;
    protected Interpolator amplitudeInterpolator;

    protected float startX, startY, endX, endY, positionX, positionY;
    protected boolean hasPositionRange;
    protected float startXMin, startXMax, startYMin, startYMax, endXMin, endXMax, endYMin, endYMax;
    /** The sprite's longer side in pixels; 0 keeps the texture's own size. */
    protected int shapeSize;
    protected int innerSize;
    protected float[] sizeRatios;
    protected float sizeRange = 1f, size = 1f, startSize, endSize, startSizeMin, startSizeMax, endSizeMin, endSizeMax;
    protected boolean uniformSize;
    protected float scaleX = 1f, scaleY = 1f, scaleXMin, scaleXMax, scaleYMin, scaleYMax;
    protected float zoom = 1f, transformScale = 1f;
    /** The point it turns about, as a fraction of its size from the centre. */
    protected float offsetX, offsetY;
    protected float burstStartX, burstEndX, burstStartY, burstEndY, burstScale = 1f;
    protected float startRotation, endRotation, spinStartAngle, spinAngle, extent = 360f;
    /** The axis it turns about. */
    protected float paramA, paramB, paramC = 1f;
    /** The point it turns about, in pixels from the centre. */
    protected float velocityX, velocityY, baseVelocityX, baseVelocityY, initialZoom = 1f;
    /** The tilt, in g, from the last sensor reading. */
    protected float currentX, currentY;
    protected final PointF toward = new PointF();
    protected boolean mirrored, visibleState, validState = true;
    protected int motionState;
    protected float alpha = 1f;

    public float posX, posY, posZ, scale = 1f, rotation, axisX, axisY, axisZ = 1f, pivotX, pivotY, viewAngle;

    protected Particle(int[] ids, int[] widths, int[] heights) {
        this(ids, widths, heights, 0, null, false);
    }

    /**
     * With fixedTexture, group type takes the texture groupTextures[type]; otherwise each life
     * picks one at random.
     */
    protected Particle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures, boolean fixedTexture) {
        textureIds = ids;
        shapeWidths = widths;
        shapeHeights = heights;
        variant = type;
        this.fixedTexture = fixedTexture && groupTextures != null && type < groupTextures.length && ids != null && ids.length > 0;
        if (this.fixedTexture) {
            textureIndex = Math.min(groupTextures[type], ids.length - 1);
        }
    }

    public void update(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width != areaWidth || height != areaHeight) {
            setDimensions(width, height);
        }
        long now = System.currentTimeMillis();
        if (!started) {
            started = true;
            baseScale = scale;
            initPoints();
            initInterpolators();
            spawn();
            // A one-shot effect starts all its particles together; the others start part-way
            // through their first life, so the area is filled from the first frame.
            startTime = isOneShot() ? now : now - randomInt(lifetime);
        }
        elapsedTime = (int) (now - startTime);
        progress = lifetime > 0 ? Math.min(1f, elapsedTime / (float) lifetime) : 1f;
        if (isDone()) {
            cycleCount++;
            resetState();
            if (isLooping()) {
                computeDuration();
            } else {
                spawn();
            }
            startTime = now;
            elapsedTime = 0;
            progress = 0f;
        }
        updatePosition();
        updateSpeedAndOffsets();
        updateScale();
        updateAlpha();
        updateRotation();
        if (isMoving()) {
            rotation += 90f;
        }
        if (!isValid()) {
            alpha = 0f;
        }
        float unit = 2f / areaHeight;
        posX = positionX * unit;
        posY = positionY * unit;
        pivotX = (velocityX + offsetX * getWidth()) * unit;
        pivotY = (velocityY + offsetY * getHeight()) * unit;
        axisX = paramA;
        axisY = paramB;
        axisZ = paramC;
        scale *= baseScale * transformScale;
    }

    private void spawn() {
        if (!fixedTexture && textureIds != null && textureIds.length > 0) {
            textureIndex = RANDOM.nextInt(textureIds.length);
        }
        applyDefaultTiming();
        computeDuration();
        computeShapeSize();
        pickRandomScale();
        initScaleRange();
        initSizeRange();
        size = startSize;
        resetTransform();
        initPosition();
        initRandomPath();
        initPathY();
        initJitter();
        initPositionJitter();
        initBurstVelocity();
        initVelocity();
        initParams();
        initRotation();
        initColor();
    }

    /**
     * A new size lays the particle out again.
     */
    public void setDimensions(int width, int height) {
        areaWidth = width;
        areaHeight = height;
        rangeX = width / 2f;
        rangeY = height / 2f;
        sizeRange = getMaxSize();
        computeRadius();
        if (started) {
            spawn();
        }
    }

    protected void initPoints() {
    }

    protected void initInterpolators() {
        xInterpolator = yInterpolator = sizeInterpolator = alphaInterpolator = rotationInterpolator = amplitudeInterpolator = scaleInterpolator = new LinearInterpolator();
    }

    protected void applyDefaultTiming() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 6000;
            maxDuration = 12000;
        }
    }

    protected void computeDuration() {
        lifetime = (int) randomBetween(minDuration, maxDuration);
    }

    protected void computeRadius() {
    }

    protected void computeShapeSize() {
    }

    protected void pickRandomScale() {
    }

    protected void initScaleRange() {
    }

    protected void initSizeRange() {
        startSize = endSize = randomBetween(getMinSize(), getMaxSize());
    }

    protected void resetTransform() {
    }

    /**
     * Falls from just above the top to just below the bottom, drifting up to an eighth of the
     * width sideways; with a position range, between the ranges' points.
     */
    protected void initPosition() {
        if (hasPositionRange) {
            startX = rangeX * randomBetween(startXMin, startXMax);
            startY = rangeY * randomBetween(startYMin, startYMax);
            endX = rangeX * randomBetween(endXMin, endXMax);
            endY = rangeY * randomBetween(endYMin, endYMax);
        } else {
            startX = randomBetween(-rangeX, rangeX);
            endX = startX + randomBetween(-rangeX, rangeX) / 4f;
            startY = rangeY + getHeight() / 2f;
            endY = -startY;
        }
    }

    protected void initRandomPath() {
    }

    protected void initPathY() {
    }

    protected void initJitter() {
    }

    protected void initPositionJitter() {
    }

    protected void initBurstVelocity() {
    }

    protected void initVelocity() {
    }

    protected void initParams() {
    }

    protected void initRotation() {
        startRotation = randomBetween(0f, 360f);
        endRotation = startRotation + randomBetween(-180f, 180f);
    }

    protected void initColor() {
        alpha = 1f;
    }

    protected void resetState() {
    }

    protected void updatePosition() {
        positionX = lerp(startX, endX, xInterpolator.getInterpolation(progress));
        positionY = lerp(startY, endY, (yInterpolator != null ? yInterpolator : xInterpolator).getInterpolation(progress));
        if (sizeInterpolator != null) {
            size = lerp(startSize, endSize, sizeInterpolator.getInterpolation(progress));
        }
        if (isBurst()) {
            positionX += lerp(burstStartX, burstEndX, progress);
            positionY += lerp(burstStartY, burstEndY, progress);
            size *= burstScale;
        }
    }

    /**
     * Sways toward half a sprite width either side, two swings per life.
     */
    protected void updateSpeedAndOffsets() {
        toward.set((float) Math.sin(progress * 4 * Math.PI) * getWidth() / 2f, 0f);
    }

    protected void setPosition(PointF offset, float x, float y) {
        positionX = x + offset.x;
        positionY = y + offset.y;
    }

    protected void updateScale() {
        scale = 1f;
    }

    protected void updateAlpha() {
        alpha = shouldFadeOut() ? 1f - alphaInterpolator.getInterpolation(progress) : 1f;
    }

    protected void updateRotation() {
        rotation = spinAngle + lerp(startRotation, endRotation, rotationInterpolator.getInterpolation(progress));
    }

    protected boolean shouldFadeOut() {
        return false;
    }

    protected boolean isDone() {
        return elapsedTime >= lifetime;
    }

    public boolean isOneShot() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    protected boolean isValid() {
        return true;
    }

    /**
     * True turns the sprite a quarter turn.
     */
    protected boolean isMoving() {
        return false;
    }

    public boolean isBurst() {
        return false;
    }

    public float getMinSize() {
        return 1f;
    }

    public float getMaxSize() {
        return 1f;
    }

    protected boolean usesSensor() {
        return false;
    }

    protected void applySensor(float[] gravity) {
        currentX = gravity[0] / 9.8f;
        currentY = gravity[1] / 9.8f;
    }

    /**
     * Moves the clock on by the time since pausedAt, so the particle goes on where it stopped.
     */
    protected void resetTime(long pausedAt) {
        if (pausedAt > 0) {
            startTime += System.currentTimeMillis() - pausedAt;
        }
    }

    /**
     * True keeps the texture's own size instead of the model's shapeSize.
     */
    protected void setPreserveSize(boolean preserveSize) {
        this.preserveSize = preserveSize;
    }

    private float side(int[] sides) {
        if (sides == null || textureIndex >= sides.length) {
            return 0f;
        }
        if (shapeSize <= 0 || preserveSize) {
            return sides[textureIndex];
        }
        return sides[textureIndex] * (float) shapeSize / Math.max(1, Math.max(shapeWidths[textureIndex], shapeHeights[textureIndex]));
    }

    /**
     * Drawn width in pixels, before scale.
     */
    public int getWidth() {
        return Math.round(side(shapeWidths) * size * scaleX * zoom);
    }

    public int getHeight() {
        return Math.round(side(shapeHeights) * size * scaleX * zoom);
    }

    public boolean isFlipX() {
        return false;
    }

    public boolean isFlipY() {
        return false;
    }

    /**
     * True turns the whole view by viewAngle about the area's centre for this particle.
     */
    protected boolean rotatesView() {
        return false;
    }

    /**
     * How far the camera follows the tilt for this particle.
     */
    public float getCameraFactorX() {
        return 1f;
    }

    public float getCameraFactorY() {
        return 1f;
    }

    public boolean hasPivot() {
        return pivotX != 0f || pivotY != 0f;
    }

    public int getTextureId() {
        return textureIds != null && textureIndex < textureIds.length ? textureIds[textureIndex] : 0;
    }

    public int getTextureWidth() {
        return shapeWidths != null && textureIndex < shapeWidths.length ? shapeWidths[textureIndex] : 0;
    }

    public int getTextureHeight() {
        return shapeHeights != null && textureIndex < shapeHeights.length ? shapeHeights[textureIndex] : 0;
    }

    public float getAlpha() {
        return alpha;
    }

    protected static float randomBetween(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    protected static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }

    /**
     * Below this y the particle has left the area.
     */
    protected float getMinY() {
        return -rangeY - getHeight();
    }

    protected int randomInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    protected int randomSignedInt(int bound) {
        return randomInt(2 * bound + 1) - bound;
    }

    protected int getSpawnWidth() {
        return Math.max(1, shapeSize / 2);
    }

    protected int getSpawnHeight() {
        return Math.max(1, shapeSize / 2);
    }

    /**
     * Half a length in pixels: from a sprite's centre to its edge.
     */
    protected float toWidth(float length) {
        return length * rangeX / areaWidth;
    }

    protected float toHeight(float length) {
        return length * rangeY / areaHeight;
    }

    protected float nextRandomX() {
        return getWidth();
    }

    protected float nextRandomY() {
        return getHeight();
    }
}
