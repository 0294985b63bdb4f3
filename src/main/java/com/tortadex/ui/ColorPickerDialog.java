/*
 * Builds a dialog of square colour swatches in a GridLayout, reading the column count and title
 * resource from its arguments. setColors and setOnColorSelectedListener must be called before the
 * dialog is created, because onCreateDialog reads the colours and the selection once while it
 * builds the swatches. The selected colour's swatch is drawn at half opacity, and any tap closes
 * the dialog.
 */
package com.tortadex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/** Colour swatches in a grid (arguments title_id, columns); a tapped colour goes to the listener. */
public class ColorPickerDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public static final int[] DEFAULT_COLORS = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E, 0xFF000000};

    /**
     * Falls back to DEFAULT_COLORS when setColors is never called. The array is kept by reference.
     */
    private int[] mColors = DEFAULT_COLORS;
    /**
     * Zero until set, which matches none of the defaults since all of them are fully opaque.
     */
    private int mSelectedColor;
    private OnColorSelectedListener mListener;

    public void setColors(int selectedColor, int[] colors) {
        mSelectedColor = selectedColor;
        mColors = colors;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        GridLayout grid = new GridLayout(getActivity());
        // Four columns unless the arguments give a count.
        grid.setColumnCount(args.getInt("columns", 4));
        // 48 dp in pixels; for example, at density 3 this is 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : mColors) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setAlpha(color == mSelectedColor ? 0.5f : 1f);
            // The lambda captures this loop's colour, so each swatch reports its own value.
            swatch.setOnClickListener(v -> {
                // The listener is optional; without one a tap only dismisses.
                if (mListener != null) mListener.onColorSelected(color);
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // A sixth of the swatch on each side, 24 px at density 3.
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(getActivity(), getTheme()).setTitle(args.getInt("title_id")).setView(grid).create();
    }
}
