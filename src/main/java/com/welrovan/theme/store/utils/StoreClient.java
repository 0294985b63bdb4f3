package com.welrovan.theme.store.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.model.s10.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import download.ProgressCallback;
import tasks.TaskRunner;

/**
 * The store's catalogue server: its base URL is the setting catalogue.url (a system property,
 * default the string catalogue_url); loads and downloads run off the main thread and answer on it.
 */
public final class StoreClient {
    public interface Result<T> {
        void onResult(T value);
    }

    public static String url(Context context, String path) {
        return System.getProperty("catalogue.url", context.getString(R.string.catalogue_url)) + path;
    }

    /** The text at path on the server, or null when it cannot be read. */
    public static void load(Context context, String path, Result<String> result) {
        String url = url(context, path);
        TaskRunner.execute(() -> {
            String text = null;
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(in, bytes, 0, null, 0, 1);
                text = bytes.toString(StandardCharsets.UTF_8.name());
            } catch (IOException ignored) {
            }
            String value = text;
            new Handler(Looper.getMainLooper()).post(() -> result.onResult(value));
        });
    }

    /** Downloads each path to its target in turn, reporting the overall percent; done tells whether all arrived. */
    public static void download(Context context, List<String> paths, List<File> targets, ProgressCallback progress,
            Result<Boolean> done) {
        String base = url(context, "");
        TaskRunner.execute(() -> {
            boolean ok = true;
            for (int i = 0; ok && i < paths.size(); i++) {
                File target = targets.get(i);
                target.getParentFile().mkdirs();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + paths.get(i)).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        copy(in, out, connection.getContentLength(), progress, i, paths.size());
                    }
                } catch (IOException e) {
                    target.delete();
                    ok = false;
                }
            }
            boolean success = ok;
            new Handler(Looper.getMainLooper()).post(() -> done.onResult(success));
        });
    }

    private static void copy(InputStream in, OutputStream out, int length, ProgressCallback progress, int index, int count)
            throws IOException {
        byte[] buffer = new byte[8192];
        long read = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            read += n;
            if (progress != null && length > 0) progress.onProgress((int) ((index * 100 + read * 100 / length) / count));
        }
    }
}
