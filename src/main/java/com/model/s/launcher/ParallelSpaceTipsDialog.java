package com.model.s.launcher;

import android.content.Context;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/** A tip on running a second copy of an app; its Go button tells the listener, then closes. */
public class ParallelSpaceTipsDialog extends MaterialDialog {

    public interface OnGoButtonOnclickListener {
        default void onGoButtonClick() {
        }
    }

    public ParallelSpaceTipsDialog(Context context) {
        super(context);
        setTitle(context.getText(R.string.parallel_space_tips_title));
        setMessage(context.getText(R.string.parallel_space_tips));
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        addButton(getContext().getText(R.string.parallel_space_go), v -> {
            listener.onGoButtonClick();
            dismiss();
        });
    }
}
