/*
 * Describes a sub-rectangle of a texture two ways: UVs fixed at build time from the view size, and
 * a pixel rectangle that follows a settable size. Builder gathers view size, pixel region, scale
 * and flip; build divides the region by the scale and starts the size at the scale. saveSize and
 * restoreSize keep one size to return to.
 */
package jalraro.geometry;

/**
 * The pixel rectangle is derived as the normalized rectangle times the current size, so changing
 * the size rescales it.
 */
public final class TextureRegion {
    /**
     * 像素上的区域
     */
    private int[] pixelRect;

    /**
     * 区域的uv
     */
    private float[] uvCoords;

    /**
     * 按缩放比例归一化后的区域
     */
    private float[] normRect;

    // 用于保存和恢复size
    private float[] currentSize;
    /**
     * Zeros until saveSize, so restoring before any save sets the size to 0 and every pixel value
     * to 0.
     */
    private float[] savedSize;

    /**
     * Package-private: regions come from Builder.build.
     */
    TextureRegion() {
        pixelRect = new int[4];
        uvCoords = new float[4];
        normRect = new float[4];
        currentSize = new float[2];
        savedSize = new float[2];
    }

    /**
     * 像素上的边界
     */
    public final int[] getPixelRect() {
        // 从normalize的矩形转为像素上的矩形
        pixelRect[0] = Math.round(normRect[0] * currentSize[0]);
        pixelRect[1] = Math.round(normRect[1] * currentSize[1]);

        // Entries 2 and 3 are width and height, scaled like x and y, not right and bottom. Built
        // with region (50, 40, 100, 80) and scale 2, the normalized rect is (25, 20, 50, 40) and
        // the size (2, 2), giving back (50, 40, 100, 80); after setSize(1, 1) it is (25, 20, 50,
        // 40).
        pixelRect[2] = Math.round(normRect[2] * currentSize[0]);
        pixelRect[3] = Math.round(normRect[3] * currentSize[1]);
        // The same array is returned and overwritten on each call.
        return pixelRect;
    }

    /**
     * Same value as getPixelRect()[3], without touching the array.
     */
    public final int getPixelHeight() {
        return Math.round(normRect[3] * currentSize[1]);
    }

    public final int getPixelWidth() {
        return Math.round(normRect[2] * currentSize[0]);
    }

    public final float[] getSize() {
        // Returns the live array.
        return currentSize;
    }

    public final float[] getUv() {
        return uvCoords;
    }

    public final void restoreSize() {
        currentSize[0] = savedSize[0];
        currentSize[1] = savedSize[1];
    }

    /**
     * There is a single saved slot, so a second save overwrites the first.
     */
    public final void saveSize() {
        savedSize[0] = currentSize[0];
        savedSize[1] = currentSize[1];
    }

    public final void setSize(float width, float height) {
        currentSize[0] = width;
        currentSize[1] = height;
    }

    @Override
    public final String toString() {
        pixelRect = getPixelRect();
        return "\r\n(x, y, w, h) = (" + pixelRect[0] + ", " + pixelRect[1] + ", " + pixelRect[2]
                + ", " + pixelRect[3] + ")\r\n(u0, v0, u1, v1) = (" + uvCoords[0] + ", "
                + uvCoords[1] + ", " + uvCoords[2] + ", " + uvCoords[3] + ")\r\n";
    }

    static void setNormRect(TextureRegion region, float x, float y, float w, float h) {
        region.normRect[0] = x;
        region.normRect[1] = y;
        region.normRect[2] = w;
        region.normRect[3] = h;
    }

    static void setUv(TextureRegion region, float u0, float v0, float u1, float v1) {
        region.uvCoords[0] = u0;
        region.uvCoords[1] = v0;
        region.uvCoords[2] = u1;
        region.uvCoords[3] = v1;
    }

    /**
     * Set the view size, region and optionally scale and flip, then call build; each build returns
     * a new region and the builder keeps its values.
     */
    static final class Builder {
        private float viewWidth;

        private float viewHeight;

        private float regionX;
        private float regionY;

        private float regionW;
        private float regionH;

        // 当前的尺寸放大的比例
        private float scale = 1;

        private boolean flipX = false;
        private boolean flipY = false;

        /**
         * UV is the region divided by the view size. With view width 200, x = 50 and w = 50, u0 is
         * 0.25 and u1 is 0.5. The view size and the scale must be nonzero, or the values become
         * infinite or NaN.
         */
        public final TextureRegion build() {
            TextureRegion region = new TextureRegion();

            // 处理uv
            float mu0 = regionX / viewWidth;
            float mv0 = regionY / viewHeight;
            float mu1 = (regionX + regionW) / viewWidth;
            float mv1 = (regionY + regionH) / viewHeight;

            if (flipX) {
                float temp = mu0;
                mu0 = mu1;
                mu1 = temp;
            }
            // Swapping v0 and v1 flips the picture vertically: view height 400, y 100 and h 100
            // give v 0.25..0.5, stored as 0.5, 0.25.
            if (flipY) {
                float temp = mv0;
                mv0 = mv1;
                mv1 = temp;
            }

            // UVs depend only on the view size, never on the scale.
            setUv(region, mu0, mv0, mu1, mv1);

            // 区域按缩放比例归一化
            setNormRect(region, regionX / scale, regionY / scale, regionW / scale,
                    regionH / scale);

            // Starting the size at the scale makes the first pixel rectangle equal the given
            // region, up to rounding.
            region.setSize(scale, scale);
            return region;
        }

        public final void setFlipY(boolean flipY) {
            // Also clears flipX.
            this.flipX = false;
            this.flipY = flipY;
        }

        /**
         * 设置尺寸的放大比例
         */
        public final void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * 设置像素上的区域
         */
        public final void setRegion(float x, float y, float w, float h) {
            regionX = x;
            regionY = y;
            regionW = w;
            regionH = h;
        }

        /**
         * 当前区域所处的view的尺寸
         */
        public final void setViewSize(float w, float h) {
            viewWidth = w;
            viewHeight = h;
        }
    }
}
