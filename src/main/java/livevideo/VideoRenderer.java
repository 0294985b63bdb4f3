/*
 * Draws a looping, muted video as a textured quad in OpenGL ES, placed, turned, scaled and faded
 * by a VideoFragmentItem. setItem resolves the file path, and the first onDrawFrame creates an
 * external texture and a SurfaceTexture; prepareVideo is called from both and builds the
 * MediaPlayer only once the path, the texture and the SurfaceTexture all exist, so either order
 * works. Each frame then latches the newest decoded image, sizes the quad from the video size,
 * view size and item scale, and builds an MVP matrix before drawing. onSurfaceCreated rebuilds the
 * shader program, the visibility callbacks pause and resume at savedPosition, and onRelease frees
 * the player, texture and program.
 */
package livevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.support.v4.media.StringBuilderHelper;
import android.support.v4.media.ThemeStyleHelper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.appcompat.widget.PlaybackParamsHelper;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoFragmentItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;

import effect.overlay.EditHandleLayer;
import gl.GlUtil;
import gl.ShaderLoader;
import gl.Vector3;

public final class VideoRenderer extends EditHandleLayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    /**
     * Set by onPrepared and cleared when prepareVideo builds a new player; setPlaying acts only
     * while it is true.
     */
    private boolean prepared = false;

    private int videoProgram;
    private int[] shaderIds = new int[2];
    /**
     * -1 marks the external texture as not yet created; prepareVideo returns early while the value
     * is negative.
     */
    private int[] textureIds = {-1};
    private FloatBuffer vertexBuffer, texCoordBuffer;
    /**
     * Four x,y,z vertices drawn as a triangle strip; when an item is set, onDrawFrame rewrites x
     * and y each frame as top-left, bottom-left, top-right, bottom-right.
     */
    private float[] vertexCoords = {-1.0f, 1.0f, 0.0f, -1.0f,
    -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
    /**
     * Texture coordinates for the same four vertices, with t=0 on the top edge and t=1 on the
     * bottom edge.
     */
    private float[] texCoords = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    private int uMvpLocation;
    private int aTexCoordLocation;
    private int aPositionLocation;
    private int aAlphaLocation;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private String videoPath;
    private boolean needsTextureInit = true;
    /**
     * Millisecond position saved when playback pauses, reset to 0 by setItem and sought to before
     * each start.
     */
    private int savedPosition;
    /**
     * Camera position, reset each frame to z = 20 and then moved by applyTilt.
     */
    private Vector3 eye = new Vector3();
    private VideoFragmentItem videoItem;

    public VideoRenderer(Context context) {
        super(context);
        this.texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
        this.vertexBuffer = GlUtil.createFloatBuffer(vertexCoords);
    }

    /**
     * Builds and synchronously prepares a new MediaPlayer for videoPath, then takes the quad size,
     * the rotation and, for a background video, the scale from the file's metadata.
     */
    private void prepareVideo() {
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }
        // The texture and the SurfaceTexture are made on the GL thread in onDrawFrame, so playback
        // cannot start before the first draw.
        if(textureIds[0] < 0) {
            return;
        }
        if(surfaceTexture == null) {
            return;
        }
        if(this.mediaPlayer != null) {
            // stop() is valid only once prepared; release() in any state.
            if(prepared) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
        // The old player is gone, so nothing may treat the new one as ready until its own
        // onPrepared runs.
        prepared = false;
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            // Decoded frames go into the SurfaceTexture bound to the external texture. The player
            // keeps its own reference to the surface.
            Surface surface = new Surface(surfaceTexture);
            this.mediaPlayer.setSurface(surface);
            surface.release();
            this.mediaPlayer.setDataSource(videoPath);
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.setVolume(0.0f, 0.0f);
            // prepare() blocks until the file is ready; an IOException here or from setDataSource
            // is rethrown unchecked to whoever called, setItem or onDrawFrame.
            this.mediaPlayer.prepare();
            // The player's reported size is the fallback if the metadata below cannot be parsed.
            this.handleWidthPx = this.mediaPlayer.getVideoWidth();
            this.handleHeightPx = this.mediaPlayer.getVideoHeight();
            // Prefer the size and rotation stored in the file's metadata.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();
            try {
                this.handleWidthPx = Integer.valueOf(width);
                this.handleHeightPx = Integer.valueOf(height);
                // Integer.valueOf throws on a missing or non-numeric value, and the catch then
                // ends the method; values already assigned stay, so a parsed width can pair with
                // the player's height.
                int rotateInt = Integer.valueOf(rotate);
                // The file's rotation is added to the angle for the current rotationIndex, and the
                // sum is turned back into an index through ThemeStyleHelper.
                int indexed = ThemeStyleHelper.indexToRotation(this.rotationIndex);
                this.rotationIndex = ThemeStyleHelper.rotationToIndex(indexed + rotateInt);
                // With no view height yet the scale would come out as 0, so the item is left
                // alone.
                if(viewHeight > 0) {
                    // Background videos fill the view height: a 2160-pixel view and a 1920-pixel
                    // video give scale 1.125, and onDrawFrame's heightScale of 1920/2160 times
                    // 1.125 makes the half-height exactly 1.
                    if(videoItem.isVideoAsBackground()) {
                        videoItem.scale = (float)viewHeight / this.handleHeightPx;
                    }
                }
            } catch (Exception ex) {
                return;
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Nothing happens before onPrepared; starting seeks to savedPosition first and pausing records
     * the current position, so hiding and showing resume at the same spot.
     */
    private void setPlaying(boolean isPlay) {
        if(prepared && this.mediaPlayer != null) {
            if(isPlay && !this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.seekTo(savedPosition);
                this.mediaPlayer.start();
            } else if(!isPlay && this.mediaPlayer.isPlaying()) {
                savedPosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onDrawFrame() {
        super.updateBounds();

        if (needsTextureInit) {
            // Create the external texture that receives the decoded video frames.
            int[] gen = new int[1];
            GLES20.glGenTextures(1, gen, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, gen[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            textureIds[0] = gen[0];
            if (textureIds[0] >= 0) {
                // Once the SurfaceTexture exists, prepareVideo can start a player for a path that
                // setItem stored earlier.
                this.surfaceTexture = new SurfaceTexture(textureIds[0]);
                // Frames are picked up by updateTexImage on each draw, so the availability
                // callback needs no action.
                this.surfaceTexture.setOnFrameAvailableListener(new EmptyFrameListener());
                prepareVideo();
                this.needsTextureInit = false;
            }
            this.needsTextureInit = false;
        }

        GLES20.glUseProgram(this.videoProgram);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending: the source colour is added unchanged and the destination
        // is scaled by one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(this.aPositionLocation);
        GLES20.glEnableVertexAttribArray(this.aTexCoordLocation);
        if (this.surfaceTexture != null) {
            // Latches the newest decoded frame into the external texture; this has to run on the
            // thread that owns the GL context.
            this.surfaceTexture.updateTexImage();
        }

        if (this.videoItem != null) {
            // Half-extents are the scale times the video's share of the view: a 1080x1920 video in
            // a 1080x2160 view at scale 1 gives heightScale 0.889, and with aspectRatio 0.5 a
            // widthScale of 0.5.
            float side = this.videoItem.scale;
            float negSide = -side;
            float widthScale = ((float) this.handleWidthPx / (float)this.viewWidth) * this.aspectRatio;
            float heightScale = (float) this.handleHeightPx / (float) this.viewHeight;
            vertexCoords[0] = negSide * widthScale;
            vertexCoords[1] = side * heightScale;
            vertexCoords[3] = vertexCoords[0];
            vertexCoords[4] = negSide * heightScale;
            vertexCoords[6] = side * widthScale;
            vertexCoords[7] = vertexCoords[1];
            vertexCoords[9] = vertexCoords[6];
            vertexCoords[10] = heightScale * negSide;
            // Rewinding before and after put leaves the buffer positioned at its start for
            // glVertexAttribPointer.
            this.vertexBuffer.position(0);
            this.vertexBuffer.put(this.vertexCoords);
            this.vertexBuffer.position(0);
            texCoords[0] = 0.0f;
            texCoords[1] = 0.0f;
            texCoords[2] = 0.0f;
            texCoords[3] = 1.0f;
            texCoords[4] = 1.0f;
            texCoords[5] = 0.0f;
            texCoords[6] = 1.0f;
            texCoords[7] = 1.0f;
            this.texCoordBuffer.position(0);
            this.texCoordBuffer.put(this.texCoords);
            this.texCoordBuffer.position(0);
        }

        if(videoItem != null) {
            Matrix.setIdentityM(this.viewMatrix, 0);
            // With near at 1 and the eye 20 units from z=0 before applyTilt, the z=0 plane spans
            // ±1 vertically and ±aspectRatio horizontally, the same units as the quad above.
            Matrix.frustumM(this.projectionMatrix, 0, -this.aspectRatio / 20.0f, this.aspectRatio / 20.0f,
                    -0.05f, 0.05f, 1.0f, 20.0f);
            this.eye.set(0.0f, 0.0f, 20.0f);
            applyTilt(this.viewMatrix, this.eye);
            // The target shares the eye's x and y, so a tilt moves the eye without turning the
            // view away from the z axis.
            Matrix.setLookAtM(this.viewMatrix, 0, this.eye.x, this.eye.y,
                    this.eye.z, this.eye.x, this.eye.y, 0.0f, 0.0f, 1.0f, 0.0f);
            Matrix.translateM(this.viewMatrix, 0, videoItem.posX, videoItem.posY, videoItem.posZ);
            // Turns the quad about the z axis, in degrees, by the item's angle minus the rotation
            // for rotationIndex.
            Matrix.rotateM(this.viewMatrix, 0, (videoItem.angle + (-ThemeStyleHelper.indexToRotation(rotationIndex))), 0.0f, 0.0f, 1.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        }

        GLES20.glUniformMatrix4fv(this.uMvpLocation, 1, false, this.mvpMatrix, 0);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (this.videoItem != null) {
            // The alpha attribute has no enabled array, so this one value applies to every vertex.
            GLES20.glVertexAttrib1f(this.aAlphaLocation, this.videoItem.alpha);
        }
        GLES20.glVertexAttribPointer(this.aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        // 12 coordinates / 3 = 4 vertices, which the strip draws as two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCoords.length / 3);
        super.onDrawFrame();
    }

    @Override
    public void onShown() {
        setPlaying(true);
    }

    @Override
    public void onHidden() {
        setPlaying(false);
    }

    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        // Old shaders and the program are deleted first; on the first call their ids are 0, which
        // GL ignores.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(this.shaderIds[0]);
        GLES20.glDeleteShader(this.shaderIds[1]);
        GLES20.glDeleteProgram(this.videoProgram);
        this.videoProgram = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.video_vertex, context),
                ShaderLoader.loadShaderSource(R.raw.video_fragment, context), this.shaderIds);
        // Locations are looked up once per program; a name the shaders lack yields -1.
        this.uMvpLocation = GLES20.glGetUniformLocation(this.videoProgram, "uMVPMatrix");
        this.aTexCoordLocation = GLES20.glGetAttribLocation(this.videoProgram, "aTextureCoord");
        this.aPositionLocation = GLES20.glGetAttribLocation(this.videoProgram, "aPosition");
        this.aAlphaLocation = GLES20.glGetAttribLocation(this.videoProgram, "a_Alpha");
        // Resumes an already prepared player after the GL surface is recreated.
        setPlaying(true);
    }

    @Override
    public void onRelease() {
        // A player that is playing is stopped before release; the SurfaceTexture and its texture
        // are freed only if onDrawFrame made them.
        if(this.mediaPlayer != null) {
            if(this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
        if(this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
            GLES20.glDeleteTextures(1, this.textureIds, 0);
        }
        GLES20.glDeleteProgram(this.videoProgram);
    }

    @Override
    public void setItem(JalraRoItem item) {
        super.setItem(item);
        if(item instanceof VideoFragmentItem) {
            VideoFragmentItem videoItem = (VideoFragmentItem) item;
            this.videoItem = videoItem;
            String path = videoItem.getFilePath();
            if(!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A name that is not an existing path is tried relative to the item's
                // resourcePath.
                if(!file.exists()) {
                    file = new File(StringBuilderHelper.appendAndBuild(new StringBuilder().append(videoItem.resourcePath), File.separator, path));
                }
                if(file.exists()) {
                    videoPath = file.getAbsolutePath();
                    // The resolved absolute path is written back to the item, so later reads get
                    // the file that exists.
                    videoItem.setFilePath(videoPath);
                    savedPosition = 0;
                    // Returns early if onDrawFrame has not made the texture yet; the first draw
                    // then starts the player.
                    prepareVideo();
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // PlaybackParams need API 23 (M); a failure is only printed, and playback still
                // starts.
                this.mediaPlayer.setPlaybackParams(PlaybackParamsHelper.videoParams(this.mediaPlayer.getPlaybackParams()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setPlaying(true);
    }

    @Override
    public boolean isEditMode() {
        // A background video never reports edit mode, whatever the superclass says.
        if(videoItem != null && !videoItem.isVideoAsBackground() && super.isEditMode()) {
            return true;
        }
        return false;
    }
}
