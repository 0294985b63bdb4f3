/*
 * Binds the wallpaper grid to a WallpaperRows list, one adapter position per row, with the row's
 * type as view type. onCreateViewHolder picks a layout and holder per type; onBindViewHolder fills
 * it, stores the position as the item view's tag and sets this adapter as the click listener.
 * onClick reads the tag back and, by row type, opens the editor, pic-motion or video selector
 * after a permission check, launches another app for the recommended photo row, or opens the
 * preview for a wallpaper. Like state lives in WallpaperPrefs, and toggleLike keeps the count, the
 * prefs and the favorites in step.
 */
package com.tortadex.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tortadex.edit.EditActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.CustomVideoSelectorActivity;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import image.PreviewTransformation;
import r4.WallpaperPrefs;
import util.LicenseState;
import util.FileHelper;
import util.PermissionHelper;

import effect.overlay.JalraRoManager;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Read on every call through getRows(), so counts and types follow the list's current contents
     * after buildRows.
     */
    private WallpaperRows wallpaperList;
    /**
     * Applies PreviewTransformation to every preview image loaded in onBindViewHolder.
     */
    private RequestOptions requestOptions;
    private Activity activity;

    public WallpaperAdapter(Context context,
                            WallpaperRows wallpaperList) {
        // The cast needs an Activity context, which is later used to start activities and request
        // permissions; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.wallpaperList = wallpaperList;
        requestOptions = new RequestOptions().transform(
                new PreviewTransformation(context));
    }

    public interface WallpaperAdapterCallback {
    }

    @Override
    public final int getItemCount() {
        return wallpaperList.getRows().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // These codes are what onCreateViewHolder and WallpaperSpanSizeLookup switch on.
        return wallpaperList.getRows().get(position).type;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        // Every holder type gets the tag and this listener, including title and top-like rows,
        // which onClick then passes over with no matching branch.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (holder instanceof WallpaperItemHolder) {
            int viewType = getItemViewType(position);
            // The recommended-photo and random tiles show a fixed drawable and hide the prime
            // badge and like counter, since their rows carry no WallpaperItem.
            if (viewType == WallpaperRows.RECOMMENDED_PHOTO) {
                Glide.with(activity).asBitmap().centerCrop()
                        .load(R.drawable.ic_photo_live_recommend_pre)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(((WallpaperItemHolder) holder).preview);
                // primeIcon is checked for null because findViewById returns null when the layout
                // has no such view.
                if (((WallpaperItemHolder) holder).primeIcon != null) {
                    ((WallpaperItemHolder) holder).primeIcon.setVisibility(View.INVISIBLE);
                }
                ((WallpaperItemHolder) holder).likeContainer.setVisibility(View.GONE);
            } else if (viewType == WallpaperRows.RANDOM) {
                Glide.with(activity).asBitmap().centerCrop()
                        .load(R.drawable.ic_random_geometric_pre)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(((WallpaperItemHolder) holder).preview);
                if (((WallpaperItemHolder) holder).primeIcon != null) {
                    ((WallpaperItemHolder) holder).primeIcon.setVisibility(View.INVISIBLE);
                }
                ((WallpaperItemHolder) holder).likeContainer.setVisibility(View.GONE);
            } else {
                // Normal rows show the wallpaper's thumbnail, or its preview URL when the
                // thumbnail URL is empty.
                final WallpaperItem wallpaper = wallpaperList.getRows().get(position).item;
                String url = wallpaper.getThumbnailUrl();
                if (TextUtils.isEmpty(url)) {
                    url = wallpaper.getPreviewUrl();
                }
                Glide.with(activity).asBitmap().centerCrop()
                        .load(url)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(((WallpaperItemHolder) holder).preview);
                boolean isLiked = WallpaperPrefs.isLiked(activity, wallpaper.getName());
                int likesNum = wallpaper.getLikes();
                // The shown count is the stored likes plus one when this user liked it: 41 stored
                // and liked displays 42.
                if (isLiked) {
                    likesNum++;
                }
                ((WallpaperItemHolder) holder).likesNumber.setText(likesNum + "");
                // The badge shows only for prime wallpapers while prime is not enabled in
                // LicenseState.
                if (((WallpaperItemHolder) holder).primeIcon != null) {
                    ((WallpaperItemHolder) holder).primeIcon.setVisibility(
                            !LicenseState.primeEnabled && wallpaper.isPrime() ? View.VISIBLE : View.INVISIBLE);
                }
                ((WallpaperItemHolder) holder).likeContainer.setVisibility(View.VISIBLE);
                ((WallpaperItemHolder) holder).likeContainer.setSelected(isLiked);
                ((WallpaperItemHolder) holder).likeContainer.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                toggleLike(WallpaperAdapter.this,
                                        (WallpaperItemHolder) holder,
                                        wallpaper,
                                        position);
                            }
                        });
            }
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).title.setText(wallpaperList.getRows().get(position).title);
        } else if (holder instanceof TopLikeHolder) {
            ((TopLikeHolder) holder).viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ArrayList<WallpaperItem> items = wallpaperList.getRows().get(position).items;
                    String title = activity.getResources().getString(R.string.wallpaper_tab_top_liked);
                    Intent intent = new Intent(activity, WallpaperListActivity.class);
                    intent.putExtra("extra_title", title);
                    intent.putParcelableArrayListExtra("extra_wallpaper_items", items);
                    activity.startActivity(intent);
                }
            });
            // The nested list gets the same items the "view all" intent carries.
            ArrayList<WallpaperItem> items = wallpaperList.getRows().get(position).items;
            ((TopLikeHolder) holder).topLikeList.setItems(items);
        }
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            int position = (int) tag;
            int type = wallpaperList.getRows().get(position).type;
            // DIY, pic-motion and video tiles open only once permissions are granted; otherwise
            // this click just requests them, with the same request code each time, and opens
            // nothing.
            if (type == WallpaperRows.DIY) {
                if (PermissionHelper.hasPermissions(activity)) {
                    EditActivity.start(activity);
                } else {
                    PermissionHelper.requestPermissions(activity, 100001);
                }
            } else if (type == WallpaperRows.PIC_MOTION) {
                if (PermissionHelper.hasPermissions(activity)) {
                    PicMotionActivity.start(activity);
                } else {
                    PermissionHelper.requestPermissions(activity, 100001);
                }
            } else if (type == WallpaperRows.VIDEO) {
                if (PermissionHelper.hasPermissions(activity)) {
                    CustomVideoSelectorActivity.start(activity);
                } else {
                    PermissionHelper.requestPermissions(activity, 100001);
                }
            } else if (type == WallpaperRows.RECOMMENDED_PHOTO) {
                // Launches the installed app for that package when the package manager has a
                // launch intent for it; when it has none or starting throws, control falls through
                // to FileHelper.openLiveWallpaperApp.
                PackageManager pm = activity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("photowall.live.wallpaper");
                if (intent != null) {
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        // ignored, fall back below
                    }
                }
                FileHelper.openLiveWallpaperApp(activity);
            } else if (type == WallpaperRows.NORMAL_ITEM) {
                // Normal rows open PreviewActivity for their wallpaper; RANDOM rows have no branch
                // here, so tapping that tile does nothing.
                WallpaperItem wallpaper = wallpaperList.getRows().get(position).item;
                int wallpaperType = wallpaper.getType();
                // Only wallpaper types 0 to 6 open a preview; any other type, such as 7, shows the
                // update toast and stops.
                if (wallpaperType != 0 && wallpaperType != 1 && wallpaperType != 4 && wallpaperType != 2
                        && wallpaperType != 3 && wallpaperType != 5 && wallpaperType != 6) {
                    Toast.makeText(activity,
                            "Please download the latest version",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                PreviewActivity.start(activity, wallpaper, false);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Three view types share WallpaperItemHolder, and onBindViewHolder tells them apart by
        // view type, not holder class.
        if (viewType == WallpaperRows.NORMAL_ITEM
                || viewType == WallpaperRows.RECOMMENDED_PHOTO
                || viewType == WallpaperRows.RANDOM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wallpaper_item, null);
            holder = new WallpaperItemHolder(v);
        } else if (viewType == WallpaperRows.TITLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wallpaper_title_item, null);
            holder = new TitleHolder(v);
        } else if (viewType == WallpaperRows.TOP_LIKE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.top_like_view, null);
            holder = new TopLikeHolder(v);
        } else if (viewType == WallpaperRows.DIY) {
            // DIY, video and pic-motion use MediaHolder, which keeps no views, since their rows
            // need only the click listener set at bind time.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wallpaper_diy_item, null);
            holder = new MediaHolder(v);
        } else if (viewType == WallpaperRows.VIDEO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wallpaper_video_item, null);
            holder = new MediaHolder(v);
        } else if (viewType == WallpaperRows.PIC_MOTION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wallpaper_pic_motion_item, null);
            holder = new MediaHolder(v);
        }
        return holder;
    }

    /**
     * Holder for the top-liked row: a nested list of wallpapers and a "view all" button.
     */
    static final class TopLikeHolder extends RecyclerView.ViewHolder {
        TopLikeRecyclerView topLikeList;
        View viewAll;

        public TopLikeHolder(@NonNull View itemView) {
            super(itemView);
            topLikeList = itemView.findViewById(R.id.recyclerview);
            viewAll = itemView.findViewById(R.id.view_all);
        }
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.media.R.id.title);
        }
    }

    /**
     * Views for one wallpaper tile; primeIcon may be null when the inflated layout lacks it.
     */
    static final class WallpaperItemHolder extends RecyclerView.ViewHolder {
        ImageView preview;
        TextView likesNumber;
        View likeContainer;
        View primeIcon;

        public WallpaperItemHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.image_preview);
            likesNumber = itemView.findViewById(R.id.likes_number);
            likeContainer = itemView.findViewById(R.id.like_container);
            primeIcon = itemView.findViewById(R.id.prime_icon);
        }
    }

    static final class MediaHolder extends RecyclerView.ViewHolder {
        public MediaHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Flips the stored like for this wallpaper, then updates the tile at once: its selected state,
     * and a count of getLikes() plus one when now liked, so 41 stored shows 42 on like and 41
     * again on unlike. It saves the base count through saveLikes, tells PreviewActivity of the
     * change and asks for a rebind of position; the rebind reads the prefs already written, so it
     * shows the same values. Liking stores the thumb path on the wallpaper before adding it to
     * favorites; unliking removes it.
     */
    static void toggleLike(WallpaperAdapter adapter,
                                   WallpaperItemHolder holder,
                                   WallpaperItem wallpaper,
                                   int position) {
        boolean oldLiked = WallpaperPrefs.isLiked(adapter.activity, wallpaper.getName());
        boolean newLiked = !oldLiked;
        WallpaperPrefs.setLiked(adapter.activity, wallpaper.getName(), newLiked);
        holder.likeContainer.setSelected(newLiked);
        int likesNum = wallpaper.getLikes();
        if (newLiked) {
            likesNum++;
        }
        holder.likesNumber.setText(likesNum + "");
        WallpaperPrefs.saveLikes(adapter.activity, wallpaper.getLikes(), wallpaper.getName());
        PreviewActivity.onLikeChanged(adapter.activity, wallpaper, newLiked);
        adapter.notifyItemChanged(position);
        if (newLiked) {
            wallpaper.setThumbPath(JalraRoManager.getThumbPath(adapter.activity, wallpaper.getName()));
            JalraRoManager.addFavorite(adapter.activity, wallpaper);
        } else {
            JalraRoManager.removeFavorite(adapter.activity, wallpaper);
        }
    }
}
