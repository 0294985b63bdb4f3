/*
 * Shows a folder's contents in place as a RecyclerView grid whose size is derived from the
 * surrounding CellLayout cells. setupLayout must run after inflation: it reads the FolderInfo,
 * picks the expand style, installs a GridLayoutManager and an Adapter over the folder's contents,
 * and styles the title. onMeasure then derives the panel size and the per-cell itemWidth and
 * itemHeight from the style. The adapter binds each cell at that size, shows blanks past the last
 * item, and in the compact styles draws a stacked icon for the overflow. Taps and long presses on
 * cells are routed back to the Launcher, mostly through the FolderIcon.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.BlurConstraintLayout;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

public class FolderExpandLayout extends BlurConstraintLayout {
    private RecyclerView recyclerView;
    FolderIcon folderIcon;
    private TextView titleTextView;
    private FolderInfo folderInfo;
    ActivityContext launcher;
    private IconCache iconCache;
    private DeviceProfile deviceProfile;

    public FolderExpandLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The hosting activity context is found by unwrapping the given context; the device
        // profile and icon cache are read once here and reused for every bind and measure.
        launcher = (ActivityContext) android.support.v4.media.ContextUnwrapper.findActivityContext(context);
        deviceProfile = launcher.getDeviceProfile();
        iconCache = LauncherAppState.getInstance(context).getIconCache();
        setRoundCorner(getResources()
                .getDimensionPixelSize(R.dimen.widget_background_corner));
    }
    /**
     * Label colour for style 2 cells; it stays white until setupLayout copies the title's resolved
     * colour into it.
     */
    private int folderTextColor = Color.WHITE;

    /**
     * Builds the overflow-cell image: up to three icons drawn on one bitmap the size of
     * stackIcons[0], scaled to 80% about the centre and offset diagonally so they fan out.
     * stackIcons must hold at least three entries and stackIcons[0] must be non-null; a null at
     * index 1 or 2 is replaced by a translucent white silhouette of the front icon.
     */
    public static BitmapDrawable getStackDrawable(Bitmap[] stackIcons) {
        Canvas canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Bitmap b = stackIcons[0];
        Bitmap result = Bitmap.createBitmap(b.getWidth(),
                b.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        float SCALE_FACTOR = 0.8f;
        float moveFactor = 0.05f;
        // center is computed from the width alone and used for both axes, and the integer division
        // drops the half pixel for odd widths.
        float center = b.getWidth() / 2;
        // Example: for a 100 px icon the scale is 0.8 about (50,50), so each 5 px canvas step
        // (0.05 of the width) moves a layer 4 px in the output.
        canvas.scale(SCALE_FACTOR, SCALE_FACTOR, center, center);
        // The back layer goes one step up-left of the origin.
        if (stackIcons[2] != null) {
            canvas.translate(-b.getWidth() * moveFactor,
                    -b.getWidth() * moveFactor);
            canvas.drawBitmap(stackIcons[2], 0 , 0 , null);
        } else {
            Paint bluePaint = new Paint();
            // SRC_IN with opaque white keeps only the icon's shape, painted white; alpha 128 then
            // makes it half transparent.
            bluePaint.setColorFilter(new PorterDuffColorFilter(0xffffffff,
                    PorterDuff.Mode.SRC_IN));
            bluePaint.setAlpha(128);
            canvas.translate(-b.getWidth() * moveFactor,
                    -b.getWidth() * moveFactor);
            canvas.drawBitmap(b, 0 , 0 , bluePaint);
        }
        // Canvas translations accumulate, so this step brings the middle layer back to the origin.
        if (stackIcons[1] != null) {
            canvas.translate(b.getWidth() * moveFactor,
                    b.getWidth() * moveFactor);
            canvas.drawBitmap(stackIcons[1], 0 , 0 , null);
        } else {
            Paint bluePaint = new Paint();
            bluePaint.setColorFilter(new PorterDuffColorFilter(0xffffffff,
                    PorterDuff.Mode.SRC_IN));
            canvas.translate(b.getWidth() * moveFactor,
                    b.getWidth() * moveFactor);
            bluePaint.setAlpha(128);
            canvas.drawBitmap(b, 0 , 0 , bluePaint);
        }
        // The front icon lands one step down-right, so the three layers sit at -1, 0 and +1 steps;
        // drawn last, it covers the others.
        canvas.translate(b.getWidth() * moveFactor,
                b.getWidth() * moveFactor);

        canvas.drawBitmap(stackIcons[0], 0 , 0 , null);

        // Make the drawable and the result.
        BitmapDrawable result_drawable = new BitmapDrawable(result);
        return result_drawable;
    }
    /**
     * Re-snapshots and re-sorts the adapter's list so that changes to the folder's contents list
     * show up; it does nothing before setupLayout has installed an adapter.
     */
    public final void notifyDataSetChanged(){
        if (recyclerView == null) {
            return;
        }
        Adapter adapter = (Adapter) recyclerView.getAdapter();
        if (adapter != null){
            // infos is the folder's own contents list, held by reference, while sortInfos is a
            // separate copy, so the copy must be rebuilt before notifying.
            adapter.sortInfos = new ArrayList<>(adapter.infos);
            Collections.sort(adapter.sortInfos,
                    new Folder.GridComparator(3));
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Binds folder shortcuts, in Folder.GridComparator(3) order, to cells sized by the enclosing
     * view's itemWidth and itemHeight.
     */
    final class Adapter extends RecyclerView.Adapter{
        private ArrayList<ShortcutInfo> infos;
        private ArrayList<ShortcutInfo> sortInfos;

        Adapter(ArrayList<ShortcutInfo> infos) {
            this.infos = infos;
            sortInfos = new ArrayList<>(infos);
            Collections.sort(sortInfos, new Folder.GridComparator(3));
        }

        /**
         * Styles 0 and 1 always show a fixed 9 or 4 cells, padding with blanks or stacking the
         * overflow. Style 2 shows every item but at least spanX*spanY cells; for example, 5 items
         * in a 4x2 span give 8 cells, 3 of them blank. Unknown styles fall back to 9.
         */
        @Override
        public final int getItemCount() {
            if(expandStyle == 0){
                return 9;
            }else if(expandStyle == 1){
                return 4;
            }else if(expandStyle == 2){
                return  Math.max(sortInfos.size(), folderInfo.spanX * folderInfo.spanY);
            }
            return 9;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BubbleTextView bubbleTextView = ((FolderExpandItemHolder)holder).bubbleTextView;
            ViewGroup.LayoutParams params = bubbleTextView.getLayoutParams();
            // Existing params are reused and only resized, so every recycled cell takes the
            // current measured cell size.
            if(params == null){
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = itemWidth;
            params.height = itemHeight;
            // Cells past the last item become empty placeholders whose tap opens the folder; the
            // icon and text are cleared because the holder may be recycled from a filled cell.
            if(position >= sortInfos.size()){
                bubbleTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Launcher)launcher).onClick(folderIcon);
                    }
                });
                bubbleTextView.setCompoundDrawables(null,null,null,null);
                bubbleTextView.setText("");
            }else{
                ShortcutInfo shortcutInfo = sortInfos.get(position);
                // The last visible cell shows the remaining items as a stack
                if((expandStyle == 0 && position == 8) ||
                        (expandStyle == 1 && position == 3) ){
                    // Example: style 0 with 10 items puts items 8 and 9 in slots 0 and 1 and
                    // leaves slot 2 null, so getStackDrawable draws a silhouette there.
                    Bitmap[] stackIcons = new Bitmap[3];
                    stackIcons[0] = shortcutInfo.getIcon(iconCache);
                    if(sortInfos.size() > position + 1){
                        stackIcons[1] = sortInfos.get(position+1).getIcon(iconCache);
                    }
                    if(sortInfos.size() > position + 2){
                        stackIcons[2] = sortInfos.get(position+2).getIcon(iconCache);
                    }
                    bubbleTextView.applyCompoundDrawables(getStackDrawable(stackIcons));
                }else{
                    bubbleTextView.applyFromShortcutInfo(shortcutInfo, iconCache);
                }
                // The icon's bound width sets the vertical padding; style 2 puts a quarter of the
                // spare height above and a quarter below, leaving room for the label.
                int width = bubbleTextView.getIcon().getBounds().width();
                if(expandStyle == 2){
                    bubbleTextView.setTextVisibility(true);
                    bubbleTextView.setPadding(0,(itemHeight -  width) / 4,
                            0,(itemHeight -  width)/ 4);
                    bubbleTextView.setTextColor(folderTextColor);
                }else {
                    bubbleTextView.setTextVisibility(false);
                    // The compact styles shrink the icon to 80% first, then re-read its width and
                    // split the spare height evenly to centre it; for example, itemHeight 120 and
                    // an icon 80 px wide give 20 px at top and bottom.
                    bubbleTextView.updateIconScale(0.8f);
                    width = bubbleTextView.getIcon().getBounds().width();
                    bubbleTextView.setPadding(0,(itemHeight -  width) / 2,
                            0,(itemHeight -  width)/ 2 );
                    bubbleTextView.setCompoundDrawablePadding(0);
                }
                bubbleTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The stack cell opens the folder rather than launching its own shortcut,
                        // since it stands for several items.
                        if (launcher instanceof Launcher) {
                            if(expandStyle == 0 && position == 8 ||
                                    expandStyle == 1 && position == 3){
                                ((Launcher)launcher).onClick(folderIcon);
                            }else{
                                ((Launcher)launcher).onClick(v);
                            }

                        }
                    }
                });
                // A long press on any filled cell acts on the folder icon and returns false, so
                // the event is not reported as consumed.
                bubbleTextView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (launcher instanceof Launcher) {
                            ((Launcher)launcher).onLongClick(folderIcon);
                        }
                        return false;
                    }
                });
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated root must be a BubbleTextView for this cast to succeed; it is not
            // attached to parent here because RecyclerView adds it itself.
            BubbleTextView bubbleTextView = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.application,parent,false);
            bubbleTextView.mNoSelectedState = true;
            return new FolderExpandItemHolder(bubbleTextView);
        }
    }
    // 0: 3x3 grid, 1: single row of four, 2: titled grid with folder columns
    public int expandStyle = 0;
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen once inflation is done; setupLayout relies on recyclerView being
        // set here.
        recyclerView = findViewById(R.id.folder_expand_rv);
        titleTextView = findViewById(R.id.folder_expand_title);
    }
    /**
     * Per-cell size written by onMeasure and read by the adapter on every bind.
     */
    private int itemWidth,itemHeight;
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(folderIcon == null){
            return;
        }
        if(expandStyle == 0){
            // The folder icon's grandparent must be the CellLayout whose cell size scales the
            // panel.
            CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
            int cw = cellLayout.mCellWidth;
            int ch = cellLayout.mCellHeight;
            // Style 0 spans two cells wide, less the icon's side padding, and one cell plus an
            // icon texture tall, split into a 3x3 grid; for example, cw 200 with 10 px padding on
            // each side gives width 380 and itemWidth 126.
            int width = 2 * cw  - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
            int height = ch + Utilities.sIconTextureHeight;
            itemWidth = width / 3;
            itemHeight = height / 3;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            setMeasuredDimension(width,height);
        }else if(expandStyle == 1){
            CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
            int cw = cellLayout.mCellWidth;
            int ch = Utilities.sIconTextureWidth;
            // Style 1 is three cells wide and one icon texture tall, holding four cells in a
            // single row.
            int width = 3 * cw  - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
            int height = ch;
            itemWidth = width / 4;
            itemHeight = height;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            setMeasuredDimension(width,height);
        }else if(expandStyle == 2){
            // Style 2 uses the device's column count, or 4 without a device profile, both as the
            // number of grid columns and as the cell multiplier.
            int column = 4;
            if(deviceProfile != null){
                column = (int) deviceProfile.numColumns;
            }
            // The title band defaults to 60 px; when the title is visible it becomes twice the
            // preview background's top margin, and the title view is resized to match.
            int titleHeight = 60;
            if(titleTextView != null && titleTextView.getVisibility() == VISIBLE
                    && folderIcon.mPreviewBackground != null){
                ViewGroup.LayoutParams params = folderIcon.mPreviewBackground.getLayoutParams();
                if(params instanceof ViewGroup.MarginLayoutParams){
                    titleHeight = ((ViewGroup.MarginLayoutParams) params).topMargin * 2;
                    titleTextView.getLayoutParams().height = titleHeight;
                }
            }
            CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
            int cw = cellLayout.mCellWidth;
            int ch = cellLayout.mCellHeight;
            int width = column * cw  - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
            int height = 2 * ch;
            itemWidth = width / column;
            // Two rows share the height left under the title; for example, ch 300 and a title of
            // 60 give 600 in total, 540 for the list and itemHeight 270.
            itemHeight = (height - titleHeight) / 2;
            // The list is measured to the height without the title, while the panel reports the
            // full 2*ch.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - titleHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width,height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Binds the panel to a folder icon and must run after onFinishInflate, since it uses
     * recyclerView without a null check. The style is read once here from FolderInfo.
     */
    public final void setupLayout(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        this.folderInfo = folderIcon.getFolderInfo();
        expandStyle = folderInfo.expandStyle;
        // The span counts of 3 and 4 match the 9-cell and 4-cell layouts; style 2 takes the
        // grid's column count, as onMeasure sizes its cells.
        if(expandStyle == 0){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3,
                    RecyclerView.VERTICAL,false));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    expandStyle == 2 && deviceProfile != null ? (int) deviceProfile.numColumns : 4,
                    RecyclerView.VERTICAL,false));
        }
        // The adapter receives the folder's live contents list, which notifyDataSetChanged later
        // re-sorts.
        this.recyclerView.setAdapter(new Adapter(folderInfo.contents));
        if(titleTextView != null){
            titleTextView.setVisibility(expandStyle == 2 ? VISIBLE : GONE);
            // The title takes the folder icon's label text size, in pixels.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,folderIcon.mFolderName.getTextSize());
            titleTextView.setText(folderInfo.title);
            if (SettingData.getNightModeEnable(getContext())) {
                titleTextView.setTextColor(getResources().getColor(R.color.wallpaper_change_dark));
            }else{
                String colorString = SettingData.getFolderAutoColor(getContext());
                // Color.parseColor throws IllegalArgumentException if the stored setting is not a
                // recognised colour string.
                int color = Color.parseColor(colorString);
                titleTextView.setTextColor(color);
            }
            // The resolved title colour is reused for the labels of style 2 cells.
            folderTextColor = titleTextView.getTextColors().getDefaultColor();

        }
        // A long press on the list itself also goes to the folder icon and returns false.
        recyclerView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (launcher instanceof Launcher) {
                    ((Launcher)launcher).onLongClick(folderIcon);
                }
                return false;
            }
        });
    }

    /**
     * Holder whose item view is the BubbleTextView itself, kept typed for onBindViewHolder.
     */
    final class FolderExpandItemHolder extends RecyclerView.ViewHolder{
        BubbleTextView bubbleTextView;
        FolderExpandItemHolder(BubbleTextView itemView) {
            super(itemView);
            bubbleTextView = itemView;
        }
    }
}
