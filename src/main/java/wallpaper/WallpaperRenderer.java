/*
 * Shows one image, picked at random from the wallpaper image paths, as a textured quad that covers
 * the view, and swaps it on a timer or on a tap. GLSurfaceView drives it. onSurfaceCreated
 * compiles and links the shaders and looks up their locations, and onSurfaceChanged records the
 * view size. onDrawFrame reloads the image while needsRefresh is set, then draws it cropped to
 * fill the view. needsRefresh starts true, is set by requestReload, refreshOnTouch and the
 * interval check, and is cleared once a reload has run. release frees the GL objects and clears
 * the context and buffers, so no frame should be drawn after it.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.support.v4.media.session.GlProgramStatus;
import android.util.Log;
import android.view.MotionEvent;

import com.android.billingclient.api.GeneralUtils;
import com.model.s10.launcher.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import prefs.PreferenceStore;
import gl.ShaderLoader;
import glhelper.ShaderUtil;

public final class WallpaperRenderer implements GLSurfaceView.Renderer {

    private Context context;
    private boolean needsRefresh = true;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int[] shaderIds = new int[2];
    private int program;
    private boolean textureReady;
    /**
     * Holds one texture name while an image is loaded; null when none is.
     */
    private int[] textureIds;
    private int viewWidth;
    private int viewHeight;
    /**
     * Size of the loaded bitmap, used for its aspect ratio.
     */
    private int textureWidth;
    private int textureHeight;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private int uMvpLocation;
    private int aPositionLocation;
    private int aTexCoordsLocation;
    private int uAlphaLocation;
    /**
     * Four x,y,z vertices drawn as a triangle strip: top-left, bottom-left, top-right,
     * bottom-right; onDrawFrame widens x to the image's aspect ratio.
     */
    private float[] vertexCoords = {-1.0f, 1.0f, 0.0f, -1.0f,
    -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};
    /**
     * Time in milliseconds of the last reload attempt, used by the interval check.
     */
    private long lastChangeTime = -1;
    /**
     * Once set, taps reload the image even while timed changes are on; nothing in this class
     * clears it.
     */
    private boolean forceRefresh;

    public WallpaperRenderer(Context context) {
        this.context = context;
        // t=0 pairs with the top vertices, so the bitmap's first row, which GLUtils uploads at
        // t=0, appears at the top.
        float[] texCoord = {0.0f,  0.0f,
                0.0f,  1.0f,
                1.0f,  0.0f,
                1.0f,  1.0f};

        FloatBuffer fb;
        // Direct buffers in native byte order, 4 bytes per float, because glVertexAttribPointer
        // reads them outside the Java heap.
        ByteBuffer bb = ByteBuffer.allocateDirect(texCoord.length * 4);
        bb.order(ByteOrder.nativeOrder());
        fb = bb.asFloatBuffer();
        fb.put(texCoord);
        fb.position(0);

        texCoordBuffer = fb;
        texCoordBuffer.position(0);

        fb = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder
                .nativeOrder()).asFloatBuffer();
        fb.put(vertexCoords);
        fb.position(0);
        vertexBuffer = fb;
    }

    public final void refreshOnTouch(MotionEvent event) {
        // A tap loads a new image when forced or when timed changes are turned off (-1).
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // The default interval is 3600000/6 = 600000 ms; only the value -1 counts as off.
            if(forceRefresh || PreferenceStore.getInstance(context).getLong("wallpaper_wall_prefs", "interval_times", (3600000L / 6))
                    == -1) {
                needsRefresh = true;
            }
        }
    }

    public final void release() {
        // Unbinding first means the program is not in use, so deleting it frees it at once.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        if(textureIds != null) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
        context = null;
        vertexBuffer = null;
        texCoordBuffer = null;
    }

    public final void requestReload() {
        needsRefresh = true;
    }

    public final void markForceRefresh() {
        forceRefresh = true;
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        // Clears to transparent black, so the view stays empty while no texture is ready.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLES20.glEnableVertexAttribArray(aTexCoordsLocation);
        long intervalTime;
        if(!needsRefresh) {
            intervalTime = PreferenceStore.getInstance(context).getLong("wallpaper_wall_prefs", "interval_times",
                    (3600000L / 6));
            // With the default 600000 ms, a frame drawn 600001 ms after the last reload sets
            // needsRefresh.
            if(intervalTime != -1) {
                if((System.currentTimeMillis() - lastChangeTime) > intervalTime) {
                    needsRefresh = true;
                }
            }
        }
        if(needsRefresh) {
            // Replace the current texture with a randomly chosen image.
            Bitmap changedBitmap;
            textureReady = false;
            // The old texture is deleted before a new image is chosen, so a failed load leaves
            // nothing drawn.
            if(textureIds != null) {
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            }
            textureIds = null;
            // Taken before loading, so the next timed reload waits a full interval even if this
            // one finds no image.
            lastChangeTime = System.currentTimeMillis();
            ArrayList<String> pathList = GeneralUtils.imageWallPaths(context);
            Bitmap freshBitmap = null;
            if(GeneralUtils.isNotEmpty(pathList)) {
                // The random index runs from 0 to size - 1; decodeFile returns null for an
                // unreadable file, which leaves textureReady false.
                freshBitmap = BitmapFactory.decodeFile(pathList.get(new Random().nextInt(
                        pathList.size())));
            }
            if(freshBitmap != null) {
                // A mutable ARGB_8888 copy gives the upload a fixed pixel format.
                changedBitmap = freshBitmap.copy(Bitmap.Config.ARGB_8888, true);
                textureIds = new int[1];
                int texture;
                int[] gen = new int[1];
                GLES20.glGenTextures(1, gen, 0);
                texture = gen[0];
                // A texture name of 0 counts as failure, and textureReady then stays false.
                if(texture != 0) {
                    if(changedBitmap != null) {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                        // The minifying filter samples mipmaps, which glGenerateMipmap builds
                        // after the upload.
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, changedBitmap, 0);
                        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                        // GL keeps its own copy of the pixels after texImage2D, so the bitmap can
                        // be recycled here.
                        changedBitmap.recycle();
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        texture = gen[0];
                    } else {
                        GLES20.glDeleteTextures(1, gen, 0);
                        texture = 0;
                    }
                }
                textureIds[0] = texture;
                textureWidth = changedBitmap.getWidth();
                textureHeight = changedBitmap.getHeight();
                if(textureIds[0] != 0) {
                    textureReady = true;
                }
            }
            needsRefresh = false;
        }
        if(textureReady) {
            // The quad spans x ±ratio and y ±1 to keep the image's shape: a 2000x1000 image gives
            // x ±2.
            float ratio = (float)textureWidth / (float)textureHeight;
            float[] data = vertexCoords;
            data[0] = -ratio;
            data[1] = 1.0f;
            data[2] = 0.0f;
            data[3] = -ratio;
            data[4] = -1.0f;
            data[5] = 0.0f;
            data[6] = ratio;
            data[7] = 1.0f;
            data[8] = 0.0f;
            data[9] = ratio;
            data[10] = -1.0f;
            data[11] = 0.0f;
            vertexBuffer.position(0);
            vertexBuffer.put(vertexCoords);
            vertexBuffer.position(0);
            Matrix.setIdentityM(viewMatrix, 0);
            float canvasRatio = (float)viewWidth / (float)viewHeight;
            // Fit the projection so the image covers the whole view.
            if(canvasRatio > ratio) {
                Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -ratio / canvasRatio,
                        ratio / canvasRatio, 1.0f, 2.0f);
            } else {
                Matrix.frustumM(projectionMatrix, 0, -(float)viewWidth / (float)viewHeight,
                        (float)viewWidth / (float)viewHeight, -1.0f, 1.0f, 1.0f, 2.0f);
            }
            // The eye at z=1 puts the quad on the near plane, where the frustum bounds above are
            // exactly the visible extents.
            Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 1.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glUniformMatrix4fv(uMvpLocation, 1, false, mvpMatrix, 0);
            // Alpha 1 draws the image fully opaque.
            GLES20.glUniform1f(uAlphaLocation, 1.0f);
            GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glVertexAttribPointer(aTexCoordsLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
            // 12 coordinates / 3 = 4 vertices, drawn as two triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Kept for the canvasRatio that onDrawFrame computes.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        String vs = ShaderLoader.loadShaderSource(R.raw.wall_vertex_particle, context);
        String fs = ShaderLoader.loadShaderSource(R.raw.wall_fragment_particle, context);
        int vertexId;
        // Stays 0 if either shader fails to compile or linking fails.
        int program = 0;
        if((vertexId = ShaderUtil.loadShader(GLES20.GL_VERTEX_SHADER, vs)) != 0) {
            int fragmentId;
            if((fragmentId = ShaderUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fs)) != 0) {
                int newProgram;
                int[] linkStatus = new int[1];
                // Recorded so release can delete both shaders.
                if(shaderIds != null && shaderIds.length == 2) {
                    shaderIds[0] = vertexId;
                    shaderIds[1] = fragmentId;
                }
                newProgram = GLES30.glCreateProgram();
                ShaderUtil.checkGlError("glCreateProgram");
                if(newProgram == 0) {
                    Log.e("GlUtil", "Could not create program");
                }
                GLES30.glAttachShader(newProgram, vertexId);
                ShaderUtil.checkGlError("glAttachShader");
                GLES30.glAttachShader(newProgram, fragmentId);
                ShaderUtil.checkGlError("glAttachShader");
                GLES30.glLinkProgram(newProgram);
                GlProgramStatus.getLinkStatus(newProgram, linkStatus);
                // 1 is GL_TRUE; any other status deletes the new program and keeps program at 0.
                if(linkStatus[0] != 1) {
                    Log.e("GlUtil", "Could not link program: ");
                    Log.e("GlUtil", GLES30.glGetProgramInfoLog(newProgram));
                    GLES30.glDeleteProgram(newProgram);
                } else {
                    program = newProgram;
                }
            }
        }
        this.program = program;
        // Names must match the shader sources; a missing one yields -1.
        uMvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        aPositionLocation = GLES20.glGetAttribLocation(this.program, "a_Position");
        aTexCoordsLocation = GLES20.glGetAttribLocation(this.program, "a_TexCoords");
        uAlphaLocation = GLES20.glGetUniformLocation(this.program, "u_Alpha");
    }
}
