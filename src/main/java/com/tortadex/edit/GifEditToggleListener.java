/*
 * Enables or disables the containers of a GIF item's edit fields when a switch changes: checking
 * it disables them and unchecking enables them.
 */
package com.tortadex.edit;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.tortadex.gif.GifItem;

final class GifEditToggleListener implements CompoundButton.OnCheckedChangeListener {
    final GifItem item;
    final EditText firstInput;
    final EditText secondInput;
    final EditText thirdInput;

    GifEditToggleListener(GifItem item, EditText firstInput, EditText secondInput, EditText thirdInput) {
        this.item = item;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The first field is touched only when the item's frame times are locked. In that case the
        // field itself is disabled, and its container follows the switch like the other two.
        if (this.item.frameTimesLocked) {
            this.firstInput.setEnabled(false);
            ((ViewGroup) this.firstInput.getParent()).setEnabled(!isChecked);
        }
        ((ViewGroup) this.secondInput.getParent()).setEnabled(!isChecked);
        ((ViewGroup) this.thirdInput.getParent()).setEnabled(!isChecked);
    }
}
