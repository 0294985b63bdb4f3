/*
 * Draws a horizontal row of icon-and-label tabs and animates changes of selection. addTab inflates
 * each tab, tags it with its index and sets the side padding from tabWidth and containerWidth,
 * which BottomTabLayoutListener fills in after the first layout. A selection, from a click or from
 * selectTab, starts an AnimatorSet built by createTabAnimator. TabAnimationListener applies the
 * selected states and final scales, and TabResetListener clears currentAnimator when the set
 * finishes. Only clicks notify the OnTabSelectedListener.
 */
package com.gallerio.compat.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class BottomTabView extends LinearLayout implements View.OnClickListener {
    private ColorStateList labelColor;
    private int labelSize;
    private int iconSize;
    private ColorStateList iconTint;
    /**
     * Read from the labelMode attribute, default 0; any value other than 1 or 2 keeps every label
     * visible.
     */
    int labelMode;
    /**
     * Parallel lists indexed by tab position; the index stored in each tab's view tag picks
     * entries here and in TabAnimationListener.
     */
    ArrayList<ImageView> tabIcons;
    ArrayList<TextView> tabLabels;
    /**
     * 40% of containerWidth, set by BottomTabLayoutListener; 0 until then.
     */
    int tabWidth;
    int tabCount;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Stays 0 until the first layout pass; addTab treats 0 as a sign that padding must wait for
     * BottomTabLayoutListener.
     */
    int containerWidth;
    /**
     * Index whose icon createTabAnimator last scaled up; it starts at -1, so the first selection
     * has no scale-down part.
     */
    private int animatedIndex = -1;
    /**
     * Package-visible so TabResetListener can clear it when the running set ends or is canceled.
     */
    Animator currentAnimator;
    /**
     * Starts at -1, so selecting index 0 the first time still animates.
     */
    private int selectedIndex = -1;

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, com.model.s.launcher.R.styleable.BottomTabView);
        labelMode = a.getInt(R.styleable.BottomTabView_labelMode, 0);
        // Defaults are 30dp icons and 14sp labels, converted to pixels with the display metrics.
        iconSize = a.getDimensionPixelSize(R.styleable.BottomTabView_iconSize, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        getContext().getResources().getDisplayMetrics()));
        labelSize = a.getDimensionPixelSize(R.styleable.BottomTabView_textSize, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                        getContext().getResources().getDisplayMetrics()));
        iconTint = a.getColorStateList(R.styleable.BottomTabView_iconTint);
        labelColor = a.getColorStateList(R.styleable.BottomTabView_textColor);
        // Reached only when textColor is not set: selected labels then use 0xFF7276FE and all
        // others gray.
        if (labelColor == null) {
            int color = a.getColor(R.styleable.BottomTabView_textColor, 0xFF7276FE);
            int[][] states = {
                    { android.R.attr.state_selected },
                    new int[0]
            };
            int[] colors = { color, Color.GRAY };
            labelColor = new ColorStateList(states, colors);
        }
        a.recycle();
        tabIcons = new ArrayList<>();
        tabLabels = new ArrayList<>();

    }

    public final void addTab(int label, int icon) {
        // Width 0 with weight 1 splits the space left inside the padding equally among the tabs.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1f;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab_item, null);
        ImageView image = rootView.findViewById(R.id.tab_image);
        Drawable drawable = getContext().getResources().getDrawable(icon);
        if (drawable != null) {
            if (Utilities.ATLEAST_LOLLIPOP) {
                // iconTint is null when the attribute is unset, and a null tint list clears any
                // tint.
                drawable.setTintList(iconTint);
            }
        }
        image.setImageDrawable(drawable);
        image.getLayoutParams().width = iconSize;
        image.getLayoutParams().height = iconSize;
        TextView text = rootView.findViewById(R.id.tab_text);
        text.setText(label);
        text.setTextColor(labelColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        // label modes 1 and 2 start with the label hidden; mode 2 shows it on the selected tab
        if (labelMode == 1 || labelMode == 2) {
            text.setVisibility(GONE);
        }
        tabIcons.add(image);
        tabLabels.add(text);
        // The tag is the index this tab will have, read back in onClick; it is taken before
        // tabCount is incremented.
        rootView.setTag(tabCount);
        rootView.setOnClickListener(this);
        addView(rootView, params);
        tabCount += 1;
        // Before the first layout the width is unknown, so a layout listener computes the padding.
        // Each addTab made before that pass registers another listener, and each one does the same
        // computation.
        if (containerWidth == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new BottomTabLayoutListener(this));
        } else if (containerWidth > 0 && tabCount > 0) {
            int totalWidth = tabWidth * tabCount;
            if (totalWidth < containerWidth) {
                int dividerWidth = (containerWidth - totalWidth) / 2;
                setPadding(dividerWidth, getPaddingTop(), dividerWidth, getPaddingBottom());
            } else {
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            }
        }
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Out-of-range indices and the index already selected are ignored; unlike onClick, this never
     * notifies tabSelectedListener.
     */
    public final void selectTab(int index) {
        if (index >= 0 && index < tabIcons.size()) {
            if (selectedIndex != index) {
                selectedIndex = index;
                Animator animator = createTabAnimator(index);
                // A running set is canceled first; its TabAnimationListener then snaps its icons
                // to their final scales before the new set starts.
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }
                this.currentAnimator = animator;
                this.currentAnimator.addListener(new TabResetListener(this));
                this.currentAnimator.start();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only tab views carry an Integer tag, set in addTab.
        if (v.getTag() instanceof Integer) {
            int index = (int) v.getTag();
            if (selectedIndex != index) {
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }
                selectedIndex = index;
                Animator animator = createTabAnimator(index);
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }
                this.currentAnimator = animator;
                this.currentAnimator.addListener(new TabResetListener(this));
                this.currentAnimator.start();
                // The listener is called after the animation starts, and only when the selection
                // actually changed.
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(index);
                }
            }
        }
    }

    /**
     * Builds the set without starting it. The new icon runs keyframes 1, 0.8, 1.3, 1.2 over 400
     * ms, and the previous one shrinks from 1.2 to 1 over 300 ms. The two animators play together,
     * since neither is ordered after the other.
     */
    private AnimatorSet createTabAnimator(int index) {
        int lastIndex = animatedIndex;
        // Updated before the set runs, so the next call scales this index down even if this set is
        // later canceled.
        animatedIndex = index;
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder scaleInX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f, 1.3000001f, 1.2f);
        PropertyValuesHolder scaleInY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f, 1.3000001f, 1.2f);
        ObjectAnimator scaleInAnimator = ObjectAnimator.ofPropertyValuesHolder(tabIcons.get(index),
                scaleInX, scaleInY);
        scaleInAnimator.setDuration(400).setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleOutAnimator = null;
        if (lastIndex >= 0) {
            PropertyValuesHolder scaleOutX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f, 1f);
            PropertyValuesHolder scaleOutY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f, 1f);
            scaleOutAnimator = ObjectAnimator.ofPropertyValuesHolder(tabIcons.get(lastIndex),
                    scaleOutX, scaleOutY);
            scaleOutAnimator.setDuration(300).setInterpolator(new LinearInterpolator());
        }
        animatorSet.play(scaleInAnimator);
        if (scaleOutAnimator != null) {
            animatorSet.play(scaleOutAnimator);
        }
        animatorSet.addListener(new TabAnimationListener(this, index, lastIndex));
        return animatorSet;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
