package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolation.KeyframeInterpolator;

/**
 * Moves along the outline of a rectangle reaching ±halfWidth and ±halfHeight from the centre. The
 * type (0 to 3) sets where on the outline the walk starts.
 */
public final class TriangleWaveAnimator extends Particle {

    private float offsetX;
    private float offsetY;
    private float progress;
    private long startTimeMs = 0L;
    /**
     * One lap of the outline takes 3,600,000 ms, which is one hour of wall-clock time.
     */
    private long durationMs = 3600000L;

    protected TriangleWaveAnimator(int[] iArr, int[] iArr2, int[] iArr3, int i, int[] iArr4) {
        super(iArr, iArr2, iArr3, i, iArr4, false);
    }

    @Override
    protected final void initInterpolators() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotationInterpolator = linearInterpolator;
        this.speedInterpolator = linearInterpolator;
        this.sizeInterpolator = linearInterpolator;
        this.scaleInterpolator = linearInterpolator;
        // updateAmplitude multiplies this curve by a per-type factor to get the rotation.
        this.amplitudeInterpolator = new KeyframeInterpolator(-1.0f, 1.0f, -1.0f, -1.0f, -1.0f);
    }

    @Override
    protected final void setDefaultDurations() {
        // If either bound is unset, both are forced to 8000, so every particle of this kind gets
        // the same duration.
        if (this.maxDuration == 0 || this.minDuration == 0) {
            this.minDuration = 8000;
            this.maxDuration = 8000;
        }
    }

    @Override
    public final boolean isLooping() {
        int i = this.type;
        if (i == 0 || i == 1 || ((Object) this instanceof PeachBlossomParticle)) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean isMoving() {
        float f = this.offsetX;
        float f2 = this.halfWidth;
        // Exact float equality works because isFinished assigns offsetX exactly ±halfWidth on the
        // side edges.
        return (f == f2 || f == (-f2)) ? false : true;
    }

    @Override
    public final boolean isFlippedX() {
        return this.offsetX == (-this.halfWidth);
    }

    @Override
    public final boolean isAtPositiveY() {
        return this.offsetY == this.halfHeight;
    }

    // Walks the particle along the outline of the area; progress wraps after durationMs.
    @Override
    protected final boolean isFinished() {
        // Zero means the lap has not started, so the clock starts on the first call.
        if (this.startTimeMs == 0L) {
            this.startTimeMs = System.currentTimeMillis();
        }
        // Progress comes from wall-clock time, not from age. Example: 900,000 ms elapsed gives
        // 0.25.
        this.progress = (float) (System.currentTimeMillis() - this.startTimeMs) / this.durationMs;
        // The lap restarts only once progress passes 1, so a value of exactly 1 is kept for one
        // frame.
        if (this.progress > 1.0f) {
            this.startTimeMs = 0L;
            this.progress = 0.0f;
        }
        float halfWidth = this.halfWidth;
        float halfHeight = this.halfHeight;
        // Outline distance 0 is the top centre. Distance halfWidth + halfHeight/4 lies on the
        // right edge, a quarter of halfHeight below the corner. Example: halfWidth 100, halfHeight
        // 80 gives 120, at (100, 60).
        float start = (halfHeight / 4.0f) + halfWidth;
        float sum = halfWidth + halfHeight;
        float distance = this.progress * 4.0f * sum;
        int i = this.type;
        if (i == 0) {
            distance = distance + start + (halfWidth / 1.5f);
        } else if (i == 1) {
            distance += start;
        } else if (i == 2) {
            // Types 2 and 3 add half the perimeter (2·halfHeight + 2·halfWidth), so they start
            // opposite types 1 and 0 through the centre.
            start = (halfHeight * 2.0f) + (distance + start);
            distance = halfWidth * 2.0f;
            distance += start;
        } else if (i == 3) {
            start = (halfHeight * 2.0f) + (distance + start);
            distance = halfWidth * 2.0f;
            distance = distance + start + (halfWidth / 1.5f);
        }
        float perimeter = sum * 4.0f;
        // One subtraction is enough: with progress at most 1, distance stays below twice the
        // perimeter for any positive size.
        if (distance > perimeter) {
            distance -= perimeter;
        }
        // The outline runs clockwise: top centre to right corner, down the right edge, along the
        // bottom, up the left edge, then back to top centre. Each branch pins one coordinate
        // exactly to an edge value.
        if (distance <= halfWidth) {
            this.offsetX = distance;
            this.offsetY = halfHeight;
        } else if (distance <= sum) {
            this.offsetX = halfWidth;
            this.offsetY = sum - distance;
        } else {
            float doubleHeight = halfHeight * 2.0f;
            float rightBottom = doubleHeight + halfWidth;
            if (distance <= rightBottom) {
                this.offsetX = halfWidth;
                this.offsetY = -(halfHeight - (rightBottom - distance));
            } else {
                float bottomMiddle = 2.0f * halfWidth + doubleHeight;
                if (distance <= bottomMiddle) {
                    this.offsetX = bottomMiddle - distance;
                    this.offsetY = -halfHeight;
                } else {
                    float tripleWidth = halfWidth * 3.0f;
                    float bottomLeft = doubleHeight + tripleWidth;
                    if (distance <= bottomLeft) {
                        this.offsetX = -(halfWidth - (bottomLeft - distance));
                        this.offsetY = -halfHeight;
                    } else {
                        float leftMiddle = 3.0f * halfHeight + tripleWidth;
                        if (distance <= leftMiddle) {
                            this.offsetX = -halfWidth;
                            this.offsetY = -(leftMiddle - distance);
                        } else {
                            float quadHeight = halfHeight * 4.0f;
                            if (distance <= tripleWidth + quadHeight) {
                                this.offsetX = -halfWidth;
                                this.offsetY = distance - leftMiddle;
                            } else {
                                float end = halfWidth * 4.0f + quadHeight;
                                // If distance exceeds the end, the offsets keep their previous
                                // values.
                                if (distance <= end) {
                                    this.offsetX = -(end - distance);
                                    this.offsetY = halfHeight;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Finishing depends only on age; the outline walk has no effect on it.
        return this.age >= this.lifetime;
    }

    @Override
    protected final void updateAmplitude() {
        float interpolation;
        int i = this.type;
        // Rotation is the keyframe curve scaled per type: 0 by -20, 1 by 25, 2 by 10, 3 by -10.
        // Other types leave rotation unchanged.
        if (i != 0) {
            if (i == 1) {
                interpolation = this.amplitudeInterpolator.getInterpolation(this.elapsedRatio) * 25.0f;
            } else if (i != 2) {
                if (i != 3) {
                    return;
                }
                interpolation = this.amplitudeInterpolator.getInterpolation(this.elapsedRatio) * -10.0f;
            } else {
                interpolation = this.amplitudeInterpolator.getInterpolation(this.elapsedRatio) * 10.0f;
            }
        } else {
            interpolation = this.amplitudeInterpolator.getInterpolation(this.elapsedRatio) * -20.0f;
        }
        this.rotation = interpolation;
    }

    @Override
    protected final void updateSpeedAndOffsets() {
        float f = this.offsetY;
        float halfHeight = this.halfHeight;
        // On the top or bottom edge (corners included), the state is 0; on a side edge it is 1. A
        // point on no edge keeps the previous state.
        if (f != halfHeight && f != (-halfHeight)) {
            float f1 = this.offsetX;
            float halfWidth = this.halfWidth;
            if (f1 == halfWidth || f1 == (-halfWidth)) {
                this.motionState = 1;
            }
        } else {
            this.motionState = 0;
        }
        int i = this.type;
        // Both sizes come from the shorter side: type 0 takes 1.6/3, types 1 and 3 take 2/3, type
        // 2 takes 1/3. Example: 300 by 150 with type 0 gives 80.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.pixelSize = (int) (Math.min(this.width, this.height) * 0.6666667f);
                        this.innerSize = (int) (0.6666667f * Math.min(this.width, this.height));
                    }
                } else {
                    this.pixelSize = (int) (Math.min(this.width, this.height) * 0.33333334f);
                    this.innerSize = (int) (0.33333334f * Math.min(this.width, this.height));
                }
            } else {
                this.pixelSize = (int) ((Math.min(this.width, this.height) * 2.0f) / 3.0f);
                this.innerSize = (int) ((Math.min(this.width, this.height) * 2.0f) / 3.0f);
            }
        } else {
            this.pixelSize = (int) ((Math.min(this.width, this.height) * 1.6f) / 3.0f);
            this.innerSize = (int) ((Math.min(this.width, this.height) * 1.6f) / 3.0f);
        }
        int i2 = this.type;
        // Only types 0 and 1 get a velocity. The side checks come first, so a corner moves
        // horizontally. The sign is positive on the right or top edge and negated on the left or
        // bottom edge.
        if (i2 == 0 || i2 == 1) {
            f = this.offsetX;
            if (f == this.halfWidth) {
                this.baseVelocityX = ((nextRandomX() * 1.0f) / this.width) * this.halfWidth;
                this.velocityX = this.baseVelocityX;
                this.baseVelocityY = 0.0f;
                this.velocityY = 0.0f;
            } else if (f == (-this.halfWidth)) {
                this.baseVelocityX = (((-nextRandomX()) * 1.0f) / this.width) * this.halfWidth;
                this.velocityX = this.baseVelocityX;
                this.baseVelocityY = 0.0f;
                this.velocityY = 0.0f;
            } else {
                f = this.offsetY;
                if (f == this.halfHeight) {
                    this.baseVelocityX = 0.0f;
                    this.velocityX = 0.0f;
                    this.baseVelocityY = ((nextRandomY() * 1.0f) / this.height) * this.halfHeight;
                    this.velocityY = this.baseVelocityY;
                } else if (f == (-this.halfHeight)) {
                    this.baseVelocityX = 0.0f;
                    this.velocityX = 0.0f;
                    this.baseVelocityY = (((-nextRandomY()) * 1.0f) / this.height) * this.halfHeight;
                    this.velocityY = this.baseVelocityY;
                }
            }
            this.initialZoom = 1.0f;
        }
        // The drawn position starts on the outline and is pulled inward on the edge it touches: by
        // half a random width on the sides, a third of a random height on top and bottom. A corner
        // is pulled on both axes.
        this.posX = this.offsetX;
        this.posY = this.offsetY;
        float f2;
        f = this.offsetX;
        f2 = this.halfWidth;
        if (f == f2) {
            this.posX = f - (toWidth(nextRandomX()) / 2.0f);
        } else if (f == (-f2)) {
            this.posX = f + (toWidth(nextRandomX()) / 2.0f);
        }
        f = this.offsetY;
        f2 = this.halfHeight;
        if (f == f2) {
            this.posY = f - (toHeight(nextRandomY()) / 3.0f);
        } else if (f == (-f2)) {
            this.posY = f + (toHeight(nextRandomY()) / 3.0f);
        }
    }

    @Override
    protected final void initZoom() {
        this.zoom = 1.0f;
    }
}
