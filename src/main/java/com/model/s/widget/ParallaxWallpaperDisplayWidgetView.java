/*
 * Shows up to three randomly picked wallpaper thumbnails in a horizontally snapping list, with a
 * title and a row of page dots. onFinishInflate finds the child views, wires up the adapter,
 * spacing, snap helper and scroll listener, and starts a WallpaperLoader. Another load starts
 * whenever the window becomes visible. Results come back through ParallaxLoadCallback into
 * setRandomWallpapers, which refills the shared items list, notifies the adapter and rebuilds the
 * dots. onMeasure fixes each thumbnail at a 1.77 height-to-width ratio; the adapter applies those
 * sizes when binding, and a tap is handled by WallpaperItemClickListener.
 */
package com.model.s.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortadex.wallpaper.WallpaperItem;
import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.DynamicGrid;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;
import com.gallerio.compat.ParallaxWallpaperActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.store.events.NavigationClickListener;
import w4.WallpaperLoader;

public class ParallaxWallpaperDisplayWidgetView extends ConstraintLayout {
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout pageIndicator;
    private WallpaperAdapter adapter;
    private LayoutInflater inflater;
    public static final int INITIAL_INDEX = 0;
    private int spacingPx;
    /**
     * Shared by the adapter, the item decoration and setRandomWallpapers, and holds at most three
     * wallpapers.
     */
    private ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Thumbnail size worked out in onMeasure and applied to every bound item. It stays zero until
     * a measure pass has computed it.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the list before shuffling, so the caller's list keeps its order. The first min(3,
     * size) entries are kept: ten loaded wallpapers give three, two give two, and an empty list
     * clears the widget and leaves no dots. Needs adapter and inflater, which onFinishInflate
     * assigns before it starts the loader.
     */
    static void setRandomWallpapers(ParallaxWallpaperDisplayWidgetView display,
                                    ArrayList<WallpaperItem> wallpapers) {
        ArrayList<WallpaperItem> shuffled = new ArrayList<>(wallpapers);
        Collections.shuffle(shuffled);
        display.items.clear();
        display.items.addAll(shuffled.subList(0, Math.min(3, shuffled.size())));
        display.adapter.notifyDataSetChanged();
        // One fresh dot per item, so a smaller pick leaves no extra dots and no old highlight.
        display.pageIndicator.removeAllViews();
        for (int i = 0; i < display.items.size(); i++) {
            display.pageIndicator.addView(display.inflater.inflate(R.layout.simple_imageview, display, false));
        }
        // Only the first dot gets the accent filter here. The others keep the layout's own look
        // until a scroll settles and the scroll listener recolours every dot.
        if (display.pageIndicator.getChildCount() > 0) {
            ((ImageView) display.pageIndicator.getChildAt(0)).setColorFilter(Color.argb(255, 65, 53, 223));
        }
    }

    /**
     * Each time the window turns visible a fresh load starts, and its result reshuffles the picks.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            Context context = getContext();
            ParallaxLoadCallback callback = new ParallaxLoadCallback(this);
            ArrayList<WallpaperItem> allWallpapers = ParallaxWallpaperActivity.wallpapers;
            WallpaperLoader wallpaperLoader = new WallpaperLoader(context, 3, true);
            wallpaperLoader.setLoadCallback(callback);
            wallpaperLoader.execute();
        }
    }

    /**
     * Every action, whether down, up, cancel or any other, reaches the default dispatch unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            default:

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(androidx.media.R.id.title);
        recyclerView = findViewById(R.id.parallax_display_rv);
        pageIndicator = findViewById(R.id.page_indicator);
        LauncherAppState app = LauncherAppState.getInstance(getContext());
        DynamicGrid grid = app.getDynamicGrid();
        // Matches the title to the launcher's icon label size when a grid and device profile
        // exist; otherwise the layout's size stays.
        if (grid != null) {
            DeviceProfile deviceProfile = grid.getDeviceProfile();
            if (deviceProfile != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.iconTextSizePx);
            }
        }

        adapter = new WallpaperAdapter();
        recyclerView.setAdapter(adapter);
        // 8dp in pixels. It is used both for gaps between items and in onMeasure's width budget of
        // four spacings.
        spacingPx = Utilities.pxFromDp(8, getResources().getDisplayMetrics());
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Edge items get a full spacing on their outer side and half on the inner side, so
        // neighbours add up to one spacing. With spacingPx 24 the gaps are 24, 12+12, 12+12 and
        // 24: four spacings in total, which is what onMeasure reserves. A single item hits the
        // position 0 branch.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = spacingPx;
                if (position == 0) {
                    outRect.left = spacingPx;
                    outRect.right = spacingPx / 2;
                } else if (position == (items.size() - 1)) {
                    outRect.left = spacingPx / 2;
                    outRect.right = spacingPx;
                } else {
                    outRect.left = spacingPx / 2;
                    outRect.right = spacingPx / 2;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the snapped view's adapter position picks the accent dot
                // and all other dots turn grey. The cast requires the dot layout's root to be a
                // ShapeableImageView.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int currentItem =
                            recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                    for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                        ShapeableImageView view = (ShapeableImageView) pageIndicator.getChildAt(i);
                        int color;
                        if (i == currentItem) {
                            color = Color.argb(255, 65, 53, 223);
                        } else {
                            color = Color.argb(255, 161, 161, 161);
                        }
                        view.setColorFilter(color);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Dots and thumbnails are inflated under the Material Components light theme, whatever the
        // host theme is.
        inflater = (LayoutInflater) new ContextThemeWrapper(getContext(), R.style.Theme_MaterialComponents_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context context = getContext();
        ParallaxLoadCallback callback = new ParallaxLoadCallback(this);
        ArrayList<WallpaperItem> allWallpapers = ParallaxWallpaperActivity.wallpapers;
        WallpaperLoader wallpaperLoader = new WallpaperLoader(context, 3, true);
        wallpaperLoader.setLoadCallback(callback);
        // setRandomWallpapers inflates dots with inflater and notifies adapter, so both are
        // assigned above before this load begins.
        wallpaperLoader.execute();
        setOnClickListener(new NavigationClickListener(this, 3));
    }

    /**
     * Shrinks the widget to fit three thumbnails at 1.77 height to width, and centres it with
     * margins. The layout params must be MarginLayoutParams.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Any nonzero margin, including margins written by an earlier pass, skips the
        // recalculation, so item sizes keep their previous values.
        if (params.topMargin != 0 || params.bottomMargin != 0 || params.leftMargin != 0 || params.rightMargin != 0) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        itemHeight = measuredHeight - ((ViewGroup) titleView.getParent()).getMeasuredHeight() - spacingPx;
        itemWidth = (measuredWidth - spacingPx * 4) / 3;
        // Example: width 1080, height 800, spacing 24, title row 100. Height left is
        // 800-100-24=676 and width is (1080-96)/3=328. Since 328×1.77≈580 is under 676, height
        // becomes 580, expected height 704, and top and bottom margins are 48 each.
        if ((itemWidth * 1.77F) < itemHeight) {
            itemHeight = (int) (itemWidth * 1.77F);
            int expectedHeight = itemHeight + ((ViewGroup) titleView.getParent()).getMeasuredHeight() + spacingPx;
            int topMargin = (measuredHeight - expectedHeight) / 2;
            params.bottomMargin = params.topMargin = topMargin;
            measuredHeight = expectedHeight;
        } else {
            // Example: height 500 gives itemHeight 376 and itemWidth (int)(376/1.77)=212. Expected
            // width is 212×3+96=732, so each side margin is (1080-732)/2=174.
            itemWidth = (int) (itemHeight / 1.77F);
            int expectedWidth = itemWidth * 3 + spacingPx * 4;
            int leftMargin = (measuredWidth - expectedWidth) / 2;
            params.rightMargin = params.leftMargin = leftMargin;
            measuredWidth = expectedWidth;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Holds the thumbnail image and the "more" overlay of one item.
     */
    final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View moreView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            moreView = itemView.findViewById(R.id.more_view);
        }
    }

    final class WallpaperAdapter extends RecyclerView.Adapter {
        final ParallaxWallpaperDisplayWidgetView widget = ParallaxWallpaperDisplayWidgetView.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.simple_round_imageview, parent, false);
            return new WallpaperViewHolder(view);
        }

        /**
         * Every bind sets the item to the size from onMeasure. The "more" overlay appears only on
         * the last item; when three are shown that is position 2, which the click listener opens
         * as the full gallery.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            viewHolder.itemView.getLayoutParams().width = itemWidth;
            viewHolder.itemView.getLayoutParams().height = itemHeight;
            viewHolder.moreView.setVisibility(position == (items.size() - 1) ? VISIBLE : GONE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(items.get(position).getThumbnailUrl())
                    .into(viewHolder.imageView);
            WallpaperItem item = items.get(position);
            // A new listener is made on each bind and captures the item bound here.
            viewHolder.itemView.setOnClickListener(new WallpaperItemClickListener(this, viewHolder, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
