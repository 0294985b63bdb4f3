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

/**
 * Draws one randomly chosen image as a full-view quad and swaps it for another on a timer or on a
 * tap.
 */
public final class WallpaperRenderer implements GLSurfaceView.Renderer {

    private Context context;
    private boolean needsRefresh = true;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int[] shaderIds = new int[2];
    private int program;
    private boolean textureReady;
    private int[] textureIds;
    private int viewWidth;
    private int viewHeight;
    private int textureWidth;
    private int textureHeight;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private int uMvpLocation;
    private int aPositionLocation;
    private int aTexCoordsLocation;
    private int uAlphaLocation;
    private float[] vertexCoords = {-1.0f, 1.0f, 0.0f, -1.0f,
    -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};
    private long lastChangeTime = -1;
    private boolean forceRefresh;

    public WallpaperRenderer(Context context) {
        this.context = context;
        int orientationMode = glhelper.ShaderUtil.orientationMode;
        float[] texCoord = {0.0f,  0.0f,
                0.0f,  1.0f,
                1.0f,  0.0f,
                1.0f,  1.0f};

        FloatBuffer fb;
        // GL reads this memory directly, so it is a direct buffer in native byte order at 4 bytes
        // per float.
        ByteBuffer bb = ByteBuffer.allocateDirect(texCoord.length * 4);
        bb.order(ByteOrder.nativeOrder());
        fb = bb.asFloatBuffer();
        // Texture t runs 0 at the top to 1 at the bottom, matching the vertex order top-left,
        // bottom-left, top-right, bottom-right.
        fb.put(texCoord);
        fb.position(0);

        texCoordBuffer = fb;
        texCoordBuffer.position(0);

        float[] cor = vertexCoords;
        fb = ByteBuffer.allocateDirect(cor.length * 4).order(ByteOrder
                .nativeOrder()).asFloatBuffer();
        fb.put(cor);
        fb.position(0);
        vertexBuffer = fb;
    }

    public final void refreshOnTouch(MotionEvent event) {
        // A tap loads a new image when forced or when timed changes are turned off (-1).
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // The default interval is 3600000 / 6 = 600000 ms, which is ten minutes.
            if(forceRefresh || PreferenceStore.getInstance(context).getLong("wallpaper_wall_prefs", "interval_times", (3600000L / 6))
                    == -1) {
                needsRefresh = true;
            }
        }
    }

    /**
     * These are GL calls, so they belong on the renderer thread while its context is current. No
     * frame should be drawn after this, because context and the buffers are cleared.
     */
    public final void release() {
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
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(program);
        // Blend with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, which is premultiplied-alpha blending over
        // the transparent clear color.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glActiveTexture(33984);
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLES20.glEnableVertexAttribArray(aTexCoordsLocation);
        long intervalTime;
        if(!needsRefresh) {
            intervalTime = PreferenceStore.getInstance(context).getLong("wallpaper_wall_prefs", "interval_times",
                    (3600000L / 6));
            if(intervalTime != -1) {
                // Any interval other than -1 is in milliseconds since the last image change.
                if((System.currentTimeMillis() - lastChangeTime) > intervalTime) {
                    needsRefresh = true;
                }
            }
        }
        if(needsRefresh) {
            // Replace the current texture with a randomly chosen image.
            Bitmap changedBitmap;
            textureReady = false;
            if(textureIds != null) {
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            }
            textureIds = null;
            // This is stamped even when no image loads, so a failed load waits a full interval
            // before the next try.
            lastChangeTime = System.currentTimeMillis();
            ArrayList<String> pathList = GeneralUtils.imageWallPaths(context);
            Bitmap freshBitmap = null;
            // If no file is picked or decoding fails, textureReady stays false and only the clear
            // color is shown.
            if(GeneralUtils.isNotEmpty(pathList)) {
                freshBitmap = BitmapFactory.decodeFile(pathList.get(new Random().nextInt(
                        pathList.size())));
            }
            if(freshBitmap != null) {
                changedBitmap = freshBitmap.copy(Bitmap.Config.ARGB_8888, true);
                textureIds = new int[1];
                int texture;
                int[] gen = new int[1];
                GLES20.glGenTextures(1, gen, 0);
                texture = gen[0];
                if(texture != 0) {
                    if(changedBitmap != null) {
                        GLES20.glBindTexture(3553, texture);
                        // A mipmapped min filter needs the glGenerateMipmap call after the upload.
                        // Without it the texture is incomplete.
                        GLES20.glTexParameteri(3553, 10241, 9987);
                        GLES20.glTexParameteri(3553, 10240, 9729);
                        GLUtils.texImage2D(3553, 0, changedBitmap, 0);
                        GLES20.glGenerateMipmap(3553);
                        // GL keeps its own copy after texImage2D, so the bitmap can be recycled
                        // here.
                        changedBitmap.recycle();
                        GLES20.glBindTexture(3553, 0);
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
            // This is cleared even on failure, so the next image is loaded only by a tap, a
            // request or the interval.
            needsRefresh = false;
        }
        if(textureReady) {
            // The quad spans x from -ratio to ratio and y from -1 to 1. For example, a 1920x1080
            // image gives x of ±1.778.
            float ratio = (float)textureWidth / (float)textureHeight;
            // data is the same array as vertexCoords, so the quad is rewritten in place every
            // frame.
            float[] data = vertexCoords;
            float k = -ratio;
            data[0] = k;
            data[1] = 1.0f;
            data[2] = 0.0f;
            data[3] = k;
            data[4] = -1.0f;
            data[5] = 0.0f;
            data[6] = ratio;
            data[7] = 1.0f;
            data[8] = 0.0f;
            data[9] = ratio;
            data[10] = -1.0f;
            data[11] = 0.0f;
            // Rewind, put, then rewind again, so GL reads from the first vertex.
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
                // The view is narrower than the image, so the frustum spans the full height and
                // crops the sides to ±canvasRatio.
                int mfW = viewWidth;
                int mfH = viewHeight;
                Matrix.frustumM(projectionMatrix, 0, -(float)mfW / (float)mfH,
                        (float)mfW / (float)mfH, -1.0f, 1.0f, 1.0f, 2.0f);
            }
            // The eye sits at z 1 and the quad at z 0, which is exactly the near plane, so the
            // frustum bounds equal the visible world extents.
            Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 1.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            GLES20.glUniformMatrix4fv(uMvpLocation, 1, false, mvpMatrix, 0);
            GLES20.glUniform1f(uAlphaLocation, 1.0f);
            GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, vertexBuffer);
            GLES20.glVertexAttribPointer(aTexCoordsLocation, 2, 5126, false, 0, texCoordBuffer);
            // 12 floats divided by 3 gives 4 vertices, drawn as one triangle strip.
            GLES20.glDrawArrays(5, 0, vertexCoords.length / 3);
        }
        long currentTime = System.currentTimeMillis();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // These are the sizes that the projection's aspect in onDrawFrame depends on.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        String vs = ShaderLoader.loadShaderSource(R.raw.wall_vertex_particle, context);
        String fs = ShaderLoader.loadShaderSource(R.raw.wall_fragment_particle, context);
        int[] des = shaderIds;
        int vertexId;
        // This stays 0 unless both shaders compile and the program links.
        int program = 0;
        if((vertexId = ShaderUtil.loadShader(35633, vs)) != 0) {
            int fragmentId;
            if((fragmentId = ShaderUtil.loadShader(35632, fs)) != 0) {
                int AAdes = vertexId, BBdes = fragmentId;
                int progQQ;
                int[] linkStatus = new int[1];
                // The shader ids are stored so that release can delete them. They are only stored
                // once both shaders compile.
                if(des != null && des.length == 2) {
                    des[0] = AAdes;
                    des[1] = BBdes;
                }
                progQQ = GLES30.glCreateProgram();
                ShaderUtil.checkGlError("glCreateProgram");
                if(progQQ == 0) {
                    Log.e("GlUtil", "Could not create program");
                }
                GLES30.glAttachShader(progQQ, AAdes);
                ShaderUtil.checkGlError("glAttachShader");
                GLES30.glAttachShader(progQQ, BBdes);
                ShaderUtil.checkGlError("glAttachShader");
                GLES30.glLinkProgram(progQQ);
                GlProgramStatus.getLinkStatus(progQQ, linkStatus);
                // Only a link status of 1 keeps the program. Any other value deletes it and leaves
                // program at 0.
                if(linkStatus[0] != 1) {
                    Log.e("GlUtil", "Could not link program: ");
                    Log.e("GlUtil", GLES30.glGetProgramInfoLog(progQQ));
                    GLES30.glDeleteProgram(progQQ);
                } else {
                    program = progQQ;
                }
            }
        }
        this.program = program;
        uMvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        aPositionLocation = GLES20.glGetAttribLocation(this.program, "a_Position");
        aTexCoordsLocation = GLES20.glGetAttribLocation(this.program, "a_TexCoords");
        uAlphaLocation = GLES20.glGetUniformLocation(this.program, "u_Alpha");
    }
}
