package tasks;

import android.view.View;

import com.tortadex.edit.ConfigSheetFragment;

/**
 * Work posted to a view, run once it is attached. Action 1 sizes the layer sheet.
 */
public final class ViewPostTask implements Runnable {
    private final int action;
    private final Object target;
    private final View view;

    public ViewPostTask(int action, Object target, View view) {
        this.action = action;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                ConfigSheetFragment.setupSheet((ConfigSheetFragment) target, view);
                break;
        }
    }
}
