package tasks;

/** Told on the UI thread when a TaskExecutor task has run. */
public interface TaskCallback {
    void back(String result);
}
