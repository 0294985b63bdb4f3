package download;

/** Progress of a download, in percent; called on the downloading thread. */
public interface ProgressCallback {
    void onProgress(int progress);
}
