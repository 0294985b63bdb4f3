/*
 * Draws and drives on-screen editing handles for one configurable item in a GL layer. Touches are
 * mapped from pixels to a GL space with x in [-aspectRatio, aspectRatio] and y in [-1, 1], y up.
 * hitTest finds the handle or item quad under the finger and records it in activeHandle, which
 * onTouchEvent uses to move, scale or rotate the item or to fire tap callbacks. Subclasses call
 * updateBounds to rebuild handleCorners from the item, and onDrawFrame draws three icons at those
 * corners while dragging is true. onResize must run before touches or drawing, since every
 * conversion divides by the view size.
 */
package effect.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.v4.media.MediaHelpers;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.model.s10.launcher.R;

import java.nio.FloatBuffer;

import util.BuildFlags;

import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;
import gl.Vector3;

public abstract class EditHandleLayer extends EffectLayer {

    /**
     * Tap callbacks; they reach the host only when the Context given to the constructor implements
     * this interface.
     */
    public interface ItemActionListener {

        void onItemClick(BaseConfigItem item);

        void onItemEdit(BaseConfigItem item);
    }

    protected Context context;
    private int programId;
    private int mvpMatrixLocation;
    private int texCoordLocation;
    private int positionLocation;

    private Bitmap resizeIconBitmap;
    private Bitmap deleteIconBitmap;
    private Bitmap rotateIconBitmap;
    private int resizeTexture;
    private int deleteTexture;
    private int rotateTexture;
    /**
     * Passed to ThemeStyleHelper.indexToRotation in updateBounds, and the result is subtracted
     * from the item angle before the corners are rotated.
     */
    protected int rotationIndex = 1;

    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * One quad as a triangle strip (top-left, bottom-left, top-right, bottom-right), three floats
     * per vertex; drawHandle overwrites the x and y entries for each icon.
     */
    private float[] vertexCoords =
            {-1.0f,  1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f,  1.0f, 0.0f, 1.0f, -1.0f, 0.0f};

    /**
     * Texture v is 0 at the top vertices, so bitmap rows, stored top first, appear upright.
     */
    private float[] texCoords =
            {0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f};

    private int[] shaderIds = new int[2];
    protected float aspectRatio;
    protected int viewWidth;
    protected int viewHeight;
    protected int handleWidthPx;
    protected int handleHeightPx;
    protected BaseConfigItem item;
    /**
     * Four x,y pairs in GL space: top-left, bottom-left, bottom-right, top-right after rotation.
     * Indices 0, 4 and 6 are where the delete, resize and rotate icons sit.
     */
    protected float[] handleCorners = new float[8];
    /**
     * Axis-aligned box around the rotated item, kept with top greater than bottom to match y-up GL
     * space.
     */
    protected RectF bounds = new RectF();
    /**
     * While true, handles are drawn and MOVE events edit the item. It is set by setDragging,
     * recomputed by a hit test on ACTION_UP, and cleared by an ACTION_DOWN that misses.
     */
    private boolean dragging = false;
    private boolean initialized = false;
    /**
     * Filled through TextureLoader.loadTexture; drawHandle and hitTest read it as icon width and
     * height in pixels.
     */
    private int[] resizeSize = new int[2];
    private int[] deleteSize = new int[2];
    private int[] rotateSize = new int[2];
    private float[] scaledPosition = new float[3];
    /**
     * Tilt position carried between applyTilt calls and moved toward the latest gravity.
     */
    private float[] projectedPosition = new float[3];
    private float parallaxStrength = 0.3f;
    private PointF currentTouch = new PointF();
    private PointF lastTouch = new PointF();
    private PointF downTouch = new PointF();
    // 0: none, 1: moving, 2: rotate handle, 3: resize handle, 4: delete handle
    private int activeHandle = 0;
    /**
     * Slop in GL units, measured as a y distance; see onResize.
     */
    private float touchSlop;

    public EditHandleLayer(Context ctx) {
        this.context = ctx;
    }

    /**
     * Draws one icon centred at (x, y) in GL space. One pixel spans 2 * aspectRatio / viewWidth,
     * so the half-width w = size[0] / viewWidth * aspectRatio makes the quad size[0] pixels wide.
     * For example, a 74 px icon on a 1080 px view with aspectRatio 0.5625 gives w of about 0.0385.
     * Relies on the program, texture unit and attribute arrays set up by onDrawFrame.
     */
    private void drawHandle(float x, float y, int texture, int[] size) {
        float w = size[0] * 1.0f / viewWidth * aspectRatio;
        float h = size[1] * 1.0f / viewHeight;
        vertexCoords[0] = -w;
        vertexCoords[1] = h;
        vertexCoords[3] = -w;
        vertexCoords[4] = -h;
        vertexCoords[6] = w;
        vertexCoords[7] = h;
        vertexCoords[9] = w;
        vertexCoords[10] = -h;
        // Rewinding before and after the put makes glVertexAttribPointer read from the start.
        vertexBuffer.position(0);
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);
        texCoords[0] = 0;
        texCoords[1] = 0;
        texCoords[2] = 0;
        texCoords[3] = 1;
        texCoords[4] = 1;
        texCoords[5] = 0;
        texCoords[6] = 1;
        texCoords[7] = 1;
        texCoordBuffer.position(0);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        Matrix.setIdentityM(viewMatrix, 0);
        // The near-plane half-height is 0.05 and the half-width is aspectRatio / 20, keeping the
        // same x to y proportion as the touch space.
        Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20f, aspectRatio / 20f, -0.05f, 0.05f, 1.0f, 40.0f);
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // With the eye at z 20 looking at the origin, moving the quad to z 1 places it 19 units in
        // front of the eye.
        Matrix.translateM(viewMatrix, 0, x, y, 1);
        Matrix.rotateM(viewMatrix, 0, 0, 0, 0, 1.0f);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
    }

    /**
     * Returns the z component of (pt1 - pt3) x (pt2 - pt3). Its sign tells which side of the line
     * through pt3 and pt2 the point pt1 lies on, and zero means pt1 is on the line.
     */
    protected static float crossProduct(PointF pt1, PointF pt2, PointF pt3){
        return (pt1.x - pt3.x) * (pt2.y - pt3.y) - (pt1.y - pt3.y) * (pt2.x - pt3.x);
    }

    private Bitmap loadIconBitmap(int icon) {
        // Renders the vector icon into a square ARGB bitmap 28 dp on a side, scaled to fill it.
        int size = BuildFlags.dipToPixels(28.0f, context.getResources().getDisplayMetrics());
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), icon, null);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(new Rect(0, 0, size, size));
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uses GL orientation, where top is the larger y. A point is inside when left <= x <= right
     * and bottom <= y <= top, edges included.
     */
    public static boolean rectContains(float left, float top, float right, float bottom, float x, float y) {
        return left <= x && right >= x && top >= y && bottom <= y;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Adds GL-space deltas to the item position; does nothing when no item is set.
     */
    public final void translateItem(float x, float y) {
        if (item != null) {
            item.posX += x;
            item.posY += y;
        }
    }

    @Override
    public void onDrawFrame() {
        // Created lazily on the first frame, when a GL context is current on the drawing thread.
        // The buffers must exist before drawHandle writes into them.
        if (!initialized) {
            texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
            vertexBuffer = GlUtil.createFloatBuffer(vertexCoords);
            resizeIconBitmap = loadIconBitmap(R.drawable.ic_option_resize);
            deleteIconBitmap = loadIconBitmap(R.drawable.ic_option_delete);
            rotateIconBitmap = loadIconBitmap(R.drawable.ic_option_rotate);
            resizeTexture = TextureLoader.loadTexture(resizeIconBitmap, resizeSize);
            deleteTexture = TextureLoader.loadTexture(deleteIconBitmap, deleteSize);
            rotateTexture = TextureLoader.loadTexture(rotateIconBitmap, rotateSize);
            String uMVPMatrix = "uMVPMatrix";
            String aPos = "a_Position";
            String aTexCoord = "a_TexCoords";
            String uTexUnit = "u_TextureUnit";
            // The vertex shader comes from a raw resource. The fragment shader only samples the
            // bound texture, so the icon's own alpha decides what shows.
            programId = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.vertex_particle, context),
                    "precision mediump float;\n" +
                            "uniform sampler2D " + uTexUnit + ";\n" +
                            "varying vec2 v_TexCoords;\n" +
                            "void main() {\n" +
                            "  gl_FragColor = texture2D(" + uTexUnit + ", v_TexCoords);\n" +
                            "}", shaderIds);
            mvpMatrixLocation = GLES20.glGetUniformLocation(programId, uMVPMatrix);
            texCoordLocation = GLES20.glGetAttribLocation(programId, aTexCoord);
            positionLocation = GLES20.glGetAttribLocation(programId, aPos);
            initialized = true;
        }

        if (dragging) {
            GLES20.glUseProgram(programId);
            GLES20.glEnable(GLES20.GL_BLEND);
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for colour already multiplied by
            // alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            // Delete goes at top-left, resize at bottom-right and rotate at top-right; hitTest
            // checks the same three positions.
            drawHandle(handleCorners[0], handleCorners[1], deleteTexture, deleteSize);
            drawHandle(handleCorners[4], handleCorners[5], resizeTexture, resizeSize);
            drawHandle(handleCorners[6], handleCorners[7], rotateTexture, rotateSize);
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, int[] flipPos) {
        if (!isEditMode()) {
            return false;
        }
        currentTouch.x = event.getX();
        currentTouch.y = event.getY();

        // Convert screen pixels to normalized GL coordinates
        currentTouch.x = ((currentTouch.x / (viewWidth / 2)) - 1) * aspectRatio;
        currentTouch.y = 1 - (currentTouch.y / (viewHeight / 2));

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A press never sets dragging itself; it becomes true on ACTION_UP over the item,
                // so a first tap only selects and a later drag edits. A hit here records the start
                // point, and hitTest also sets activeHandle when a handle is hit.
                if (hitTest(handleCorners, currentTouch.x, currentTouch.y)) {
                    downTouch.x = currentTouch.x;
                    downTouch.y = currentTouch.y;
                } else {
                    dragging = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }
                switch (activeHandle) {
                    case 0:
                        // The distance from the press must pass the slop; then the fall-through moves
                        // the item by the step since the previous event.
                        if (distance(currentTouch.x, currentTouch.y, downTouch.x, downTouch.y) > touchSlop) {
                            activeHandle = 1;
                        } else {
                            break;
                        }
                    /*fall through*/
                    case 1:
                        translateItem(currentTouch.x - lastTouch.x, currentTouch.y - lastTouch.y);
                        break;
                    case 2:
                        // Corners 0 and 4 are diagonally opposite, so their midpoint is the item
                        // centre.
                        float centerX = (handleCorners[0] + handleCorners[4]) / 2;
                        float centerY = (handleCorners[1] + handleCorners[5]) / 2;
                        float pd = distance(centerX, centerY, lastTouch.x, lastTouch.y);
                        float cd = distance(centerX, centerY, currentTouch.x, currentTouch.y);
                        // The scale is multiplied by the ratio of the current to the previous
                        // distance from the centre. For example, moving from 0.2 to 0.3 away
                        // multiplies scale by 1.5.
                        float scale = cd / pd;
                        if (item != null) {
                            item.scale *= scale;
                        }
                        centerX = (handleCorners[0] + handleCorners[4]) / 2;
                        centerY = (handleCorners[1] + handleCorners[5]) / 2;
                        // atan2 with x first measures the angle clockwise from the +y axis, so
                        // lastAngle - currentAngle is positive for a counter-clockwise drag. For
                        // example, moving from straight above the centre to straight right gives 0
                        // - 90 = -90 degrees.
                        double currentAngle = Math.atan2(currentTouch.x - centerX, currentTouch.y - centerY);
                        double lastAngle = Math.atan2(lastTouch.x - centerX, lastTouch.y - centerY);
                        float dAngle = (float) Math.toDegrees(lastAngle - currentAngle);
                        if (item != null) {
                            item.angle += dAngle;
                        }
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                boolean wasDragging = dragging;
                // This hit test also sets activeHandle, which the tap check below reads. Dragging
                // stays true only if the finger lifts over the item or a handle.
                dragging = hitTest(handleCorners, currentTouch.x, currentTouch.y);
                // The gesture counts as a tap only if the handles were already shown and the
                // finger lifted within 5 pixels of the press on each axis. aspectRatio / viewWidth
                // * 10 is five x-pixel widths, and 10 / viewHeight is five y-pixel heights.
                if (wasDragging &&
                        Math.abs(currentTouch.x - downTouch.x) <= aspectRatio / viewWidth * 10 &&
                        Math.abs(currentTouch.y - downTouch.y) <= 10.0f / viewHeight) {
                    // Handle 4 is the top-left box, drawn with the delete icon; handle 3 is the
                    // bottom-right box, drawn with the resize icon.
                    if (activeHandle == 4) {
                        if (context instanceof ItemActionListener) {
                            ((ItemActionListener) context).onItemClick(item);
                        }
                    } else if (activeHandle == 3) {
                        if (context instanceof ItemActionListener) {
                            ((ItemActionListener) context).onItemEdit(item);
                        }
                    }
                }
            /*fall through*/
            case MotionEvent.ACTION_CANCEL:
                // Reached from both ACTION_UP and ACTION_CANCEL, so every gesture starts again at
                // handle 0 with the slop test.
                activeHandle = 0;
                downTouch.x = -0.0f;
                downTouch.y = -0.0f;
                break;
        }

        // Saved on every event so each MOVE step is measured from the previous event, not from the
        // press.
        lastTouch.x = currentTouch.x;
        lastTouch.y = currentTouch.y;

        MediaHelpers.logConfigItem(item);
        return activeHandle != 0 || dragging;
    }

    @Override
    public void onResize(int width, int height) {
        // The slop is recomputed only when the size changes. Multiplying by 2 / viewHeight
        // converts pixels to GL y units, so 24 px on a 1920 px tall view gives 0.025.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop() * 2f / viewHeight;
        }
        // Width over height, which is the x extent of GL space used by every conversion.
        this.aspectRatio = width * 1.0f / height;
    }

    /**
     * Touch editing is enabled only when the layer's context is an EditActivity.
     */
    public boolean isEditMode() {
        return context instanceof EditActivity;
    }

    @Override
    public void setItem(JalraRoItem item) {
        // Items of other types are ignored and the previous item is kept.
        if (item instanceof BaseConfigItem) {
            this.item = (BaseConfigItem) item;
        }
    }

    /**
     * Adds a parallax offset to eye, computed from the inherited gravity and time fields. matrix
     * is only checked for length 16, and item must be set. The x and y targets are gravity
     * doubled, while z is blended here as time * target + (1 - time) * previous.
     */
    public final void applyTilt(float[] matrix, Vector3 eye) {
        if (matrix.length != 16) {
            return;
        }
        scaledPosition[0] = gravity[0] * 2;
        scaledPosition[1] = gravity[1] * 2;
        scaledPosition[2] = gravity[2];
        com.taboola.android.utils.MathHelpers.lerpTowards(time, projectedPosition, scaledPosition);
        projectedPosition[2] = time * scaledPosition[2] + (1 - time) * projectedPosition[2];
        float offsetX = 0.0f, offsetY = 0.0f, offsetZ = 0.0f;
        if (item.parallaxMode) {
            // The x factor reduces to parallaxStrength * aspectRatio, for example 0.3 * 0.5625 =
            // 0.16875 per unit of tilt, and is never negative.
            offsetX = (projectedPosition[0]) * Math.max(0, (1.0f + parallaxStrength) * aspectRatio - aspectRatio) * item.parallaxOffsetX;
            offsetY = (projectedPosition[1]) * parallaxStrength * item.parallaxOffsetY;
            // Z is capped at 5 before scaling, then limited to within 8 of 2 * parallaxOffsetZ.
            // With an offset of 1 and projected z of 0, it is 50 before the clamp and 10 after.
            offsetZ = Math.min((0.9999986f - Math.abs(projectedPosition[2])) * 10.0f, 5.0f) * item.parallaxOffsetZ * 10.0f;
            float s = 2.0f * item.parallaxOffsetZ;
            if (offsetZ > 0) {
                offsetZ = Math.min(offsetZ, s + 8.0f);
            } else {
                offsetZ = Math.max(offsetZ, s + -8.0f);
            }
            // Adds to eye rather than replacing it.
            eye.x += offsetX;
            eye.y += offsetY;
            eye.z += offsetZ;
        }
    }

    /**
     * Rebuilds bounds and handleCorners from the item's position, scale and angle; hitTest and
     * drawing read the result. The half-extents use the same pixel conversion as drawHandle, so a
     * 200 px item at scale 1 on a 1080 px view with aspect 0.5625 spans 0.104 on each side.
     */
    protected final void updateBounds() {
        float posX = item.posX;
        float posY = item.posY;
        float w = handleWidthPx * 1.0f / viewWidth * aspectRatio;
        float h = handleHeightPx * 1.0f / viewHeight * 1.0f;
        w *= item.scale;
        h *= item.scale;
        float l = posX - w;
        float r = posX + w;
        float t = posY + h;
        float b = posY - h;
        bounds.set(l, t, r, b);
        new android.graphics.Matrix();
        // Unrotated corners in the order top-left, bottom-left, bottom-right, top-right; a new
        // array is assigned on each call.
        handleCorners = new float[]{l, t, l, b, r, b, r, t};
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // android.graphics.Matrix rotates in degrees about the item centre.
        matrix.setRotate(-android.support.v4.media.ThemeStyleHelper.indexToRotation(rotationIndex) + item.angle, posX, posY);
        matrix.mapPoints(handleCorners);
        // mapRect yields the axis-aligned box around the rotated rect with top as the smaller y,
        // so the swap below restores the y-up convention.
        matrix.mapRect(bounds);
        float temp = bounds.top;
        bounds.top = bounds.bottom;
        bounds.bottom = temp;
    }

    public final BaseConfigItem getItem() {
        return item;
    }

    // Checks the delete, resize and rotate handles first, then the rotated item quad
    public final boolean hitTest(float[] corners, float x, float y) {
        // Only handle hits change activeHandle; a hit inside the quad leaves it as it was. The
        // boxes are tried in the order delete, resize, rotate, so the first one wins where they
        // overlap.
        PointF p1 = new PointF(corners[0], corners[1]);
        PointF p2 = new PointF(corners[2], corners[3]);
        PointF p3 = new PointF(corners[4], corners[5]);
        PointF p4 = new PointF(corners[6], corners[7]);
        PointF p0 = new PointF(x, y);
        RectF btn = new RectF();
        // All three handle boxes use deleteSize. One pixel is 2*aspectRatio/viewWidth in x, so the
        // box is as wide as the drawn icon.
        float w = 2f * deleteSize[0] * aspectRatio / viewWidth;
        float h = 2f * deleteSize[1] / viewHeight;
        btn.left = p1.x - w / 2;
        btn.top = p1.y + h / 2;
        btn.right = p1.x + w / 2;
        btn.bottom = p1.y - h / 2;
        if (rectContains(btn.left, btn.top, btn.right, btn.bottom, x, y)) {
            activeHandle = 4;
            return true;
        }
        btn.left = p3.x - w / 2;
        btn.top = p3.y + h / 2;
        btn.right = p3.x + w / 2;
        btn.bottom = p3.y - h / 2;
        if (rectContains(btn.left, btn.top, btn.right, btn.bottom, x, y)) {
            activeHandle = 3;
            return true;
        }
        btn.left = p4.x - w / 2;
        btn.top = p4.y + h / 2;
        btn.right = p4.x + w / 2;
        btn.bottom = p4.y - h / 2;
        if (rectContains(btn.left, btn.top, btn.right, btn.bottom, x, y)) {
            activeHandle = 2;
            return true;
        }
        // p0 is inside when it lies between the opposite edges p1-p2 and p4-p3, and between p4-p1
        // and p3-p2. Each pair of cross products must then have opposite signs or include a zero.
        // This holds at any rotation because the corners form a parallelogram.
        if (crossProduct(p0, p1, p2) * crossProduct(p0, p4, p3) <= 0 &&
                crossProduct(p0, p4, p1) * crossProduct(p0, p3, p2) <= 0) {
            return true;
        }
        return false;
    }
}
