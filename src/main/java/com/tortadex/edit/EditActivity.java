/*
 * Runs the DIY editor screen. Picked media arrive in onActivityResult and become entries in items.
 * Every change hands the renderer a fresh copy of that list, and the renderer draws the layers on
 * the GL view. The live effect takes a different path: it is broadcast inside the app package, and
 * EffectChangeReceiver puts it on the effect view. save merges the layers with the effect view's
 * items, writes them under a new DIY name and sets that name as the live wallpaper.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gallery.imageselector.ImageSelectorActivity;
import com.model.s10.launcher.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.views.JalraRoSurfaceView;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import effect.overlay.EditHandleLayer;
import effect.overlay.EffectRenderer;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;

/**
 * The DIY editor: layers picked from the media sources are placed and edited on the GL view, the
 * live effect chosen from the built-in ones is sent by broadcast and plays on the effect view, and
 * Save writes the set into a new effect folder and makes it the live wallpaper.
 */
public class EditActivity extends AppCompatActivity implements EditHandleLayer.ItemActionListener, View.OnClickListener,
        View.OnTouchListener {
    JalraRoSurfaceView effectView;
    GLSurfaceView glView;
    EffectRenderer renderer;
    /**
     * Edited only by this activity; the renderer receives copies of it and never this list itself.
     */
    final ArrayList<JalraRoItem> items = new ArrayList<>();
    private EffectChangeReceiver receiver;
    /** The picture effect whose photos are being chosen. */
    private PictureParticleItem pictureEffect;
    /**
     * Request code of the photo picker started for a picture effect. It must differ from
     * MediaSourceDialog's codes, because onActivityResult dispatches on it.
     */
    static final int REQUEST_PICTURE_EFFECT = 31012;

    public static void start(Activity activity) {
        new EditLauncher(activity).run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        effectView = findViewById(R.id.effect_view);
        // Places the effect view's surface above the GL view's surface.
        effectView.setZOrderMediaOverlay(true);
        renderer = new EffectRenderer(this);
        // Starts the renderer with an empty copy; layers added later replace it through addItem.
        renderer.setItemsLater(new ArrayList<>(items));
        glView = findViewById(R.id.gl_view);
        // Requests an OpenGL ES 2 context, which GLSurfaceView needs before setRenderer is called.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        glView.setOnTouchListener(this);
        findViewById(R.id.add_layer).setOnClickListener(this);
        findViewById(R.id.effect).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        receiver = new EffectChangeReceiver(this);
        IntentFilter filter = new IntentFilter("action_change_live_effect_item");
        // From Android 13 the flag keeps other apps from reaching this receiver; changeEffect also
        // addresses its broadcast to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view resumes before the renderer, and onPause undoes the two in reverse order.
        glView.onResume();
        renderer.resume();
    }

    @Override
    protected void onPause() {
        renderer.pause();
        glView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the GL view goes to the renderer and is consumed, so nothing under the
        // view gets the event.
        renderer.onTouch(event, null);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_layer) {
            new MediaSourceDialog().show(getSupportFragmentManager(), "media_source");
        } else if (v.getId() == R.id.save) {
            save();
        } else if (v.getId() == R.id.effect) {
            chooseEffect();
        }
    }

    /**
     * Lists the built-in effects with their icons and names; a picture effect first asks for its
     * photos.
     */
    private void chooseEffect() {
        ArrayList<JalraRoItem> effects = JalraRoManager.getAllEffects();
        // Each row shows the item's string and drawable resources instead of the item's toString.
        new AlertDialog.Builder(this).setAdapter(new ArrayAdapter<JalraRoItem>(this, android.R.layout.simple_list_item_1, effects) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).nameRes);
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconRes, 0, 0, 0);
                return row;
            }
        }, (dialog, which) -> {
            // A picture effect first waits for the picker result, with the catalogue entry kept in
            // pictureEffect; any other effect goes live at once.
            if (effects.get(which) instanceof PictureParticleItem) {
                pictureEffect = (PictureParticleItem) effects.get(which);
                Intent intent = new Intent(this, ImageSelectorActivity.class);
                // The picker caps the selection at the effect's picture count.
                intent.putExtra("max_select_count", pictureEffect.getPicCount());
                intent.putExtra("extra_enable_crop", false);
                startActivityForResult(intent, REQUEST_PICTURE_EFFECT);
            } else {
                changeEffect(effects.get(which));
            }
        }).show();
    }

    /** EffectChangeReceiver puts the item on the effect view. */
    private void changeEffect(JalraRoItem item) {
        // setPackage keeps the broadcast inside this app, and the item travels as a Parcelable
        // extra.
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
    }

    /**
     * The layers and the live effect go into a new DIY folder, which becomes the live wallpaper.
     */
    void save() {
        ArrayList<JalraRoItem> all = new ArrayList<>(items);
        // The effect view's list may be null; then only the layers are saved.
        if (effectView.getJalraRoItems() != null) {
            all.addAll(effectView.getJalraRoItems());
        }
        String name = JalraRoManager.createDiyName();
        try {
            // On a JSON failure the method returns before the wallpaper changes, so the editor
            // stays open.
            JalraRoManager.saveEffectConfig(this, JalraRoManager.getEffectDir(this, name), all);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        WallpaperPrefs.setLiveWallpaper(this, name, 0);
        finish();
    }

    private void addItem(JalraRoItem item) {
        items.add(item);
        renderer.setItemsLater(new ArrayList<>(items));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from any request ends here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == MediaSourceDialog.REQUEST_DOCUMENT_TREE) {
            // a folder of the shared storage, e.g. "primary:Download/mesh"
            String id = DocumentsContract.getTreeDocumentId(data.getData());
            Image3dMeshItem mesh = new Image3dMeshItem();
            // Keeps the part after the first colon, so "primary:Download/mesh" becomes the
            // external storage root plus "/Download/mesh". With no colon, indexOf returns -1 and
            // the whole id is kept.
            mesh.setFileName(Environment.getExternalStorageDirectory() + File.separator + id.substring(id.indexOf(':') + 1));
            addItem(mesh);
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS);
        // Every request code past the folder branch returns paths from ImageSelectorActivity; an
        // empty list ends the handling.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        if (requestCode == REQUEST_PICTURE_EFFECT) {
            // the catalogue's entry stays as it is; the effect made of the photos is a new item
            PictureParticleItem pictures = new PictureParticleItem(pictureEffect.getName());
            // The new item copies the picture count and takes every chosen path, however many the
            // picker returned.
            pictures.setPicCount(pictureEffect.getPicCount());
            pictures.setFilePaths(paths.toArray(new String[0]));
            changeEffect(pictures);
        } else if (requestCode == MediaSourceDialog.REQUEST_IMAGE) {
            PhotoItem photo = new PhotoItem();
            photo.setFilePath(paths.get(0));
            addItem(photo);
        } else if (requestCode == MediaSourceDialog.REQUEST_GIF) {
            File file = new File(paths.get(0));
            GifItem gif = new GifItem(file.getName());
            // A picked .gif is later read from its folder and file name, and it keeps the frame
            // times from its file, locked against editing.
            gif.isGifRes = true;
            gif.frameTimesLocked = true;
            gif.resourcePath = file.getParent();
            gif.setGifName(file.getName());
            addItem(gif);
        } else if (requestCode == MediaSourceDialog.REQUEST_MULTI_IMAGE) {
            GifItem frames = new GifItem("frames");
            frames.filePaths = paths.toArray(new String[0]);
            // Each picked picture becomes one frame held for 60 ms, so 5 pictures play in 300 ms
            // per loop.
            frames.frameTimes = new int[paths.size()];
            Arrays.fill(frames.frameTimes, 60);
            addItem(frames);
        } else if (requestCode == MediaSourceDialog.REQUEST_VIDEO || requestCode == MediaSourceDialog.REQUEST_VIDEO_2) {
            VideoFragmentItem video = new VideoFragmentItem();
            video.setFilePath(paths.get(0));
            // Both video codes make the same layer; REQUEST_VIDEO_2 also turns on video as
            // background.
            if (requestCode == MediaSourceDialog.REQUEST_VIDEO_2) {
                video.enableVideoAsBackground();
            }
            addItem(video);
        }
    }

    /** The layer's delete handle. */
    @Override
    public void onItemClick(BaseConfigItem item) {
        // Removal matches by equals; the renderer then gets the shortened copy.
        items.remove(item);
        renderer.setItemsLater(new ArrayList<>(items));
    }

    /** The layer's edit handle opens its settings and the layer list. */
    @Override
    public void onItemEdit(BaseConfigItem item) {
        ConfigSheetFragment sheet = new ConfigSheetFragment();
        // The sheet gets the renderer's wrappers and the live items list itself, not a copy.
        sheet.setData(renderer.getWrappers(), item, items);
        sheet.show(getSupportFragmentManager(), "config_sheet");
    }
}
