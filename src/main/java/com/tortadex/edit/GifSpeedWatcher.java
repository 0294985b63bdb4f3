/*
 * Passes a speed typed into a text field to the GIF item each time the text changes.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;

final class GifSpeedWatcher implements TextWatcher {
    final GifItem item;

    GifSpeedWatcher(GifItem item) {
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Empty text returns early, so clearing the field leaves the current speed unchanged.
        if (TextUtils.isEmpty(text)) return;
        int value = Integer.valueOf(text);
        this.item.setSpeed(value);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
