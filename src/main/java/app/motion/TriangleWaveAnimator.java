/*
 * Particle that walks the area's rectangular outline and rocks by rotation, starting from one of
 * four points chosen by variant. isDone does the walking: it reads wall-clock time rather than
 * elapsedTime, turns it into a lap fraction and sets offsetX and offsetY. updateSpeedAndOffsets
 * reads those offsets to set motionState, sizes, velocity and the final position. isMoving,
 * isFlipX and isFlipY compare the offsets exactly against the edges, so they reflect the point set
 * by the last isDone call.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.KeyframeInterpolator;

/**
 * Moves along the outline of a rectangle reaching ±rangeX and ±rangeY from the centre. The
 * type (0 to 3) sets where on the outline the walk starts.
 */
public final class TriangleWaveAnimator extends Particle {

    /**
     * Current point on the outline, written only by isDone. A coordinate lying on an edge equals
     * ±rangeX or ±rangeY exactly.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Fraction of the current lap, from 0 to 1.
     */
    private float lap;
    /**
     * 0 means the lap clock has not started. isDone stamps it on the first call and again after
     * each completed lap.
     */
    private long startTimeMs = 0L;
    /**
     * One lap lasts 3,600,000 ms.
     */
    private long durationMs = 3600000L;

    protected TriangleWaveAnimator(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        super(ids, widths, heights, type, groupTextures, false);
    }

    @Override
    protected final void initInterpolators() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotationInterpolator = linearInterpolator;
        this.xInterpolator = linearInterpolator;
        this.sizeInterpolator = linearInterpolator;
        this.scaleInterpolator = linearInterpolator;
        // updateRotation multiplies this curve by a per-type factor to get the rotation.
        this.amplitudeInterpolator = new KeyframeInterpolator(-1.0f, 1.0f, -1.0f, -1.0f, -1.0f);
    }

    @Override
    protected final void applyDefaultTiming() {
        // Both bounds default to 8000, so the duration range collapses to one value.
        if (this.maxDuration == 0 || this.minDuration == 0) {
            this.minDuration = 8000;
            this.maxDuration = 8000;
        }
    }

    @Override
    public final boolean isLooping() {
        // Only variants 0 and 1 loop here.
        int i = this.variant;
        if (i == 0 || i == 1 || ((Object) this instanceof PeachBlossomParticle)) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean isMoving() {
        float offsetX = this.offsetX;
        float rangeX = this.rangeX;
        // Exact float equality works because isDone assigns offsetX exactly ±rangeX on the
        // side edges.
        return (offsetX == rangeX || offsetX == (-rangeX)) ? false : true;
    }

    @Override
    public final boolean isFlipX() {
        // True only on the left edge, corners included.
        return this.offsetX == (-this.rangeX);
    }

    @Override
    public final boolean isFlipY() {
        // True along the whole top edge, corners included.
        return this.offsetY == this.rangeY;
    }

    // Walks the particle along the outline of the area; progress wraps after durationMs.
    @Override
    protected final boolean isDone() {
        if (this.startTimeMs == 0L) {
            this.startTimeMs = System.currentTimeMillis();
        }
        // lap is (now − startTimeMs) / durationMs. Example: 900,000 ms in gives 0.25.
        this.lap = (float) (System.currentTimeMillis() - this.startTimeMs) / this.durationMs;
        // After a full lap the clock restarts and the next call stamps a new start, so lap stays
        // between 0 and 1.
        if (this.lap > 1.0f) {
            this.startTimeMs = 0L;
            this.lap = 0.0f;
        }
        float rangeX = this.rangeX;
        float rangeY = this.rangeY;
        // Outline distance 0 is the top centre. Distance rangeX + rangeY/4 lies on the
        // right edge, a quarter of rangeY below the corner. Example: rangeX 100, rangeY
        // 80 gives 120, at (100, 60).
        float start = (rangeY / 4.0f) + rangeX;
        float sum = rangeX + rangeY;
        // distance covers 0 to the full perimeter 4·(rangeX + rangeY) over one lap.
        float distance = this.lap * 4.0f * sum;
        int i = this.variant;
        if (i == 0) {
            // Variant 0 starts a further rangeX/1.5 along. With rangeX 100 and rangeY 80 that is
            // 186.7, which is (100, -6.7), just below the middle of the right edge.
            distance = distance + start + (rangeX / 1.5f);
        } else if (i == 1) {
            distance += start;
        } else if (i == 2) {
            // Types 2 and 3 add half the perimeter (2·rangeY + 2·rangeX), so they start
            // opposite types 1 and 0 through the centre.
            start = (rangeY * 2.0f) + (distance + start);
            distance = rangeX * 2.0f;
            distance += start;
        } else if (i == 3) {
            start = (rangeY * 2.0f) + (distance + start);
            distance = rangeX * 2.0f;
            distance = distance + start + (rangeX / 1.5f);
        }
        float perimeter = sum * 4.0f;
        // One subtraction is enough: the largest start offset, variant 3's 3.67·rangeX +
        // 2.25·rangeY, is less than one perimeter.
        if (distance > perimeter) {
            distance -= perimeter;
        }
        // The outline is split into eight stretches of rangeX or rangeY: top right half, right
        // edge upper and lower halves, bottom right and left halves, left edge lower and upper
        // halves, then top left half back to the start.
        if (distance <= rangeX) {
            this.offsetX = distance;
            this.offsetY = rangeY;
        } else if (distance <= sum) {
            this.offsetX = rangeX;
            this.offsetY = sum - distance;
        } else {
            float doubleHeight = rangeY * 2.0f;
            float rightBottom = doubleHeight + rangeX;
            if (distance <= rightBottom) {
                this.offsetX = rangeX;
                // At distance sum this is 0, and at rightBottom it is -rangeY.
                this.offsetY = -(rangeY - (rightBottom - distance));
            } else {
                float bottomMiddle = 2.0f * rangeX + doubleHeight;
                if (distance <= bottomMiddle) {
                    this.offsetX = bottomMiddle - distance;
                    this.offsetY = -rangeY;
                } else {
                    float tripleWidth = rangeX * 3.0f;
                    float bottomLeft = doubleHeight + tripleWidth;
                    if (distance <= bottomLeft) {
                        this.offsetX = -(rangeX - (bottomLeft - distance));
                        this.offsetY = -rangeY;
                    } else {
                        // Example: with rangeX 100 and rangeY 80, variant 2 at lap 0 reaches 480
                        // and lands at (-100, -60), mirroring variant 1's (100, 60).
                        float leftMiddle = 3.0f * rangeY + tripleWidth;
                        if (distance <= leftMiddle) {
                            this.offsetX = -rangeX;
                            this.offsetY = -(leftMiddle - distance);
                        } else {
                            float quadHeight = rangeY * 4.0f;
                            if (distance <= tripleWidth + quadHeight) {
                                this.offsetX = -rangeX;
                                this.offsetY = distance - leftMiddle;
                            } else {
                                float end = rangeX * 4.0f + quadHeight;
                                if (distance <= end) {
                                    this.offsetX = -(end - distance);
                                    this.offsetY = rangeY;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The particle still ends by its lifetime, whatever its place on the outline.
        return this.elapsedTime >= this.lifetime;
    }

    @Override
    protected final void updateRotation() {
        float interpolation;
        int i = this.variant;
        // Factors by variant: 0 gives -20, 1 gives 25, 2 gives 10 and 3 gives -10. Other variants
        // keep their current rotation.
        if (i != 0) {
            if (i == 1) {
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 25.0f;
            } else if (i != 2) {
                if (i != 3) {
                    return;
                }
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -10.0f;
            } else {
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 10.0f;
            }
        } else {
            interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -20.0f;
        }
        this.rotation = interpolation;
    }

    @Override
    protected final void updateSpeedAndOffsets() {
        float offset = this.offsetY;
        float rangeY = this.rangeY;
        // motionState is 0 on the top or bottom edge, corners included, and 1 on a side edge
        // between the corners. Elsewhere it is left unchanged.
        if (offset != rangeY && offset != (-rangeY)) {
            float offsetX = this.offsetX;
            float rangeX = this.rangeX;
            if (offsetX == rangeX || offsetX == (-rangeX)) {
                this.motionState = 1;
            }
        } else {
            this.motionState = 0;
        }
        // Sizes are fractions of the shorter area side: 1.6/3 for variant 0, 2/3 for variants 1
        // and 3, and 1/3 for variant 2. Example: a shorter side of 600 gives 320, 400 and 200.
        // Other variants keep their sizes.
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.shapeSize = (int) (Math.min(this.areaWidth, this.areaHeight) * 0.6666667f);
                        this.innerSize = (int) (0.6666667f * Math.min(this.areaWidth, this.areaHeight));
                    }
                } else {
                    this.shapeSize = (int) (Math.min(this.areaWidth, this.areaHeight) * 0.33333334f);
                    this.innerSize = (int) (0.33333334f * Math.min(this.areaWidth, this.areaHeight));
                }
            } else {
                this.shapeSize = (int) ((Math.min(this.areaWidth, this.areaHeight) * 2.0f) / 3.0f);
                this.innerSize = (int) ((Math.min(this.areaWidth, this.areaHeight) * 2.0f) / 3.0f);
            }
        } else {
            this.shapeSize = (int) ((Math.min(this.areaWidth, this.areaHeight) * 1.6f) / 3.0f);
            this.innerSize = (int) ((Math.min(this.areaWidth, this.areaHeight) * 1.6f) / 3.0f);
        }
        int type = this.variant;
        // Only variants 0 and 1 get a velocity, pointing outward from the current edge. Side edges
        // are tested first, so a corner gets horizontal velocity, and a point off every edge keeps
        // its old velocity. Example: nextRandomX 60, areaWidth 600 and rangeX 300 give 30.
        if (type == 0 || type == 1) {
            offset = this.offsetX;
            if (offset == this.rangeX) {
                this.baseVelocityX = ((nextRandomX() * 1.0f) / this.areaWidth) * this.rangeX;
                this.velocityX = this.baseVelocityX;
                this.baseVelocityY = 0.0f;
                this.velocityY = 0.0f;
            } else if (offset == (-this.rangeX)) {
                this.baseVelocityX = (((-nextRandomX()) * 1.0f) / this.areaWidth) * this.rangeX;
                this.velocityX = this.baseVelocityX;
                this.baseVelocityY = 0.0f;
                this.velocityY = 0.0f;
            } else {
                offset = this.offsetY;
                if (offset == this.rangeY) {
                    this.baseVelocityX = 0.0f;
                    this.velocityX = 0.0f;
                    this.baseVelocityY = ((nextRandomY() * 1.0f) / this.areaHeight) * this.rangeY;
                    this.velocityY = this.baseVelocityY;
                } else if (offset == (-this.rangeY)) {
                    this.baseVelocityX = 0.0f;
                    this.velocityX = 0.0f;
                    this.baseVelocityY = (((-nextRandomY()) * 1.0f) / this.areaHeight) * this.rangeY;
                    this.velocityY = this.baseVelocityY;
                }
            }
            this.initialZoom = 1.0f;
        }
        // The final position starts at the outline point. On a side edge it moves inward by half
        // of toWidth(nextRandomX()); on the top or bottom edge, by a third of
        // toHeight(nextRandomY()).
        this.positionX = this.offsetX;
        this.positionY = this.offsetY;
        float range;
        offset = this.offsetX;
        range = this.rangeX;
        if (offset == range) {
            this.positionX = offset - (toWidth(nextRandomX()) / 2.0f);
        } else if (offset == (-range)) {
            this.positionX = offset + (toWidth(nextRandomX()) / 2.0f);
        }
        offset = this.offsetY;
        range = this.rangeY;
        if (offset == range) {
            this.positionY = offset - (toHeight(nextRandomY()) / 3.0f);
        } else if (offset == (-range)) {
            this.positionY = offset + (toHeight(nextRandomY()) / 3.0f);
        }
    }

    @Override
    protected final void pickRandomScale() {
        // Zoom stays 1, so no random zoom is applied.
        this.zoom = 1.0f;
    }
}
