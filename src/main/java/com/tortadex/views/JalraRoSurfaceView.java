package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.bezierclock.BezierClockItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.firework.FireworkItem;
import com.tortadex.footprint.FootPrintItem;
import com.tortadex.gif.GifItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.video.VideoItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;

import effect.overlay.EffectLayerHolder;
import livevideo.VideoPlayer;

/**
 * Draws its effects' layers about every 16 ms: lights, footprints, water drops, the clock,
 * fireworks and a still background on its surface's canvas, particles, GIFs, waves and video
 * fragments through their GL frame; a video wallpaper plays straight onto the surface. The
 * live-wallpaper engine draws the same way on its own surface.
 */
public class JalraRoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private ArrayList<JalraRoItem> items;
    private ArrayList<EffectLayerHolder> holders = new ArrayList<>();
    private SurfaceHolder surface;
    private int width;
    private int height;

    public JalraRoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /**
     * The layer type of an item (the same as EffectRenderer's for the GL layers), -1 for none.
     */
    public static int layerType(JalraRoItem item) {
        if (item instanceof VideoItem) {
            return 12;
        } else if (item instanceof RGBLightItem || item instanceof BreathLightItem) {
            return 7;
        } else if (item instanceof FireworkItem) {
            return 6;
        } else if (item instanceof BezierClockItem) {
            return 5;
        } else if (item instanceof FootPrintItem || item instanceof WaterDropItem) {
            return 4;
        } else if (item instanceof BackgroundItem) {
            return 2;
        } else if (item instanceof ParticleItem || item instanceof PictureParticleItem) {
            return 0;
        } else if (item instanceof WaveItem) {
            return 1;
        } else if (item instanceof VideoFragmentItem) {
            return 15;
        } else if (item instanceof GifItem) {
            return 8;
        }
        return -1;
    }

    /**
     * Holders for the canvas items, in order; a video is played onto the given surface.
     */
    public static ArrayList<EffectLayerHolder> buildHolders(Context context, ArrayList<JalraRoItem> items, SurfaceHolder surface) {
        ArrayList<EffectLayerHolder> holders = new ArrayList<>();
        if (items != null) {
            for (JalraRoItem item : items) {
                int type = layerType(item);
                if (type >= 0) {
                    EffectLayerHolder holder = new EffectLayerHolder(context, type, item);
                    holder.onSurfaceHolderChanged(surface);
                    holders.add(holder);
                }
            }
        }
        return holders;
    }

    /**
     * One frame: each holder is made and sized once, then draws with the frame time. A video
     * owns the surface, so nothing is drawn over it.
     */
    public static void drawFrame(SurfaceHolder surface, ArrayList<EffectLayerHolder> holders, int width, int height, float time) {
        boolean drawsOnCanvas = false;
        for (EffectLayerHolder holder : holders) {
            if (!holder.isReady()) {
                holder.onSurfaceCreated();
                holder.onResize(width, height);
            }
            holder.setTime(time);
            // a GL layer draws its frame here, as EffectRenderer has it
            holder.onDrawFrame();
            drawsOnCanvas |= !(holder.getEffect() instanceof VideoPlayer);
        }
        Canvas c = drawsOnCanvas ? surface.lockCanvas() : null;
        if (c != null) {
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (EffectLayerHolder holder : holders) {
                holder.onDraw(c);
            }
            surface.unlockCanvasAndPost(c);
        }
    }

    public static void release(ArrayList<EffectLayerHolder> holders) {
        for (EffectLayerHolder holder : holders) {
            holder.onRelease();
        }
        holders.clear();
    }

    public void setJalraRoItems(ArrayList<JalraRoItem> items) {
        this.items = items;
        release(holders);
        holders = buildHolders(getContext(), items, surface);
    }

    /**
     * Shows this item alone, in place of the items before.
     */
    public void changeItem(JalraRoItem item) {
        ArrayList<JalraRoItem> list = new ArrayList<>();
        list.add(item);
        setJalraRoItems(list);
    }

    public ArrayList<JalraRoItem> getJalraRoItems() {
        return items;
    }

    @Override
    public void run() {
        if (surface != null) {
            drawFrame(surface, holders, width, height, 0.016f);
            postDelayed(this, 16);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        for (EffectLayerHolder layer : holders) {
            layer.onSurfaceHolderChanged(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
        for (EffectLayerHolder layer : holders) {
            if (layer.isReady()) {
                layer.onResize(width, height);
            }
        }
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        removeCallbacks(this);
        for (EffectLayerHolder layer : holders) {
            layer.onSurfaceHolderChanged(null);
        }
    }
}
