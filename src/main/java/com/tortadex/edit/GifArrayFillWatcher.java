/*
 * Copies a delay typed into a text field into every frame time of a GIF item each time the text
 * changes.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;

final class GifArrayFillWatcher implements TextWatcher {
    final GifItem item;

    GifArrayFillWatcher(GifItem item) {
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Empty text is ignored, so clearing the field keeps the current delays; so is text that
        // is no int.
        if (!TextUtils.isEmpty(text)) {
            int delay;
            try {
                // A number too large for an int also throws and is ignored; negative numbers are
                // taken as typed.
                delay = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                return;
            }
            int[] array = this.item.frameTimes;
            // Typing 80 with four frames makes frameTimes {80, 80, 80, 80}. The array is changed
            // in place, and a null array leaves nothing to fill.
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    array[i] = delay;
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
