package tasks;

import android.os.Handler;
import android.os.Looper;

/** Runs a task off the UI thread (after the TaskRunner work before it), then tells the callback on the UI thread. */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task, TaskCallback callback) {
        TaskRunner.execute(() -> {
            task.run();
            if (callback != null) {
                MAIN.post(() -> callback.back(null));
            }
        });
    }
}
