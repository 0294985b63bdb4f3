/*
 * Lays out nine numbered dot buttons in a three-column grid. A retry button and a save button sit
 * below them. Each tap appends that dot's index to the pattern and disables the button, so a dot
 * is used at most once. Save is enabled only from four dots on. Retry resets everything. Saving
 * writes the pattern to the default shared preferences and finishes with RESULT_OK; leaving any
 * other way gives the caller RESULT_CANCELED.
 */
package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * Lets the user draw an unlock pattern by tapping at least four of nine dots in turn, and saves it
 * in the default preferences; the caller gets RESULT_OK once it is saved.
 */
public class ChooseLockPattern extends Activity {
    public static final String PREF_LOCK_PATTERN = "pref_lock_pattern";
    /**
     * The fewest dots a pattern needs before save is enabled.
     */
    static final int MIN_DOTS = 4;

    /**
     * Holds one digit per tapped dot, the index 0 to 8 in tap order, e.g. buttons labelled 1, 5,
     * 9, 6 give "0485".
     */
    private final StringBuilder mPattern = new StringBuilder();
    private final Button[] mDots = new Button[9];
    private TextView mHint;
    private Button mSave;

    public static void startChooseLockActivity(int requestCode, Activity activity) {
        // The caller gets the outcome in onActivityResult under the given requestCode.
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHint = new TextView(this);
        mHint.setText(R.string.lock_pattern_hint);
        root.addView(mHint);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (int i = 0; i < mDots.length; i++) {
            final int dot = i;
            mDots[i] = new Button(this);
            // Labels run 1 to 9, while the stored index is 0 to 8.
            mDots[i].setText(String.valueOf(i + 1));
            mDots[i].setOnClickListener(v -> addDot(dot));
            grid.addView(mDots[i]);
        }
        root.addView(grid);
        Button retry = new Button(this);
        retry.setId(R.id.lock_pattern_retry);
        retry.setText(R.string.lock_pattern_retry);
        retry.setOnClickListener(v -> clear());
        root.addView(retry);
        mSave = new Button(this);
        mSave.setId(R.id.lock_pattern_save);
        mSave.setText(R.string.lock_pattern_save);
        mSave.setEnabled(false);
        mSave.setOnClickListener(v -> save());
        root.addView(mSave);
        setContentView(root);
    }

    private void addDot(int dot) {
        mPattern.append(dot);
        // Disabling the tapped dot keeps it from being added twice until retry.
        mDots[dot].setEnabled(false);
        mHint.setText(mPattern);
        // Three taps leave save disabled, and the fourth enables it.
        mSave.setEnabled(mPattern.length() >= MIN_DOTS);
    }

    private void clear() {
        // Reusing the builder with length zero clears the pattern, because the field is final.
        mPattern.setLength(0);
        for (Button dot : mDots) {
            dot.setEnabled(true);
        }
        mHint.setText(R.string.lock_pattern_hint);
        mSave.setEnabled(false);
    }

    private void save() {
        // apply writes the preference asynchronously, so the activity can finish immediately
        // afterwards.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(PREF_LOCK_PATTERN, mPattern.toString()).apply();
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
