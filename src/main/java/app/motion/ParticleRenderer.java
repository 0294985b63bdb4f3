/*
 * Draws one layer of textured particle quads with OpenGL ES 2.0, chosen by the effect item given
 * to setItem. setItem only marks the layer dirty. The next onDrawFrame frees the old textures,
 * loads the item's images as textures and builds the particle list from the effect name, either
 * directly or through a ParticleEmitter. It also registers for gravity when any particle uses the
 * sensor. onSensorChanged turns gravity into a clamped, rotation-corrected tilt, which each frame
 * smooths into a per-particle camera offset. Each frame sorts particles by depth and updates them,
 * then rewrites one shared quad and its matrices and issues one draw per particle, blurring
 * particles near the camera; onSurfaceCreated must run first so the program and its locations
 * exist.
 */
package app.motion;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import effect.overlay.EffectLayer;
import q4.EffectManager;
import util.BitmapUtil;
import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;
import gl.Vector3;

public final class ParticleRenderer extends EffectLayer implements EffectManager.GravityListener {
    /**
     * Set by onShown; the next frame passes startTime to every particle's resetTime and then
     * clears it.
     */
    private boolean timeChanged = false;
    /**
     * Milliseconds recorded by onHidden, handed to each particle's resetTime once the layer is
     * shown again.
     */
    private long startTime;
    private Context context;
    private WindowManager windowManager;
    private EffectManager effectManager;
    /**
     * True when at least one loaded particle reports usesSensor; every registration of the gravity
     * listener checks it.
     */
    private boolean hasAnimatedParticles;
    /**
     * Records whether this listener was added to effectManager, so unregisterSensor removes it
     * only after an add.
     */
    private boolean registered;
    private int program;
    /**
     * Vertex and fragment shader handles filled by GlUtil.createProgram and deleted together with
     * the program.
     */
    private int[] shaders = new int[2];
    private int mvpMatrixLocation;
    private int positionLocation;
    private int texCoordsLocation;
    private int alphaLocation;
    private int widthOffsetLocation;
    private int heightOffsetLocation;
    private int gaussianWeightsLocation;
    private int blurRadiusLocation;
    /**
     * Number of floats uploaded to gaussianWeights, matching the 5x5 kernel built in the
     * constructor.
     */
    private int weightCount;
    /**
     * One of the Surface.ROTATION_ constants, read in onResize and used to remap the sensor axes.
     */
    private int displayRotation;
    /**
     * Surface width divided by height; it scales quad widths and the horizontal extent of the
     * frustum.
     */
    private float aspectRatio;
    /**
     * Gravity along the screen axes divided by 9.8 and clamped to [-1, 1].
     */
    private float tiltX;
    private float tiltY;
    /**
     * Latest gravity vector in screen coordinates, passed to particles that use the sensor.
     */
    private float[] screenGravity;
    private int screenWidth;
    private int screenHeight;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    /**
     * Quad corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right; x and
     * y are overwritten for every particle.
     */
    private float[] vertexCoords = new float[]{
            -1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, 1f, 0f,
            1f, -1f, 0f
    };
    /**
     * Texture coordinates for the same four corners, rewritten per particle to apply horizontal
     * and vertical flips.
     */
    private float[] texCoords = new float[]{
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };
    /**
     * Standard deviation of the blur kernel, measured in kernel steps.
     */
    private double blurSigma = 10;
    /**
     * Particles in drawing order; re-sorted by depth at the start of each frame's draw loop.
     */
    private final ArrayList<Particle> particles = new ArrayList<>();
    /**
     * Number of particles to create for the current item; loading may replace it with the
     * emitter's count or the picture count.
     */
    private int particleCount = 10;
    /**
     * The 25 normalized kernel weights in a direct, native-order buffer, the form glUniform1fv
     * reads from Java.
     */
    private FloatBuffer gaussianBuffer;
    /**
     * Starts true and is set again by setItem; while it is set, onDrawFrame reloads textures and
     * particles.
     */
    private boolean needsInit = true;
    /**
     * Becomes true once an item finishes loading; until then onDrawFrame returns without drawing.
     */
    private boolean loaded = false;
    /**
     * Parallel to textureWidths and textureHeights: each index holds a GL texture name and the
     * pixel size of its image.
     */
    private int[] textureIds;
    private int[] textureWidths;
    private int[] textureHeights;
    /**
     * Tilt after exponential smoothing, carried from one frame to the next.
     */
    private float[] smoothedTilt = new float[2];
    private float[] tilt = new float[2];
    private Vector3 cameraPosition = new Vector3();
    /**
     * A value of 1 selects additive blending; any other value uses ONE, ONE_MINUS_SRC_ALPHA.
     */
    private int blendMode = 0;
    /**
     * With the camera on the positive z side looking at the origin, ascending posZ draws farther
     * particles first.
     */
    private Comparator<Particle> depthComparator = new ParticleDepthComparator();
    /**
     * Item from setItem; read while loading, and again when a picture disc needs a new gallery
     * image.
     */
    private JalraRoItem effectItem;
    /**
     * Drawable resource ids of a built-in particle item, decoded into textures in this order.
     */
    private int[] resourceIds;

    /**
     * Prepares the quad buffers and the normalized blur kernel; the shader program and textures
     * are created later, in onSurfaceCreated and onDrawFrame.
     */
    public ParticleRenderer(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
        vertexBuffer = GlUtil.createFloatBuffer(vertexCoords);

        // Shared manager that accepts and removes gravity listeners.
        effectManager = EffectManager.getInstance(context);
        screenGravity = new float[3];
        weightCount = 25;
        if (blurSigma == 0) {
            blurSigma = (4 * 0.5f - 1f) * 0.3f + 0.8f;
        }
        // 5x5 gaussian kernel, normalized so the weights sum to one
        float[] weights = new float[25];
        float sum = 0f;
        int index = 0;
        // The weight for offset (col, row) is proportional to exp(-(col²+row²)/(2σ²)); with σ = 10
        // the corner weight is exp(-8/200) ≈ 0.96 of the centre weight, so the kernel is nearly
        // flat.
        for (int row = -2; row <= 2; row++) {
            for (int col = -2; col <= 2; col++) {
                // This factor is the same for every weight, so the division by the sum below
                // removes it.
                double factor = Math.pow(blurSigma, 2.0d) * 1.5707963267948966d;
                double exponent = -(col * col + row * row);
                double divisor = Math.pow(blurSigma, 2.0d) * 2.0d;
                sum += weights[index] = (float) (Math.exp(exponent / divisor) * factor);
                index++;
            }
        }
        // Afterwards a uniformly coloured area keeps the same colour when blurred.
        for (int i = 0; i < 25; i++) {
            weights[i] /= sum;
        }
        // 100 bytes hold the 25 four-byte floats; resetting the position to 0 lets the upload
        // start at the first weight.
        gaussianBuffer = ByteBuffer.allocateDirect(100).order(ByteOrder.nativeOrder()).asFloatBuffer().put(weights);
        ((Buffer) gaussianBuffer).position(0);
    }

    /**
     * Stops gravity updates while paused; onResume adds the listener back only when particles use
     * the sensor.
     */
    @Override
    public final void onPause() {
        unregisterSensor();
    }

    /**
     * State 0 stops gravity updates, state 1 resumes them when particles use the sensor, and any
     * other state changes nothing.
     */
    @Override
    public final void onOrientationChanged(int state) {
        if (state == 0) {
            unregisterSensor();
        } else if (state == 1 && hasAnimatedParticles) {
            if (effectManager != null) {
                effectManager.addGravityListener(this);
                registered = true;
            }
        }
    }

    @Override
    public final void onResume() {
        if (hasAnimatedParticles && effectManager != null) {
            effectManager.addGravityListener(this);
            registered = true;
        }
    }

    private void setGravity(float x, float y, float z) {
        screenGravity[0] = x;
        screenGravity[1] = y;
        screenGravity[2] = z;
    }

    /**
     * Maps raw gravity onto the screen axes for the current rotation, then derives a tilt per
     * axis.
     */
    @Override
    public final void onSensorChanged(float[] values) {
        // remap sensor axes to the current display rotation
        switch (displayRotation) {
            // For example, at ROTATION_90 screen x reads minus the sensor's y; an unlisted
            // rotation leaves the previous screenGravity in place.
            case Surface.ROTATION_0:
                setGravity(values[0], values[1], values[2]);
                break;
            case Surface.ROTATION_90:
                setGravity(-values[1], values[0], values[2]);
                break;
            case Surface.ROTATION_180:
                setGravity(-values[0], -values[1], values[2]);
                break;
            case Surface.ROTATION_270:
                setGravity(values[1], -values[0], values[2]);
                break;
        }
        // Dividing by 9.8 and clamping maps gravity into [-1, 1]; 4.9 along x gives 0.5, and 12
        // gives 1.
        tiltX = Math.max(Math.min(screenGravity[0] / 9.8f, 1f), -1f);
        tiltY = Math.max(Math.min(screenGravity[1] / 9.8f, 1f), -1f);
    }

    /**
     * Rebuilds the shader program for a new surface after deleting the old handles; on the first
     * call those handles are 0, which GL ignores.
     */
    @Override
    public final void onSurfaceCreated() {
        // Unbinding first lets the old program be freed right away instead of when it stops being
        // current.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaders[0]);
        GLES20.glDeleteShader(shaders[1]);
        GLES20.glDeleteProgram(program);
        program = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.vertex_particle, context),
                ShaderLoader.loadShaderSource(R.raw.fragment_particle, context), shaders);
        // Names must match the shader sources exactly; a missing name yields -1, and GL ignores
        // uniform calls at location -1.
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordsLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
        widthOffsetLocation = GLES20.glGetUniformLocation(program, "widthOfset");
        heightOffsetLocation = GLES20.glGetUniformLocation(program, "heightOfset");
        gaussianWeightsLocation = GLES20.glGetUniformLocation(program, "gaussianWeights");
        blurRadiusLocation = GLES20.glGetUniformLocation(program, "blurRadius");
    }

    /**
     * Removes the listener only if it was added and the manager is still set, so repeated calls do
     * nothing.
     */
    public final void unregisterSensor() {
        if (registered && effectManager != null) {
            effectManager.removeGravityListener(this);
            registered = false;
        }
    }

    /**
     * Rotation is refreshed on every call, even when the size is unchanged, so sensor remapping
     * follows the display.
     */
    @Override
    public final void onResize(int width, int height) {
        if (windowManager != null) {
            displayRotation = windowManager.getDefaultDisplay().getRotation();
        }
        if (screenHeight == height && screenWidth == width) {
            return;
        }
        screenWidth = width;
        screenHeight = height;
        // For a 1080 by 2160 surface this is 0.5.
        aspectRatio = (float) width / (float) height;
    }

    /**
     * Records when the layer was hidden; after onShown the next frame passes this time to every
     * particle's resetTime.
     */
    @Override
    public final void onHidden() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void onShown() {
        timeChanged = true;
    }

    /**
     * Only stores the item; loading creates textures with GL calls, so it waits for the next
     * onDrawFrame.
     */
    @Override
    public final void setItem(JalraRoItem jalraRoItem) {
        effectItem = jalraRoItem;
        needsInit = true;
    }

    /**
     * Frees textures and the shader program, then drops references through onRelease; the GL
     * deletes need a current GL context.
     */
    @Override
    public final void onDestroy() {
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaders[0]);
        GLES20.glDeleteShader(shaders[1]);
        GLES20.glDeleteProgram(program);
        onRelease();
    }

    /**
     * Removes the gravity listener and clears references; afterwards the quad buffers and context
     * are null, so neither drawing nor loading may follow.
     */
    @Override
    public final void onRelease() {
        unregisterSensor();
        context = null;
        effectManager = null;
        vertexBuffer = null;
        texCoordBuffer = null;
        effectItem = null;
    }

    /**
     * Reloads the item when needsInit is set, then draws every particle as one textured quad with
     * its own matrices, alpha and blur settings.
     */
    @Override
    public final void onDrawFrame() {
        // Old textures and the sensor registration are dropped before loading starts, so a failed
        // load leaves neither behind.
        if (needsInit) {
            if (textureIds != null && textureIds.length > 0) {
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                textureIds = null;
            }
            unregisterSensor();
            // Recomputed from the new particles after they are built.
            hasAnimatedParticles = false;
            // Each break loadItem skips the rest of loading and goes on to clear needsInit, so a
            // failing item is not retried every frame.
            loadItem:
            if (effectItem != null) {
                String name = effectItem.getName();
                // An item named none loads nothing.
                if (!TextUtils.equals(name, "none")) {
                    if (effectItem instanceof ParticleItem) {
                        ParticleItem particleItem = (ParticleItem) effectItem;
                        blendMode = particleItem.getBlendFunc();
                        resourceIds = particleItem.getResourceIds();
                        // Particles per effect; effects built through a factory replace it with
                        // the emitter's count below.
                        particleCount = particleItem.getResourceNum();
                        particles.clear();
                        // Stays null unless the name selects a factory; other names add particles
                        // directly below.
                        ParticleEmitter.ParticleFactory particleFactory = null;

                        // Receives each decoded image's width and height; it is not reset, so an
                        // entry whose decode fails records the previous image's size, or 0 for the
                        // first.
                        int[] sizeRef = new int[2];
                        // Built-in items decode packaged resources; other items decode image files
                        // from filePaths.
                        if (particleItem.isBuiltIn) {
                            if (resourceIds == null || resourceIds.length == 0) {
                                break loadItem;
                            }
                            textureIds = new int[resourceIds.length];
                            textureWidths = new int[resourceIds.length];
                            textureHeights = new int[resourceIds.length];

                            for (int i = 0; i < resourceIds.length; i++) {
                                int[] textureHandle = new int[1];
                                // A handle of 0 means GL created no texture, and the entry stays
                                // 0.
                                GLES20.glGenTextures(1, textureHandle, 0);
                                int textureId;
                                if (textureHandle[0] != 0) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Turning off density scaling keeps the texture at the image's
                                    // stored pixel size.
                                    options.inScaled = false;
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds[i], options);
                                    if (bitmap != null) {
                                        sizeRef[0] = bitmap.getWidth();
                                        sizeRef[1] = bitmap.getHeight();
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
                                        // Trilinear minification needs the mipmap chain, which is
                                        // generated right after the upload.
                                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                                        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                                        // GL now holds its own copy of the pixels, so the bitmap
                                        // can be freed.
                                        bitmap.recycle();
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                                        textureId = textureHandle[0];
                                    } else {
                                        // A failed decode releases the unused texture name and
                                        // stores 0.
                                        GLES20.glDeleteTextures(1, textureHandle, 0);
                                        textureId = 0;
                                    }
                                } else {
                                    textureId = 0;
                                }
                                textureIds[i] = textureId;
                                textureWidths[i] = sizeRef[0];
                                textureHeights[i] = sizeRef[1];
                            }
                        } else {
                            String[] filePaths = particleItem.filePaths;
                            if (filePaths == null || filePaths.length == 0) {
                                break loadItem;
                            }
                            textureIds = new int[filePaths.length];
                            textureWidths = new int[filePaths.length];
                            textureHeights = new int[filePaths.length];

                            for (int i = 0; i < filePaths.length; i++) {
                                Bitmap bitmap = BitmapFactory.decodeFile(filePaths[i]);
                                // Each file's texture name and the size left in sizeRef are stored
                                // at the same index.
                                textureIds[i] = TextureLoader.loadTexture(bitmap, sizeRef);
                                textureWidths[i] = sizeRef[0];
                                textureHeights[i] = sizeRef[1];
                            }
                        }

                        // The first eight names choose a factory used by the emitter below; the
                        // other known names add particles directly. An unmatched name leaves
                        // particles empty, yet loaded still becomes true, so frames draw nothing.
                        if (TextUtils.equals(name, "sunflower")) {
                            particleFactory = new RingParticleFactory();
                        } else if (TextUtils.equals(name, "willow")) {
                            particleFactory = new ShakeFactory();
                        } else if (TextUtils.equals(name, "dandelion")) {
                            particleFactory = new BurstParticleFactory();
                        } else if (TextUtils.equals(name, "lotus")) {
                            particleFactory = new ConfigParticleFactory(new LotusSeed());
                        } else if (TextUtils.equals(name, "turpeth")) {
                            particleFactory = new ShiningParticleFactory();
                        } else if (TextUtils.equals(name, "red_leaves")) {
                            particleFactory = new RedLeavesParticle();
                        } else if (TextUtils.equals(name, "fan_palm")) {
                            particleFactory = new TriangleWaveAnimatorFactory();
                        } else if (TextUtils.equals(name, "custom")) {
                            particleFactory = new CustomParticle();
                        } else if (TextUtils.equals(name, "snow")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "rose")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new TypedParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "rain")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new RainParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "snow_flake")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new BezierParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "test")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SpreadParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "snow3")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SparkleParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "test2")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new Test2Particle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining1") || TextUtils.equals(name, "shining2") || TextUtils.equals(name, "shining3") || TextUtils.equals(name, "shining4") || TextUtils.equals(name, "shining5")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new ShiningParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "firefly")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new FireflyParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "blow_bubbles")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new FireflyParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shower")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new FadeParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shower2")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new PulseParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "music") || TextUtils.equals(name, "rock_music")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new MusicParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "petal")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new PetalParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "cosmos")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SnowParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "sakura")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SakuraParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "maple")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new MapleParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "ginkgo")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new ScatterParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "clover")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new SparkleParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "star")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new FadeScaleParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "peach_blossom2")) {
                            // the first texture is the main blossom, the rest are the floating particles
                            int[] firstIds = Arrays.copyOf(textureIds, 1);
                            int[] firstWidths = Arrays.copyOf(textureWidths, 1);
                            int[] firstHeights = Arrays.copyOf(textureHeights, 1);

                            // One blossom plus particleCount - 1 fireflies keeps the total at
                            // particleCount; with 4 textures and a count of 20, texture 0 goes to
                            // the blossom and 19 fireflies share textures 1 to 3.
                            particles.add(new PeachBlossomParticle(firstIds, firstWidths, firstHeights));

                            // With only one texture these ranges are empty arrays.
                            int[] restIds = Arrays.copyOfRange(textureIds, 1, textureIds.length);
                            int[] restWidths = Arrays.copyOfRange(textureWidths, 1, textureIds.length);
                            int[] restHeights = Arrays.copyOfRange(textureHeights, 1, textureIds.length);

                            for (int i = 0; i < particleCount - 1; i++) {
                                particles.add(new FireflyParticle(2, restIds, restWidths, restHeights));
                            }
                        } else if (TextUtils.equals(name, "peach_blossom1") || TextUtils.equals(name, "rose2")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new Test2Particle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "lotus_lamp")) {
                            // Same split as peach_blossom2: one lamp uses texture 0, and
                            // particleCount - 1 seeds share the remaining textures.
                            int[] lampIds = Arrays.copyOf(textureIds, 1);
                            int[] lampWidths = Arrays.copyOf(textureWidths, 1);
                            int[] lampHeights = Arrays.copyOf(textureHeights, 1);

                            particles.add(new LotusLampParticle(1, lampIds, lampWidths, lampHeights));

                            int[] seedIds = Arrays.copyOfRange(textureIds, 1, textureIds.length);
                            int[] seedWidths = Arrays.copyOfRange(textureWidths, 1, textureIds.length);
                            int[] seedHeights = Arrays.copyOfRange(textureHeights, 1, textureIds.length);

                            for (int i = 0; i < particleCount - 1; i++) {
                                particles.add(new DandelionSeedParticle(1, seedIds, seedWidths, seedHeights));
                            }
                        } else if (TextUtils.equals(name, "dandelion2")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new DandelionSeedParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "fireworm")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new FirewormParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "evening_glow")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new WobbleParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "droping_water")) {
                            for (int i = 0; i < particleCount; i++) {
                                particles.add(new DropingWaterParticle(textureIds, textureWidths, textureHeights));
                            }
                        }

                        // The emitter receives per-resource counts and moves when the item
                        // provides counts, plus draw order types when present; otherwise it
                        // receives a single total count.
                        if (particleFactory != null) {
                            ParticleEmitter particleEmitter;
                            if (particleItem.getResourceNums() != null) {
                                if (particleItem.getDrawOrderTypes() != null) {
                                    particleEmitter = new ParticleEmitter(particleFactory, textureIds, textureWidths, textureHeights, particleItem.getDrawOrderTypes(), particleItem.getResourceNums(), particleItem.getResourceMoves());
                                } else {
                                    particleEmitter = new ParticleEmitter(particleFactory, textureIds, textureWidths, textureHeights, particleItem.getResourceNums(), particleItem.getResourceMoves());
                                }
                            } else {
                                particleEmitter = new ParticleEmitter(particleFactory, textureIds, textureWidths, textureHeights, particleCount);
                            }

                            // Emitter particles are appended, and particleCount becomes the
                            // emitter's count.
                            particles.addAll(particleEmitter.getParticles());
                            particleCount = particleEmitter.getCount();
                        }

                        // The item's size flag applies to every particle, whichever path created
                        // it.
                        boolean preserveParticleSize = particleItem.isPreserveSize();
                        for (Particle particle : particles) {
                            particle.setPreserveSize(preserveParticleSize);
                        }

                        // Set even when no particles were created, so drawing goes ahead with an
                        // empty list.
                        loaded = true;
                    } else if (effectItem instanceof PictureParticleItem) {
                        PictureParticleItem pictureParticleItem = (PictureParticleItem) effectItem;
                        // picCount sets the number of particles, and picSize becomes the scale of
                        // each particle created below.
                        particleCount = pictureParticleItem.getPicCount();
                        float scale = pictureParticleItem.getPicSize();
                        particles.clear();
                        ArrayList<Bitmap> pictures = new ArrayList<>();

                        // Random mode loads no textures here, because all textures were already
                        // freed at the start of this reload; a picture disc fetches its image
                        // while drawing.
                        if (pictureParticleItem.isPicRandom()) {
                            textureIds = null;
                            textureHeights = null;
                            textureWidths = null;
                        } else {
                            String[] paths = pictureParticleItem.filePaths;
                            if (paths == null || paths.length == 0) {
                                break loadItem;
                            }
                            for (int i = 0; i < paths.length; i++) {
                                File file = new File(paths[i]);
                                // Missing or undecodable files are skipped; each decoded bitmap is
                                // copied as a mutable ARGB_8888 bitmap before upload.
                                if (file.exists()) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(paths[i]);
                                    if (bitmap != null) {
                                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        if (copy != null) {
                                            pictures.add(copy);
                                        }
                                    }
                                }
                            }
                            // Without any usable picture there are no textures, so loading stops
                            // here.
                            if (pictures.size() == 0) {
                                break loadItem;
                            }
                            textureIds = new int[pictures.size()];
                            textureWidths = new int[pictures.size()];
                            textureHeights = new int[pictures.size()];
                            int[] size = new int[2];
                            for (int i = 0; i < pictures.size(); i++) {
                                textureIds[i] = TextureLoader.loadTexture(pictures.get(i), size);
                                textureWidths[i] = size[0];
                                textureHeights[i] = size[1];
                            }
                        }
                        Particle particle = null;
                        // picture_paper and picture_bubbles make one particle per loaded picture;
                        // in random mode the picture list is empty, so they create none, while
                        // picture_disc keeps picCount.
                        if (TextUtils.equals(name, "picture_paper") || TextUtils.equals(name, "picture_bubbles")) {
                            particleCount = pictures.size();
                        }
                        // particle is assigned only for the three picture names, so any other name
                        // adds nothing.
                        for (int i = 0; i < particleCount; i++) {
                            if (TextUtils.equals(name, "picture_paper")) {
                                particle = new SnowParticle(1, textureIds, textureWidths, textureHeights);
                            } else if (TextUtils.equals(name, "picture_disc")) {
                                particle = new PictureDiscParticle(textureIds, textureWidths, textureHeights);
                            } else if (TextUtils.equals(name, "picture_bubbles")) {
                                particle = new TypedParticle(1, textureIds, textureWidths, textureHeights);
                            }

                            if (particle != null) {
                                particle.scale = scale;
                                particles.add(particle);
                            }
                        }

                        loaded = true;
                    }
                    // A single sensor-driven particle is enough to register for gravity.
                    for (Particle particle : particles) {
                        if (particle.usesSensor()) {
                            hasAnimatedParticles = true;
                            break;
                        }
                    }
                    if (hasAnimatedParticles && effectManager != null) {
                        effectManager.addGravityListener(this);
                        registered = true;
                    }
                }
            }
            needsInit = false;
        }
        if (!loaded) {
            return;
        }
        GLES20.glUseProgram(program);
        // Blending is enabled only for this layer and is turned off again after the loop.
        GLES20.glEnable(GLES20.GL_BLEND);
        // Mode 1 adds source and destination colours; otherwise ONE, ONE_MINUS_SRC_ALPHA
        // composites colour that is already multiplied by its alpha.
        if (blendMode == 1) {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        } else {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Every particle samples texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordsLocation);
        // Sorting runs before the updates, so the order uses the depths from the previous frame.
        Collections.sort(particles, depthComparator);
        tilt[0] = tiltX;
        tilt[1] = tiltY;
        // low-pass filter on the device tilt
        smoothedTilt[0] = (time * tilt[0]) + ((1f - time) * smoothedTilt[0]);
        // time weights the newest tilt: with time = 0.1 and the tilt held at 1 from a start of 0,
        // the smoothed value goes 0.1, 0.19, 0.271 over three frames.
        smoothedTilt[1] = (time * tilt[1]) + ((1f - time) * smoothedTilt[1]);
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            // timeChanged is cleared only after the loop, so every particle gets the same reset on
            // one frame.
            if (timeChanged) {
                particle.resetTime(startTime);
            }
            if (particle.usesSensor()) {
                particle.applySensor(screenGravity);
            }
            // The update runs before the quad is sized, so size and position reflect this frame.
            particle.update(screenWidth, screenHeight);
            float scale = particle.scale;
            // These are the quad's half-extents in model units. At z = 0 the view spans 2 units
            // for screenHeight pixels, so a 200 by 200 pixel particle on a 1080 by 2160 screen
            // gives 200/1080 × 0.5 ≈ 0.093 and 200/2160 ≈ 0.093. At scale 1 and with a centred
            // camera, it appears 200 pixels square.
            float widthRatio = ((float) particle.getWidth() / (float) screenWidth) * aspectRatio;
            float heightRatio = (float) particle.getHeight() / (float) screenHeight;
            vertexCoords[0] = (-scale) * widthRatio;
            vertexCoords[1] = scale * heightRatio;
            vertexCoords[3] = (-scale) * widthRatio;
            vertexCoords[4] = (-scale) * heightRatio;
            vertexCoords[6] = scale * widthRatio;
            vertexCoords[7] = scale * heightRatio;
            vertexCoords[9] = scale * widthRatio;
            vertexCoords[10] = (-scale) * heightRatio;
            ((Buffer) vertexBuffer).position(0);
            // The position is reset before and after the put, so GL reads the four vertices from
            // the start.
            vertexBuffer.put(vertexCoords);
            ((Buffer) vertexBuffer).position(0);
            // flipX swaps u between the left and right corners, and flipY swaps v between top and
            // bottom; unflipped, the top-left corner samples (0, 0).
            texCoords[0] = particle.isFlipX() ? 1f : 0f;
            texCoords[1] = particle.isFlipY() ? 1f : 0f;
            texCoords[2] = particle.isFlipX() ? 1f : 0f;
            texCoords[3] = particle.isFlipY() ? 0f : 1f;
            texCoords[4] = particle.isFlipX() ? 0f : 1f;
            texCoords[5] = particle.isFlipY() ? 1f : 0f;
            texCoords[6] = particle.isFlipX() ? 0f : 1f;
            texCoords[7] = particle.isFlipY() ? 0f : 1f;
            ((Buffer) texCoordBuffer).position(0);
            texCoordBuffer.put(texCoords);
            ((Buffer) texCoordBuffer).position(0);
            Matrix.setIdentityM(viewMatrix, 0);
            // The projection is rebuilt for each particle because rotateM below changes it in
            // place; without the reset, rotations would pile up across particles. At the camera's
            // distance of 20, the near plane's ±0.05 grows to ±1 vertically.
            Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20f, aspectRatio / 20f, -0.05f, 0.05f, 1f, 40f);
            if (particle.rotatesView()) {
                // Rotating the projection about z turns the particle's whole image by viewAngle
                // degrees around the view axis.
                Matrix.rotateM(projectionMatrix, 0, particle.viewAngle, 0f, 0f, 1f);
            }
            // the camera moves with the tilt, scaled per particle for a parallax effect
            float cameraX = particle.getCameraFactorX() * smoothedTilt[1];
            // cameraX follows the second smoothed tilt value and cameraY the first; a factor of 2
            // with a tilt of 0.5 shifts the camera by 1 unit, which moves that particle more than
            // particles with smaller factors.
            float cameraY = particle.getCameraFactorY() * smoothedTilt[0];
            cameraPosition.set(cameraX, cameraY, 20f);
            // The camera sits at z = 20 looking at the origin with y up, so a larger posZ brings a
            // particle closer.
            Matrix.setLookAtM(viewMatrix, 0, cameraPosition.x, cameraPosition.y, cameraPosition.z, 0f, 0f, 0f, 0f, 1f, 0f);
            // translateM and rotateM post-multiply, so vertices are rotated first and then moved
            // to the particle's position.
            Matrix.translateM(viewMatrix, 0, particle.posX, particle.posY, particle.posZ);
            // With a pivot, the rotation turns around (pivotX, pivotY) in the particle's local
            // space instead of around its centre.
            if (particle.hasPivot()) {
                Matrix.translateM(viewMatrix, 0, particle.pivotX, particle.pivotY, 0f);
                Matrix.rotateM(viewMatrix, 0, particle.rotation, particle.axisX, particle.axisY, particle.axisZ);
                Matrix.translateM(viewMatrix, 0, -particle.pivotX, -particle.pivotY, -0f);
            } else {
                Matrix.rotateM(viewMatrix, 0, particle.rotation, particle.axisX, particle.axisY, particle.axisZ);
            }
            // MVP is projection times view; there is no separate model matrix.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            // A picture disc without a picture takes the gallery branch, which sets no blur
            // uniforms.
            boolean discWithoutPicture = particle instanceof PictureDiscParticle && ((PictureDiscParticle) particle).picture == null;
            if (discWithoutPicture) {
                // All current textures are freed because the disc then uses a single texture
                // loaded from the gallery.
                if (((PictureDiscParticle) particle).needsPicture()) {
                    if (textureIds != null && textureIds.length > 0) {
                        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                        textureIds = null;
                    }
                    // pick a random image from the gallery
                    Context context = this.context;
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = context.getContentResolver();
                    String imagePath = null;
                    try {
                        // The "_data" column holds the image file path. Any failure leaves imagePath
                        // null, so no picture is loaded.
                        Cursor cursor = contentResolver.query(uri, new String[]{"_data", "_display_name", "date_added", "_id"}, null, null, null);
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                // A random row among all images is chosen; an empty result leaves
                                // imagePath null.
                                cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                                int columnIndex = cursor.getColumnIndex("_data");
                                if (columnIndex >= 0) {
                                    imagePath = cursor.getString(columnIndex);
                                }
                            }
                            cursor.close();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // The image is loaded only while the item is a PictureParticleItem, whose
                    // picture shape drives the mask.
                    if (imagePath != null && (effectItem instanceof PictureParticleItem)) {
                        Bitmap decoded = BitmapFactory.decodeFile(imagePath);
                        // The image goes through BitmapUtil.scale with half the shorter screen
                        // side, 540 on a 1080 by 2160 screen, is cropped, and is then cut to the
                        // item's picture shape.
                        Bitmap discBitmap = BitmapUtil.crop(BitmapUtil.scale(decoded, Math.min(screenWidth, screenHeight) / 2));
                        Bitmap maskedBitmap = PictureEffectSettingActivity.cropToShape(context, discBitmap, ((PictureParticleItem) effectItem).getPicShape());
                        textureIds = new int[1];
                        // This single texture replaces any earlier set; no size array is passed,
                        // so textureWidths and textureHeights are not updated.
                        textureIds[0] = TextureLoader.loadTexture(maskedBitmap, null);
                    }
                    ((PictureDiscParticle) particle).onPictureChanged();
                }
                // Binds only when exactly one texture exists; otherwise the previous binding stays
                // in place for this draw.
                if (!(textureIds == null || textureIds.length != 1)) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                }
            } else {
                // Other particles bind the texture id they report themselves.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, particle.getTextureId());
                // particles near the camera get blurred
                if (particle.posZ >= 14.25f && particle.posZ <= 19f) {
                    // Radius 2 matches the 5x5 kernel, whose rows and columns run from -2 to 2.
                    GLES20.glUniform1i(blurRadiusLocation, 2);
                    // blurZ grows linearly from 0 at z = 14.25 to 2 at z = 19; z = 16.625 gives 1.
                    float blurZ = 2f * ((particle.posZ - 14.25f) / 4.75f);
                    // Dividing by the texture size turns the offset into texture-coordinate units.
                    // For example, blurZ = 2 on a 100 px texture gives 0.02.
                    GLES20.glUniform1f(widthOffsetLocation, blurZ / ((float) particle.getTextureWidth()));
                    GLES20.glUniform1f(heightOffsetLocation, blurZ / ((float) particle.getTextureHeight()));
                    // All 25 weights are uploaded each time a particle is blurred.
                    GLES20.glUniform1fv(gaussianWeightsLocation, weightCount, gaussianBuffer);
                } else {
                    GLES20.glUniform1i(blurRadiusLocation, 0);
                }
            }
            GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
            // a_Alpha has no enabled array, so this constant attribute value applies to every
            // vertex of the quad.
            GLES20.glVertexAttrib1f(alphaLocation, particle.getAlpha());
            // Both attribute pointers are set again for each particle, after their buffers were
            // rewritten above.
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glVertexAttribPointer(texCoordsLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
            // Four vertices, 12 floats divided by 3, form the quad as two triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);
        }
        // Clearing the flag here makes resetTime run on only one frame after onShown.
        timeChanged = false;
        // Attribute arrays and blending are turned off so this layer's GL state does not carry
        // into other drawing.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordsLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
