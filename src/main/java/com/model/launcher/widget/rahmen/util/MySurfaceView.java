/*
 * Displays a bitmap on a SurfaceView and lets the user pinch to zoom, twist two fingers to rotate,
 * and drag one finger to pan. Touch events update a map of pointer index to TouchPoint, which
 * drives the scale, rotation and offset fields, and each move ends in redraw. redraw locks the
 * surface canvas and calls draw, which combines those fields into a single matrix. surfaceCreated
 * fits the bitmap to the view and sets the zoom limits, loadWallpaper swaps in a decoded image and
 * resets the transform, and surfaceDestroyed recycles the bitmap.
 */
package com.model.launcher.widget.rahmen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.taboola.android.utils.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Bitmap bitmap;
    private float bitmapHeight;
    private float bitmapWidth;
    /**
     * Multiplier on the bitmap's pixel size. surfaceCreated replaces the initial 1.0 with the
     * fit-to-view value.
     */
    private float scale = 1.0f;// 缩放
    /**
     * The fit-to-view scale from surfaceCreated. It scales pinch sensitivity, so the same finger
     * spread changes scale less on a small fit.
     */
    private float baseScale = 1.0f;
    /**
     * Pan offset in view pixels, applied after rotation, so panning always follows the finger on
     * screen.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Rotation in degrees about the view's centre.
     */
    private float rotation = 0f;// 旋转角度
    /**
     * Keyed by pointer index rather than pointer id. This is why a lifted first pointer forces the
     * remaining one to be renumbered.
     */
    private HashMap<Integer, TouchPoint> touchPoints = new HashMap();// 存储触摸点
    private float lastDistance = 0f;// 上一次两个触摸点间的距离

    /**
     * Fixed absolute lower bound. surfaceCreated does not recompute it, unlike maxScale.
     */
    private float minScale = 0.5f; // 最小缩放比例
    private float maxScale = 2.0f; // 最大缩放比例
    private Paint paint;

    public MySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A blank 1000x2000 bitmap is used until loadWallpaper runs, so the fit calculation in
        // surfaceCreated never divides by a zero size.
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetState();
    }

    public MySurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetState();
    }

    /**
     * Resets the transform and caches the bitmap's size. baseScale, minScale and maxScale are left
     * as they are.
     */
    private void resetState() {
        this.scale = 1.0f;
        this.rotation = 0f;
        this.lastDistance = 0f;

        this.offsetX = 0f;
        this.offsetY = 0f;
        this.bitmapHeight = (float) bitmap.getHeight();
        this.bitmapWidth = (float) bitmap.getWidth();
    }

    private void redraw() {
        SurfaceHolder holder = getHolder();
        // lockCanvas can return null before the surface is ready. draw then throws, the Exception
        // branch logs it and returns, and unlock is skipped because there is no canvas to post.
        Canvas lockCanvas = holder.lockCanvas();
        try {
            synchronized (holder) {
                draw(lockCanvas);
            }
            if (lockCanvas == null) return;
        } catch (Exception e) {
            e.printStackTrace();
            if (lockCanvas == null) return;
        } catch (Throwable th) {
            if (lockCanvas != null) {
                holder.unlockCanvasAndPost(lockCanvas);
            }
            throw th;
        }
        holder.unlockCanvasAndPost(lockCanvas);
    }

    /**
     * Reads the image through WallpaperUtil on the calling thread and does not trigger a redraw
     * itself.
     */
    public final void loadWallpaper(Uri uri) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            Pair<InputStream, HttpURLConnection> readWallpaper = WallpaperUtil.readWallpaper(getContext(), uri);
            inputStream = readWallpaper.first;
            httpURLConnection = readWallpaper.second;
            Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
            this.bitmap = decodeStream;
            if (decodeStream == null) {
                Toast.makeText(getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
                // On a decode failure the blank placeholder is used without resetState, so the
                // previous transform and cached size stay in place.
                this.bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            } else {
                resetState();
            }
        } catch (Throwable t) {
            // Rethrows any failure unchanged, checked exceptions included. The finally block still
            // closes the stream and disconnects the connection.
            throw sneakyThrow(t);
        } finally {
            AppUtils.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public final void removeMinScale() {
        // With a lower bound of 0, a pinch can shrink the image until scale would drop below zero.
        this.minScale = 0.0f;
    }

    /**
     * Point mapping order: scale the bitmap, translate it so it sits centred, rotate about the
     * view centre, then pan. For a 1080x1920 view, a 1000x2000 bitmap and scale 0.96, the scaled
     * size is 960x1920, so translateX = 60 and translateY = 0.
     */
    @Override
    public final void draw(Canvas canvas) {
        this.paint.setColor(Color.BLACK);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
        float width = this.bitmapWidth * this.scale;
        float height = this.bitmapHeight * this.scale;
        float translateX = (((float) getWidth()) - width) / 2.0f;
        float translateY = (((float) getHeight()) - height) / 2.0f;
        Matrix centre = new Matrix();
        centre.setTranslate(translateX, translateY);
        Matrix scaleMatrix = new Matrix();
        float currentScale = this.scale;
        scaleMatrix.setScale(currentScale, currentScale);
        Matrix rotate = new Matrix();
        rotate.setRotate(this.rotation, (float) (getWidth() / 2), (float) (getHeight() / 2));
        Matrix pan = new Matrix();
        pan.setTranslate(this.offsetX, this.offsetY);
        Matrix centredScale = new Matrix();
        centredScale.setConcat(centre, scaleMatrix);
        Matrix rotated = new Matrix();
        rotated.setConcat(rotate, centredScale);
        Matrix transform = new Matrix();
        transform.setConcat(pan, rotated);
        canvas.drawBitmap(this.bitmap, transform, this.paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // Extracts the pointer index packed into the action bits. It is meaningful for DOWN,
        // POINTER_DOWN and POINTER_UP.
        int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The last finger lifting drops every tracked point, so the next gesture starts clean.
        if (action == MotionEvent.ACTION_UP) {
            touchPoints.clear();
            return true;
        }
        if (!(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Each tracked point moves its current position into prev before taking the new
                // one. A stale index throws, and the loop stops there.
                for (Integer key : touchPoints.keySet()) {
                    try {
                        TouchPoint touchPoint = touchPoints.get(key);
                        float x = motionEvent.getX(key.intValue());
                        float y = motionEvent.getY(key.intValue());
                        touchPoint.prevX = touchPoint.x;
                        touchPoint.prevY = touchPoint.y;
                        touchPoint.moved = true;
                        touchPoint.x = x;
                        touchPoint.y = y;
                    } catch (Exception e) {
                        // stop updating once a pointer index is no longer valid
                        break;
                    }
                }
                if (touchPoints.size() == 2) {
                    TouchPoint first = touchPoints.get(0);
                    TouchPoint second = touchPoints.get(1);
                    if (first == null || second == null) {
                        return true;
                    }
                    float dx = first.x - second.x;
                    float dy = first.y - second.y;
                    float distance = (float) Math.sqrt(dy * dy + dx * dx);
                    // The change in finger distance, divided by 500/baseScale, is added to scale.
                    // With baseScale 0.5, spreading the fingers 100 px apart adds 100/1000 = 0.1.
                    this.scale = this.scale + ((distance - this.lastDistance) / (500.0f / this.baseScale));
                    float newScale = this.scale;
                    float lowerBound = this.minScale;
                    // A step that lands outside [minScale, maxScale] is undone, so scale stays at
                    // its previous value. lastDistance is still updated below.
                    if (newScale > this.maxScale || newScale < lowerBound) {
                        this.scale = newScale - ((distance - this.lastDistance) / (500.0f / this.baseScale));
                    }
                    this.lastDistance = distance;
                    if (first.moved || second.moved) {
                        double previousAngle = Math.atan2(first.prevY - second.prevY, first.prevX - second.prevX);
                        float currentRotation = this.rotation;
                        // Adds the angle change of the finger-to-finger vector, from prev to
                        // current, to the current rotation.
                        float degrees = ((float) Math.toDegrees(Math.atan2(first.y - second.y, first.x - second.x) - previousAngle)) + currentRotation;
                        // The threshold tests the resulting total, not the change. Starting from
                        // 0, a 0.3 degree twist gives 0.3 and is dropped, while 0.7 is applied.
                        if (Math.abs(degrees) > 0.5d) {
                            this.rotation = degrees;
                        }
                    }
                } else if (touchPoints.size() == 1) {
                    TouchPoint only = touchPoints.get(0);
                    if (only != null && only.moved) {
                        // Pans by the single finger's movement since the last event.
                        this.offsetX += only.x - only.prevX;
                        this.offsetY += only.y - only.prevY;
                    }
                } else {
                    // With none or more than two points tracked, nothing changes and nothing is
                    // redrawn.
                    return true;
                }
                redraw();
                return true;
            } else if (action != MotionEvent.ACTION_POINTER_UP) {
                return true;
            } else {
                touchPoints.remove(Integer.valueOf(pointerIndex));
                // The pointer left after the first one lifts takes index 0.
                if (pointerIndex == 0 && touchPoints.containsKey(1)) {
                    touchPoints.put(0, touchPoints.remove(1));
                }
                return true;
            }
        }
        // ACTION_DOWN always carries index 0, so the first finger lands at key 0 and a second
        // finger normally at key 1.
        touchPoints.put(Integer.valueOf(pointerIndex), new TouchPoint(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex)));
        if (touchPoints.size() == 2) {
            TouchPoint first = touchPoints.get(0);
            TouchPoint second = touchPoints.get(1);
            if (first != null && second != null) {
                float dx = first.x - second.x;
                float dy = first.y - second.y;
                // Records the starting distance when the second finger lands, so the first pinch
                // move measures change from here instead of jumping from a stale value.
                this.lastDistance = (float) Math.sqrt(dy * dy + dx * dx);
            }
        }
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Every size or format change redraws, and this is also where the first frame appears.
        redraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Takes the smaller of the two ratios so the whole bitmap fits. For a 1080x1920 view and a
        // 1000x2000 bitmap, min(0.96, 1.08) = 0.96, so maxScale becomes 1.92.
        float fitScale = Math.min((((float) getHeight()) * 1.0f) / this.bitmapHeight, (((float) getWidth()) * 1.0f) / this.bitmapWidth);
        this.scale = fitScale;
        this.baseScale = fitScale;
        this.maxScale = fitScale * 2.0f;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Frees the bitmap's pixel memory when the surface goes away, and the view keeps no bitmap
        // afterwards.
        Bitmap oldBitmap = this.bitmap;
        if (oldBitmap != null) {
            if (!oldBitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(t)", and the
        // method never actually returns.
        throw (T) thrown;
    }
}
