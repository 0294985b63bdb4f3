/*
 * Turns touch input into short-lived sprite particles and animates them, either with Canvas calls
 * in onDraw or with a GLES20 shader program in onDrawFrame. setItem must run first: it reads the
 * item's style number, sets the emission and velocity ranges, and decodes the bitmaps.
 * onTouchEvent then calls spawnParticle to add particles to the shared particles list. Each draw
 * pass ages every particle by wall-clock time, removes expired ones, draws the rest with
 * style-dependent alpha and rotation, and then moves them by their velocity. The GL path also
 * needs onSurfaceCreated for the program and handles and onResize for the aspect ratio, and it
 * turns the bitmaps into textures on the first frame after setItem.
 */
package app.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.android.billingclient.api.GeneralUtils;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;
import com.model.s10.launcher.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import app.motion.BasicParticle;

import effect.overlay.EffectLayer;

import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;
import gl.Vector3;

/**
 * Effect layer that spawns particles at touch points and draws them either on a Canvas in onDraw
 * or with GLES20 in onDrawFrame, moving them by the same rules in both paths.
 */
public final class ParticleRenderer extends EffectLayer {
    /**
     * Decoded images for the current item; particles store an index into this array, and a null or
     * empty array stops spawning and both draw paths.
     */
    private Bitmap[] bitmaps;
    private int blurRadiusHandle;
    private Context context;
    private Random random;
    /**
     * Live particles, appended by onTouchEvent and pruned by whichever draw method runs.
     */
    private ArrayList<Particle> particles;
    private Paint paint;
    private RectF bounds;
    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Wall-clock millisecond time of the last spawn, used with lastTouchX and lastTouchY to
     * throttle spawning during a drag.
     */
    private long lastEmitTime;
    private float aspectRatio;
    private FingerItem fingerItem;
    /**
     * Style number copied from the item in setItem; it picks the vertical velocity sign in
     * spawnParticle and the alpha, rotation and acceleration rules when drawing.
     */
    private int effectType = 1;
    private int emitCount = 1;
    /**
     * Particle lifespan in milliseconds, handed to each new particle.
     */
    private int emitInterval = 1000;
    /**
     * Speeds in pixels per drawn frame: spawnParticle draws vertical speed from [minVelocityY,
     * maxVelocityY) and horizontal speed from [minDrift, maxDrift).
     */
    private int maxVelocityY = 10;
    private int minVelocityY = 5;
    private int maxDrift = 5;
    private int minDrift = 3;

    /**
     * GL texture names, one per bitmap and in the same order, recreated whenever texturesDirty is
     * set.
     */
    private int[] textureIds;
    private int viewHeight;
    private int viewWidth;

    /**
     * One BasicParticle per texture, indexed like bitmaps, used only to build the per-particle
     * transform in onDrawFrame.
     */
    private ArrayList<BasicParticle> sprites = new ArrayList<>();
    private int[] shaderIds = new int[2];
    /**
     * Two-component motion value that onDrawFrame blends toward zeroOffset by the inherited time
     * factor and feeds into the camera position.
     */
    private float[] motionScale = new float[2];
    private float[] zeroOffset = new float[2];

    /**
     * Quad corners in triangle-strip order (top-left, bottom-left, top-right, bottom-right), three
     * floats each; onDrawFrame overwrites the x and y values for every particle.
     */
    private float[] quadVertices = new float[]{
            -1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, 1f, 0f,
            1f, -1f, 0f};

    /**
     * Texture coordinates in the same corner order as quadVertices, two floats each.
     */
    private float[] texCoords = new float[]{
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };
    private int programId;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private int mvpMatrixHandle;
    private int positionHandle;
    private int texCoordsHandle;
    private int textureWidths[];
    private int textureHeights[];
    /**
     * Number of weights in the square blur kernel, (2 * kernelRadius + 1) squared, so 25 for
     * radius 2; it is also the array length passed to the shader.
     */
    private int kernelSize;
    private int kernelRadius = 2;
    private double gaussianSigma = 10.0;
    private int alphaHandle;
    private int widthOffsetHandle;
    private int heightOffsetHandle;
    private int gaussianWeightsHandle;
    private FloatBuffer gaussianWeightBuffer;
    /**
     * texturesDirty makes the next onDrawFrame rebuild the textures; texturesReady holds back
     * drawing until a rebuild has produced them.
     */
    private boolean texturesDirty = true;
    private boolean texturesReady = false;
    private Vector3 camera = new Vector3();

    public ParticleRenderer(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        bounds = new RectF();
        random = new Random();
        particles = new ArrayList<>();
        texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
        vertexBuffer = GlUtil.createFloatBuffer(quadVertices);
        // Builds the Gaussian weights uploaded for sprites in the blur depth band; with
        // kernelRadius 0 no weight buffer is created.
        if (kernelRadius != 0) {
            kernelSize = (kernelRadius * 2 + 1) * (kernelRadius * 2 + 1);
            if (gaussianSigma == 0.0) {
                gaussianSigma = ((kernelRadius * 2) * 0.5F - 1.0F) * 0.3F + 0.8F;
            }
            // Gaussian blur kernel weights, normalized so they sum to 1
            float kernelValues[] = new float[kernelSize];
            int k = 0;
            float totalSum = 0.0F;
            for (int row = -kernelRadius; row <= kernelRadius; row++) {
                for (int col = -kernelRadius; col <= kernelRadius; col++) {
                    // The factor multiplied in after exp is the same for every cell, so it cancels
                    // in the normalization below, and only the exp term shapes the kernel. With
                    // sigma 10 and radius 2 the exponent is at most 8 / 200, so the 25 exp terms
                    // lie between about 0.961 and 1, and each normalized weight comes out close to
                    // 0.04.
                    double value = Math.exp((-(col * col + row * row)) / (Math.pow(gaussianSigma, 2) * 2)) * (Math.pow(gaussianSigma, 2) * (Math.PI / 2));
                    kernelValues[k] = (float) value;
                    totalSum += kernelValues[k];
                    k++;
                }
            }

            for (k = 0; k < kernelSize; k++) {
                kernelValues[k] /= totalSum;
            }

            // A direct buffer in native byte order is what glUniform1fv needs to read the weights.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(kernelSize*4) //4 bytes per float
                    .order(ByteOrder.nativeOrder());
            gaussianWeightBuffer = byteBuffer.asFloatBuffer().put(kernelValues);
            // Rewinding lets glUniform1fv read from the first weight.
            gaussianWeightBuffer.position(0);
        }
    }

    /**
     * Returns null when no bitmaps are loaded, so callers must null-check. Each speed is found by
     * redrawing nextFloat() * max until it is at least min. With maxDrift 5 and minDrift 3, the
     * horizontal speed lies in [3, 5) before a random sign is applied. With a positive minimum, a
     * loop ends only when that minimum is below the maximum; the field defaults and every style
     * setItem handles meet this.
     */
    private Particle spawnParticle(float x, float y) {
        if (bitmaps == null || bitmaps.length <= 0) {
            return null;
        } else {
            Particle particle = new Particle();
            particle.setX(x);
            particle.setY(y);
            float velocity;
            do {
                velocity = random.nextFloat() * maxDrift;
            } while (velocity < minDrift);
            velocity = (random.nextBoolean()) ? velocity : -velocity;
            particle.setVelocityX(velocity);
            // Screen y grows downward, so a negative vertical speed moves a particle up. Styles 1,
            // 4, 6 and 7 rise, 3 and 5 fall, and 2 and 8 pick a random direction; any other style
            // gets no vertical motion.
            switch (effectType) {
                case 1:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = -velocity;
                    break;
                case 2:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = (random.nextBoolean()) ? velocity : -velocity;
                    break;
                case 3:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    break;
                case 4:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = -velocity;
                    break;
                case 5:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    break;
                case 6:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = -velocity;
                    break;
                case 7:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = -velocity;
                    break;
                case 8:
                    do {
                        velocity = random.nextFloat() * maxVelocityY;
                    } while (velocity < minVelocityY);
                    velocity = (random.nextBoolean()) ? velocity : -velocity;
                    break;
                default:
                    velocity = 0f;
                    break;
            }
            particle.setVelocityY(velocity);
            // The texture is chosen uniformly among the loaded bitmaps, and the lifespan is
            // emitInterval milliseconds, for example 1500 for style 3.
            particle.setTextureIndex(random.nextInt(bitmaps.length));
            particle.setLifespan(emitInterval);
            return particle;
        }
    }

    /**
     * Centers the bitmap on (x, y) and rotates it about its own center. The first translate moves
     * the bitmap center to the origin, the rotation turns it there, and the last translate places
     * it. Without the first translate, the bitmap would turn about its top-left corner.
     */
    private static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float rotation, float x, float y) {
        Matrix matrix = new Matrix();
        float half = 1.0F * bitmap.getWidth() / 2.0F;
        float halfHeight = 1.0F * bitmap.getHeight() / 2.0F;
        matrix.postScale(1.0F, 1.0F);
        matrix.postTranslate(-half, -halfHeight);
        matrix.postRotate(rotation);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public final void onDrawFrame() {
        // Textures are rebuilt here, on the GL drawing thread that holds the context, while
        // setItem only raises the flag.
        if (texturesDirty) {
            if (textureIds != null && textureIds.length > 0) {
                // Old textures are deleted before new ones are made, so switching items does not
                // keep unused GL texture memory.
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                textureIds = null;
            }
            if (fingerItem != null && bitmaps != null) {
                sprites.clear();
                textureIds = new int[bitmaps.length];
                textureWidths = new int[bitmaps.length];
                textureHeights = new int[bitmaps.length];
                // Read back after each loadTexture call as width and height; the values are copied
                // out before the next call reuses the array.
                int[] textureDimensions = new int[2];
                for (int i = 0; i < bitmaps.length; i++) {
                    textureIds[i] = TextureLoader
                            .loadTexture(bitmaps[i], textureDimensions);
                    textureWidths[i] = textureDimensions[0];
                    textureHeights[i] = textureDimensions[1];

                    BasicParticle sprite = new BasicParticle(
                            new int[]{textureIds[i]},
                            new int[]{textureWidths[i]},
                            new int[]{textureHeights[i]});
                    sprites.add(sprite);
                }
                texturesReady = true;
            }
            texturesDirty = false;
        }
        // Nothing is drawn until a rebuild has produced textures, so the shader never runs before
        // setItem has supplied bitmaps.
        if (!texturesReady) {
            return;
        }
        GLES20.glUseProgram(programId);
        GLES20.glEnable(GLES20.GL_BLEND);
        // This blend function treats color as premultiplied by alpha: the source is added whole
        // and the destination is scaled by one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordsHandle);
        zeroOffset[0] = 0;
        zeroOffset[1] = 0;
        // Linear blend of motionScale toward zeroOffset by the inherited time value. With both
        // offsets zero it reduces to scaling by 1 - time, so 0.4 with time 0.25 becomes 0.3. The
        // results are captured before the loop so every particle in this frame uses the same
        // camera shift.
        motionScale[0] = motionScale[0] * (1f - time) + zeroOffset[0] * time;
        motionScale[1] = motionScale[1] * (1f - time) + zeroOffset[1] * time;
        float initialMotionX = motionScale[0];
        float initialMotionY = motionScale[1];

        if (bitmaps != null && bitmaps.length > 0 && particles.size() > 0) {
            // Iterating a copy lets expired particles be removed from particles without a
            // ConcurrentModificationException.
            ArrayList<Particle> snapshot = new ArrayList<>(particles);
            for (Particle particle : snapshot) {
                // Aging uses the wall clock, so lifespan is in milliseconds whatever the frame
                // rate, while the movement below is per frame.
                particle.updateAge();
                if (!particle.isAlive()) {
                    particles.remove(particle);
                } else {
                    int index = particles.indexOf(particle);
                    bounds.left = particle.getX() - (float) bitmaps[particle.textureIndex].getWidth() / 2.0F;
                    bounds.top = particle.getY() - (float) bitmaps[particle.textureIndex].getHeight() / 2.0F;
                    bounds.right = bounds.left + (float) bitmaps[particle.textureIndex].getWidth();
                    bounds.bottom = bounds.top + (float) bitmaps[particle.textureIndex].getHeight();

                    // Particles whose texture index is past the end of the sprite list are still
                    // moved but not drawn.
                    if (GeneralUtils.isNotEmpty(sprites) && particle.textureIndex < sprites.size()) {

                        float alpha, rotateAngle, offsetX, offsetY;

                        BasicParticle sprite = sprites.get(particle.textureIndex);
                        switch (effectType) {
                            // Style 4 stays opaque, spins once over its lifetime and gains 2
                            // pixels per frame of downward speed, so an upward launch slows, stops
                            // and falls back.
                            case 4:
                                paint.setAlpha(255);
                                rotateAngle = particle.getProgress() * 360.0F;
                                particle.setVelocityY(particle.getVelocityY() + 2.0F);

                                // Maps pixels to the shader plane, where y spans -1 to 1 and x
                                // spans -aspectRatio to aspectRatio. With a 1080 by 1920 view
                                // (aspect 0.5625), x 810 gives (810 / 540 - 1) * 0.5625 = 0.28125
                                // and y 480 gives 1 - 480 / 960 = 0.5. viewWidth / 2 is integer
                                // division, so an odd width loses half a pixel.
                                offsetX = (particle.x / (float) (viewWidth / 2) - 1.0F) * aspectRatio;
                                offsetY = 1.0F - particle.y / (float) (viewHeight / 2);
                                alpha = 1.0F;
                                break;
                            case 5:
                            case 7:
                            case 8:
                                // Fade and spin both follow progress: at progress 0.5 the paint
                                // alpha is 127 and the angle is 180 degrees.
                                paint.setAlpha((int) ((1.0F - particle.getProgress()) * 255.0F));
                                rotateAngle = particle.getProgress() * 360.0F;

                                offsetX = (particle.x / (float) (viewWidth / 2) - 1.0F) * aspectRatio;
                                offsetY = 1.0F - particle.y / (float) (viewHeight / 2);
                                alpha = 1.0F - particle.getProgress();
                                break;
                            // Other styles fade linearly without rotating.
                            default:
                                paint.setAlpha((int) ((1.0F - particle.getProgress()) * 255.0F));
                                rotateAngle = 0.0F;

                                offsetX = (particle.x / (float) (viewWidth / 2) - 1.0F) * aspectRatio;
                                offsetY = 1.0F - particle.y / (float) (viewHeight / 2);
                                alpha = 1.0F - particle.getProgress();
                                break;
                        }

                        sprite.setPose(offsetX, offsetY, rotateAngle, alpha);

                        // Half-extents of the quad in plane units, so a sprite at scale 1 covers
                        // its texture's pixel size on screen. A 108-pixel-wide texture on the
                        // 1080-wide view above gives 108 / 1080 * 0.5625 = 0.05625, which is 54
                        // pixels after the plane mapping.
                        float spriteScale = sprite.scale;
                        float widthRatio = (float) sprite.getTextureWidth() / (float) viewWidth * aspectRatio;
                        float heightRatio = (float) sprite.getTextureHeight() / (float) viewHeight;
                        quadVertices[0] = -spriteScale * widthRatio;
                        quadVertices[1] = spriteScale * heightRatio;
                        quadVertices[3] = -spriteScale * widthRatio;
                        quadVertices[4] = -spriteScale * heightRatio;
                        quadVertices[6] = spriteScale * widthRatio;
                        quadVertices[7] = spriteScale * heightRatio;
                        quadVertices[9] = spriteScale * widthRatio;
                        quadVertices[10] = -spriteScale * heightRatio;

                        // Rewound before the put so the write starts at index 0, and after it so
                        // glVertexAttribPointer reads from the first vertex.
                        vertexBuffer.position(0);
                        vertexBuffer.put(quadVertices);
                        vertexBuffer.position(0);

                        texCoords[0] = 0.0F;
                        texCoords[1] = 0.0F;
                        texCoords[2] = 0.0F;
                        texCoords[3] = 1.0F;
                        texCoords[4] = 1.0F;
                        texCoords[5] = 0.0F;
                        texCoords[6] = 1.0F;
                        texCoords[7] = 1.0F;
                        texCoordBuffer.position(0);
                        texCoordBuffer.put(texCoords);
                        texCoordBuffer.position(0);

                        android.opengl.Matrix.setIdentityM(viewMatrix, 0);
                        // The near plane is at 1, with half-height 0.05 and half-width aspectRatio
                        // / 20. Seen from the camera at distance 20, the visible region on the z =
                        // 0 plane is 20 times larger: exactly the -aspectRatio to aspectRatio by
                        // -1 to 1 range used for offsetX and offsetY.
                        android.opengl.Matrix.frustumM(projectionMatrix, 0,
                                -aspectRatio / 20.0F, aspectRatio / 20.0F,
                                -0.05F, 0.05F, 1.0F, 40.0F);

                        // The camera shift crosses axes: the x factor uses the y component of
                        // motionScale, and the y factor uses the x component.
                        offsetX = sprite.getCameraFactorX() * initialMotionY;
                        offsetY = sprite.getCameraFactorY() * initialMotionX;

                        // The camera looks at the origin from z 20 with +y up, matching the
                        // frustum above.
                        camera.set(offsetX, offsetY, 20.0F);
                        android.opengl.Matrix.setLookAtM(viewMatrix, 0, camera.x, camera.y, camera.z,
                                0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
                        // The sprite is first translated to its position, then rotated. With a
                        // pivot, the translate, rotate and translate-back steps keep the pivot
                        // point fixed while the sprite turns.
                        android.opengl.Matrix.translateM(viewMatrix, 0, sprite.posX, sprite.posY, sprite.posZ);

                        if (sprite.hasPivot()) {
                            android.opengl.Matrix.translateM(viewMatrix, 0, sprite.pivotX, sprite.pivotY, 0.0F);
                            android.opengl.Matrix.rotateM(viewMatrix, 0, sprite.rotation,
                                    sprite.axisX, sprite.axisY, sprite.axisZ);
                            android.opengl.Matrix.translateM(viewMatrix, 0, -sprite.pivotX, -sprite.pivotY, -0.0F);
                        } else {
                            android.opengl.Matrix.rotateM(viewMatrix, 0, sprite.rotation,
                                    sprite.axisX, sprite.axisY, sprite.axisZ);
                        }

                        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sprite.getTextureId());

                        // Sprites whose depth lies between 14.25 and 19 are blurred more strongly
                        // as depth rises: blurZ runs from 0 to 2, so posZ 16.625 gives (2.375 /
                        // 4.75) * 2 = 1. Dividing by the texture size turns that step into
                        // texture-coordinate units. Outside the band the radius uniform is 0 and
                        // the weights are not sent.
                        if (sprite.posZ >= 14.25F && sprite.posZ <= 19.0F) {
                            GLES20.glUniform1i(blurRadiusHandle, kernelRadius);

                            float blurZ = (sprite.posZ - 14.25F) / (19.0F - 14.25F) * 2.0F;
                            GLES20.glUniform1f(widthOffsetHandle, blurZ / sprite.getTextureWidth());
                            GLES20.glUniform1f(heightOffsetHandle, blurZ / sprite.getTextureHeight());
                            GLES20.glUniform1fv(gaussianWeightsHandle, kernelSize, gaussianWeightBuffer);
                        } else {
                            GLES20.glUniform1i(blurRadiusHandle, 0);
                        }

                        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
                        // The alpha attribute array is never enabled, so glVertexAttrib1f sets one
                        // constant value that every vertex of this quad reads.
                        GLES20.glVertexAttrib1f(alphaHandle, sprite.getAlpha());
                        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
                        GLES20.glVertexAttribPointer(texCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                        // The twelve floats of quadVertices make four vertices, drawn as a
                        // two-triangle strip.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quadVertices.length / 3);
                    }

                    // Movement happens after drawing, so a new particle is first drawn at its
                    // touch point.
                    particle.setX(particle.getX()
                            + particle.getVelocityX());
                    particle.setY(particle.getY()
                            + particle.getVelocityY());

                    // The range check keeps set from throwing when indexOf found nothing and
                    // returned -1.
                    if (index < particles.size() && index >= 0) {
                        particles.set(index, particle);
                    }
                }
            }
        }

        // Attribute arrays and blending are switched off again, so later GL drawing on the same
        // context starts without them.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordsHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Canvas path with the same aging, culling and movement rules as onDrawFrame, drawing
        // bitmaps directly in pixel coordinates.
        if (bitmaps == null || bitmaps.length <= 0) {
            return;
        } else if (particles.size() <= 0) {
            return;
        } else {
            ArrayList<Particle> snapshot = new ArrayList<>(particles);
            for (Particle particle : snapshot) {
                particle.updateAge();
                if (!particle.isAlive()) {
                    particles.remove(particle);
                } else {
                    int index = particles.indexOf(particle);
                    // bounds is the bitmap's own size centered on the particle; only the unrotated
                    // draw below uses it.
                    bounds.left = particle.getX() - (float) bitmaps[particle.textureIndex].getWidth() / 2.0F;
                    bounds.top = particle.getY() - (float) bitmaps[particle.textureIndex].getHeight() / 2.0F;
                    bounds.right = bounds.left + (float) bitmaps[particle.textureIndex].getWidth();
                    bounds.bottom = bounds.top + (float) bitmaps[particle.textureIndex].getHeight();
                    if (effectType == 4) {
                        paint.setAlpha(255);
                        float rotation = particle.getProgress() * 360F;
                        drawRotatedBitmap(canvas, paint,
                                bitmaps[particle.textureIndex], rotation,
                                particle.getX(), particle.getY());
                        // Same downward acceleration of 2 pixels per frame as the GL path, applied
                        // after drawing.
                        particle.setVelocityY(particle.getVelocityY() + 2F);
                    } else if (effectType == 5 || effectType == 7 || effectType == 8) {
                        paint.setAlpha((int) ((1F - particle.getProgress()) * 255F));
                        float rotation = particle.getProgress() * 360F;
                        drawRotatedBitmap(canvas, paint,
                                bitmaps[particle.textureIndex], rotation,
                                particle.getX(), particle.getY());
                    } else {
                        paint.setAlpha((int) ((1F - particle.getProgress()) * 255F));
                        // A null source rectangle with bounds matching the bitmap size draws the
                        // whole bitmap unscaled.
                        canvas.drawBitmap(bitmaps[particle.textureIndex], null, bounds, paint);
                    }
                    particle.setX(particle.getX() + particle.getVelocityX());
                    particle.setY(particle.getY() + particle.getVelocityY());
                    if (index < particles.size() && index >= 0) {
                        particles.set(index, particle);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, int[] touchPoints) {
        float x = event.getX();
        float y = event.getY();
        long now = System.currentTimeMillis();
        Particle particle;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                lastEmitTime = now;
                particle = spawnParticle(x, y);
                if (particle != null) {
                    particles.add(particle);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int count = 0; count < emitCount; count++) {
                    float deltaX = x - lastTouchX;
                    float deltaY = y - lastTouchY;
                    float distance = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));

                    // Math.abs also accepts a wall clock that moved backwards, as long as the gap
                    // is large enough.
                    if (distance > 30f && Math.abs(now - lastEmitTime) > 120L) {
                        lastTouchX = x;
                        lastTouchY = y;
                        lastEmitTime = now;
                        particle = spawnParticle(x, y);
                        if (particle != null) {
                            particles.add(particle);
                        }
                    }
                }
        }
        return false;
    }

    @Override
    public final void onResize(int width, int height) {
        // Unchanged sizes return early; otherwise the aspect ratio used by the GL plane mapping is
        // recomputed, so 1080 by 1920 gives 0.5625.
        if (viewHeight == height && viewWidth == width) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        aspectRatio = (float) width / (float) height;
    }

    @Override
    public final void onSurfaceCreated() {
        // The attribute and uniform names looked up below must match those declared in these two
        // shader sources; otherwise the lookups return -1.
        String vShader = ShaderLoader.loadShaderSource(R.raw.vertex_particle, context);
        String fShader = ShaderLoader.loadShaderSource(R.raw.fragment_particle, context);
        programId = GlUtil.createProgram(vShader, fShader, shaderIds);

        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordsHandle = GLES20.glGetAttribLocation(programId, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(programId, "a_Alpha");

        widthOffsetHandle = GLES20.glGetUniformLocation(programId, "widthOfset");
        heightOffsetHandle = GLES20.glGetUniformLocation(programId, "heightOfset");
        gaussianWeightsHandle = GLES20.glGetUniformLocation(programId, "gaussianWeights");
        blurRadiusHandle = GLES20.glGetUniformLocation(programId, "blurRadius");
    }

    @Override
    public final void onRelease() {
        // Drops the references to the context, the bitmaps and the particle list; GL textures and
        // the program are not deleted here.
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    @Override
    public final void setItem(JalraRoItem jalraRoItem) {
        // The cast requires a FingerItem and throws ClassCastException for any other item type.
        fingerItem = (FingerItem) jalraRoItem;
        // The next GL frame loads the new item's textures.
        texturesDirty = true;
        // Each style sets the lifespan, the emitCount loop count and the speed ranges. Style 4,
        // for example, makes particles live 1000 ms and launch upward at 20 to 30 pixels per
        // frame, with up to 5 pixels per frame of sideways drift. Unknown styles keep the previous
        // values.
        effectType = fingerItem.getFingerStyle();
        switch (effectType) {
            case 1:
            case 2:
            case 6:
                emitInterval = 1000;
                emitCount = 1;
                maxVelocityY = 4;
                minVelocityY = 0;
                maxDrift = 4;
                minDrift = 0;
                break;
            case 3:
                emitInterval = 1500;
                emitCount = 1;
                maxVelocityY = 6;
                minVelocityY = 3;
                maxDrift = 3;
                minDrift = 0;
                break;
            case 4:
                emitInterval = 1000;
                emitCount = 3;
                maxVelocityY = 30;
                minVelocityY = 20;
                maxDrift = 5;
                minDrift = 0;
                break;
            case 5:
            case 7:
            case 8:
                emitInterval = 1500;
                emitCount = 1;
                maxVelocityY = 4;
                minVelocityY = 0;
                maxDrift = 4;
                minDrift = 0;
                break;
            default:
                break;
        }

        // Built-in items load from app resources and throw a NullPointerException as soon as one
        // resource fails to decode; other items load from file paths. In both branches a null
        // array clears bitmaps, and an empty array leaves the previous bitmaps in place.
        if (fingerItem.isBuiltIn) {
            int resourceIds[] = fingerItem.getResourceIds();
            if (resourceIds == null) {
                bitmaps = null;
            } else if (resourceIds.length > 0) {
                bitmaps = new Bitmap[resourceIds.length];
                for (int i = 0; i < resourceIds.length; i++) {
                    bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resourceIds[i]);
                    if (bitmaps[i] != null) {
                        continue;
                    }
                    throw new NullPointerException("resource didn't exist ");
                }
            }
        } else {
            String filePaths[] = fingerItem.filePaths;
            if (filePaths == null) {
                bitmaps = null;
            } else if (filePaths.length > 0) {
                bitmaps = new Bitmap[filePaths.length];
                for (int i = 0; i < filePaths.length; i++) {
                    // decodeFile returns null for an unreadable file; such entries are dropped
                    // below.
                    bitmaps[i] = BitmapFactory.decodeFile(filePaths[i]);
                }
                // After filtering, the array may be empty if no file decoded; then spawnParticle
                // returns null and nothing is drawn.
                bitmaps = java.util.Arrays.stream(bitmaps).filter(java.util.Objects::nonNull).toArray(Bitmap[]::new);
            }
        }
    }

    /**
     * A single emitted sprite whose position moves by velocityX and velocityY each frame.
     */
    private static final class Particle {
        /**
         * x and y are pixel coordinates of the sprite center, velocityX and velocityY are pixels
         * added per drawn frame, and age and lifespan are milliseconds.
         */
        private float x;
        private int textureIndex;
        private float y;
        private int age;
        /**
         * Zero means not yet started; the first updateAge call sets it.
         */
        private long startTime;
        private float velocityX;
        private float velocityY;
        private int lifespan;

        private Particle() {
        }

        /**
         * Fraction of the lifespan used, capped at 1, so age 750 of 1000 gives 0.75.
         */
        public final float getProgress() {
            return Math.min(1.0F, (float) age * 1.0F / (float) lifespan);
        }

        public final float getVelocityX() {
            return velocityX;
        }

        public final float getVelocityY() {
            return velocityY;
        }

        public final float getX() {
            return x;
        }

        public final float getY() {
            return y;
        }

        /**
         * A lifespan of 0 makes a particle expire on its first update.
         */
        public final boolean isAlive() {
            return age < lifespan;
        }

        public final void setLifespan(int lifespan) {
            this.lifespan = lifespan;
        }

        public final void setTextureIndex(int textureIndex) {
            this.textureIndex = textureIndex;
        }

        public final void setVelocityX(float velocityX) {
            this.velocityX = velocityX;
        }

        public final void setVelocityY(float velocityY) {
            this.velocityY = velocityY;
        }

        public final void setX(float x) {
            this.x = x;
        }

        public final void setY(float y) {
            this.y = y;
        }

        /**
         * The clock starts on the first update rather than at spawn, so a particle's life counts
         * from its first drawn frame. The int cast holds any age below about 24 days.
         */
        public final void updateAge() {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
            age = (int) (System.currentTimeMillis() - startTime);
        }
    }
}
