/*
 * Plays one local video file, looping and muted, through a MediaPlayer shown on a SurfaceHolder,
 * and pauses and resumes it with the layer's visibility. setItem picks the file and speed and
 * builds a player through prepareMedia. onPrepared marks that player ready, applies the speed and
 * starts it; until then setPlaying does nothing. onSurfaceHolderChanged attaches a valid surface
 * whenever one arrives, so the player and the surface can come in either order. onIdle and
 * onRelease tear the player down, and savedPosition lets onSurfaceCreated rebuild it and resume
 * where it stopped.
 */
package livevideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoItem;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import effect.overlay.EffectLayer;

public final class VideoPlayer extends EffectLayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;
    private String videoPath;
    private Context context;
    private SurfaceHolder surfaceHolder;
    /**
     * Playback position in milliseconds, saved on pause and on idle and reset to 0 for a new file;
     * setPlaying seeks to it before each start.
     */
    private int savedPosition;
    /**
     * Set by onPrepared and cleared when prepareMedia builds a new player; setPlaying and the
     * stop() in prepareMedia act only while it is true.
     */
    private boolean prepared = false;
    /**
     * Speed factor kept even without a player, so onPrepared can apply it; 1.0 is normal speed.
     */
    private float speed = 1.0f;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    private void prepareMedia() {
        // Without a path there is nothing to play, and any existing player is left as it is.
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {
            if(this.player != null) {
                // stop() is valid only once prepared; release() in any state.
                if(prepared) {
                    this.player.stop();
                }
                this.player.release();
            }
            prepared = false;
            this.player = new MediaPlayer();
            this.player.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);
            // An absent or invalid surface is skipped here; onSurfaceHolderChanged attaches it
            // once it becomes valid.
            if(surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                this.player.setSurface(surfaceHolder.getSurface());
            }
            this.player.setDataSource(this.videoPath);
            this.player.setLooping(true);
            this.player.setVolume(0.0f, 0.0f);
            // prepare() blocks until the file is ready; an IOException from it or from
            // setDataSource is only printed, which leaves an unprepared player that setPlaying
            // ignores.
            this.player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting seeks to savedPosition first and pausing records the current position, so a hide
     * followed by a show resumes at the same spot; both do nothing before onPrepared.
     */
    private void setPlaying(boolean isPlay) {
        if(prepared && this.player != null) {
            if(isPlay && !this.player.isPlaying()) {
                this.player.seekTo(savedPosition);
                this.player.start();
            } else if(!isPlay && this.player.isPlaying()) {
                savedPosition = this.player.getCurrentPosition();
                this.player.pause();
            }
        }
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

    }

    @Override
    public void onSurfaceCreated() {
        // Rebuilds the player from videoPath; the setPlaying(true) after it only takes effect if
        // the new player is already prepared.
        prepareMedia();
        setPlaying(true);
    }

    @Override
    public void onIdle() {
        // The position is saved before stopping, so onSurfaceCreated can recreate the player and seek back
        // to it.
        if(this.player != null) {
            // A paused player is released without updating savedPosition, which still holds the
            // position recorded when setPlaying paused it.
            if(this.player.isPlaying()) {
                savedPosition = this.player.getCurrentPosition();
                this.player.stop();
            }
            this.player.release();
        }
        this.player = null;
    }

    @Override
    public void onRelease() {
        // Unlike onIdle, this keeps no position and also drops the context and the surface holder.
        this.context = null;
        this.surfaceHolder = null;
        if(this.player != null) {
            if(this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
        }
        this.player = null;
    }

    @Override
    public void setItem(JalraRoItem item) {
        if(item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            // Settings are loaded before the speed is read, so the speed stored for the item is
            // the one used.
            videoItem.loadSettings(context);
            this.speed = videoItem.speed;
            String[] paths = item.filePaths;
            // Only an item with exactly one path to an existing file changes the video; otherwise
            // the current player and path stay.
            if(paths != null && paths.length == 1) {
                File file = new File(paths[0]);
                if(file.exists()) {
                    videoPath = paths[0];
                    // A new file always starts from its beginning.
                    savedPosition = 0;
                    prepareMedia();
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false lets MediaPlayer go on to call onCompletion after an error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        // setPlaybackParams needs API 23 (M); on older devices the video plays at normal speed and
        // the stored speed is unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setPlaying(true);
    }

    @Override
    public void onSurfaceHolderChanged(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // The surface is swapped on a live player too, so a new holder takes over the display
        // without rebuilding the player.
        if(this.player != null && holder != null && holder.getSurface().isValid()) {
            this.player.setSurface(surfaceHolder.getSurface());
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put throws for a NaN or infinite speed; the exception is printed and "{}"
            // is returned.
            object.put("speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSpeed(float speed) {
        this.speed = speed;
        try {
            // Without a prepared player the value is only stored, for onPrepared to apply later.
            if (player != null && prepared) {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(this.speed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
