package com.model.s.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s.launcher.folder.FolderSuperLayout;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * A folder on the desktop, shown inline by its FolderInfo.expandStyle (a FolderExpandLayout). A
 * tap beside its icons opens the Folder; an app dropped on it goes inside.
 */
public class FolderIcon extends FrameLayout {
    static final int DROP_IN_ANIMATION_DURATION = 400;

    private FolderInfo mInfo;
    Folder mFolder;
    FolderExpandLayout mExpandLayout;
    /** The super-folder card shown instead of the inline grid, or null. */
    FolderSuperLayout mSuperLayout;
    View mPreviewBackground;
    TextView mFolderName;
    /** Set while an item drops in, so that the folder is not removed meanwhile. */
    boolean mSuppressFolderDeletion;
    /** Items whose icon in the open folder waits for the drop animation to end. */
    final ArrayList<ShortcutInfo> mHiddenItems = new ArrayList<>();
    final FolderPreviewStyleProvider mPreviewStyleProvider =
            new FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider();

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mInfo = info;
        icon.setTag(info);
        icon.mPreviewBackground = icon.findViewById(R.id.preview_background);
        icon.mFolderName = icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(info.title);
        // Styles 0 and 1 leave the room under their grid for the name; style 2 and the card show none.
        icon.mFolderName.setVisibility(info.expandStyle <= 1 ? VISIBLE : GONE);
        icon.mFolder = new Folder(launcher, info);
        icon.mExpandLayout = icon.findViewById(R.id.folder_expand);
        icon.mExpandLayout.setupLayout(icon);
        if (info.expandStyle == FolderInfo.EXPAND_STYLE_SUPER) {
            icon.mExpandLayout.setVisibility(GONE);
            icon.mSuperLayout = (FolderSuperLayout) LayoutInflater.from(launcher).inflate(R.layout.super_folder_layout, icon, false);
            icon.addView(icon.mSuperLayout, 0);
            icon.mSuperLayout.setupShortcutItems(info);
        }
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Puts the item into the folder (model, database, both views) and animates its arrival. */
    void onDrop(ShortcutInfo item) {
        mSuppressFolderDeletion = true;
        int rank = mInfo.contents.size();
        item.container = mInfo.id;
        item.cellX = rank % Folder.NUM_COLUMNS;
        item.cellY = rank / Folder.NUM_COLUMNS;
        mInfo.contents.add(item);
        LauncherModel.updateItemInDatabase(getContext(), item);
        mFolder.addItem(item);
        mFolder.hideItem(item);
        mHiddenItems.add(item);
        mExpandLayout.notifyDataSetChanged();
        if (mSuperLayout != null) {
            mSuperLayout.setupShortcutItems(mInfo);
        }

        ObjectAnimator flash = ObjectAnimator.ofFloat(mPreviewBackground, View.ALPHA, 0f, 1f, 0f);
        flash.setDuration(DROP_IN_ANIMATION_DURATION);
        flash.addListener(new PreviewBackgroundAnimAdapter(null, new FolderIconResetRunnable(this)));
        flash.start();
        mPreviewStyleProvider.animateDropIn(this,
                item.getIcon(LauncherAppState.getInstance(getContext()).getIconCache()),
                new FolderIconAnimationEndAdapter(new FolderIconRevealItemRunnable(this, item)));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mPreviewStyleProvider.draw(canvas, this);
    }
}
