/*
 * Renders one GifItem as a textured quad on the editor's GL surface. On the first draw after
 * setItem, loadFrames decodes every frame to a bitmap and records a hold time for each frame, and
 * each bitmap is uploaded as a texture. Later draws only advance the frame clock and draw.
 * onSurfaceCreated builds the shader program and looks up its locations, so it must run before
 * drawing. onRelease frees the textures and shaders, and the next draw loads the frames again.
 */
package com.tortadex.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.tortadex.JalraRoItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import effect.overlay.EditHandleLayer;
import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;
import gl.Vector3;

/**
 * Plays a GifItem as a quad placed, turned and scaled by the item, with the edit handles in the
 * editor. Frames come from a .gif (assets or file), from drawables, or from frame pictures.
 */
public class GifLayer extends EditHandleLayer {
    private GifItem gif;
    private int[] textures;
    /**
     * Hold time in ms for each frame, parallel to textures; loadFrames fills it and onRelease
     * clears it.
     */
    private final ArrayList<Integer> delays = new ArrayList<>();
    private int frame;
    /**
     * Milliseconds spent on the current frame; the remainder carries over into the next frame.
     */
    private float frameElapsed;
    private int program;
    private final int[] shaderIds = new int[2];
    private int mvpLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    private final Vector3 eye = new Vector3();
    private final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(new float[12]);
    /**
     * UVs in the strip order of vertexBuffer: top-left, bottom-left, top-right, bottom-right.
     */
    private final FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(new float[]{0, 0, 0, 1, 1, 0, 1, 1});

    public GifLayer(Context ctx) {
        super(ctx);
    }

    @Override
    public void setItem(JalraRoItem item) {
        super.setItem(item);
        if (item instanceof GifItem) {
            // Any other item type leaves gif unchanged, so the layer draws nothing unless a
            // GifItem was set earlier.
            gif = (GifItem) item;
        }
    }

    public int getFrame() {
        return frame;
    }

    private ArrayList<Bitmap> loadFrames() throws IOException {
        ArrayList<Bitmap> frames = new ArrayList<>();
        if (gif.isGifRes) {
            // Built-in gifs are assets named by gifName; saved ones are files at
            // resourcePath/gifName.
            InputStream in = gif.isBuiltIn ? context.getAssets().open(gif.getGifName())
                    : new FileInputStream(new File(gif.resourcePath, gif.getGifName()));
            StandardGifDecoder decoder = new StandardGifDecoder(new Frames());
            decoder.read(in, 0);
            in.close();
            for (int i = 0; i < decoder.getFrameCount(); i++) {
                // advance comes before getNextFrame, so pass i decodes frame i. A null frame is
                // dropped together with its delay, which keeps frames and delays aligned.
                decoder.advance();
                Bitmap bitmap = decoder.getNextFrame();
                if (bitmap != null) {
                    frames.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    delays.add(decoder.getDelay(i));
                }
            }
        } else if (gif.isBuiltIn && gif.getFrameResourceIds() != null) {
            for (int id : gif.getFrameResourceIds()) {
                frames.add(BitmapFactory.decodeResource(context.getResources(), id));
            }
        } else if (gif.filePaths != null) {
            File dir = new File(gif.resourcePath, gif.getGifName());
            for (String path : gif.filePaths) {
                // Absolute paths are used as given; relative names resolve inside the
                // resourcePath/gifName frame folder, where readConfig's frame_names point.
                File file = new File(path).isAbsolute() ? new File(path) : new File(dir, path);
                frames.add(BitmapFactory.decodeFile(file.getPath()));
            }
        }
        // Only the .gif branch fills delays. Other sources take frameTimes by index and give 60 ms
        // to frames beyond that array. For example, 3 frames with frameTimes {100} hold 100, 60
        // and 60 ms.
        if (delays.isEmpty()) {
            for (int i = 0; i < frames.size(); i++) {
                delays.add(i < gif.frameTimes.length ? gif.frameTimes[i] : 60);
            }
        }
        return frames;
    }

    @Override
    public void onDrawFrame() {
        // Loading waits for the first draw, because uploading textures needs a current GL context.
        if (textures == null && gif != null) {
            try {
                ArrayList<Bitmap> frames = loadFrames();
                // TextureLoader writes each bitmap's size into size, so the last frame's size
                // becomes the handle size.
                int[] size = new int[2];
                textures = new int[frames.size()];
                for (int i = 0; i < textures.length; i++) {
                    textures[i] = TextureLoader.loadTexture(frames.get(i), size);
                }
                handleWidthPx = size[0];
                handleHeightPx = size[1];
            } catch (IOException e) {
                // An empty array marks the load as failed, so it is not retried on every frame.
                textures = new int[0];
            }
        }
        if (textures == null || textures.length == 0) {
            return;
        }
        // time is the last frame interval in seconds
        frameElapsed += time * 1000;
        // The hold is the frame's delay plus its extra intervals: a delay of 100 with intervals of
        // 50 and 30 on that frame gives 180 ms.
        int hold = delays.get(frame) + gif.getIntervalTime(frame);
        if (frameElapsed >= hold) {
            // Subtracting instead of zeroing keeps the leftover time; at most one frame advances
            // per draw, however long the gap.
            frameElapsed -= hold;
            frame = (frame + 1) % textures.length;
        }
        updateBounds();
        // Seen from z = 20, the frustum spans plus or minus aspectRatio across and plus or minus 1
        // up at z = 0. These half-extents therefore give the quad its pixel size times scale: a
        // 540 px frame on a 1080 px wide view spans half the width.
        float w = handleWidthPx * gif.scale / viewWidth * aspectRatio;
        float h = handleHeightPx * gif.scale / viewHeight;
        vertexBuffer.put(new float[]{-w, h, 0, -w, -h, 0, w, h, 0, w, -h, 0}).position(0);
        Matrix.frustumM(projection, 0, -aspectRatio / 20, aspectRatio / 20, -0.05f, 0.05f, 1, 40);
        eye.set(0, 0, 20);
        // The look-at reads eye after applyTilt and aims straight down z from the same x and y.
        applyTilt(view, eye);
        Matrix.setLookAtM(view, 0, eye.x, eye.y, eye.z, eye.x, eye.y, 0, 0, 1, 0);
        // Translating before rotating turns the quad about its own centre at the item's position.
        Matrix.translateM(view, 0, gif.posX, gif.posY, gif.posZ);
        Matrix.rotateM(view, 0, gif.angle, 0, 0, 1);
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[frame]);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        GLES20.glVertexAttrib1f(alphaLocation, gif.alpha);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
        super.onDrawFrame();
    }

    @Override
    public void onSurfaceCreated() {
        // Deletes the previous program before building a new one; on the first call the ids are 0,
        // which GL ignores.
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        program = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.vertex_particle, context),
                ShaderLoader.loadShaderSource(R.raw.fragment_particle, context), shaderIds);
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
    }

    @Override
    public void onRelease() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            // With textures null, the next draw loads the frames again.
            textures = null;
        }
        // Must be cleared, because loadFrames fills delays from frameTimes only when the list is
        // empty.
        delays.clear();
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
    }

    @Override
    public void onDestroy() {
        onRelease();
    }

    // Bitmaps and buffers for the GIF decoder, allocated fresh
    private static final class Frames implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
