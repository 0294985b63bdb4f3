/*
 * execute queues load on TaskRunner's single background thread, so loads run one at a time in call
 * order. load answers first from the per-type copy in the cache folder, then from the server when
 * needed. answer parses the JSON into wallpapers and categories, resolves their addresses against
 * the server base, and posts the result to the main thread, where the callback runs. The server's
 * JSON is written over the copy only after it has parsed.
 */
package w4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.theme.store.utils.StoreClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import a4.WallpaperCategory;
import effect.overlay.JalraRoManager;
import tasks.TaskRunner;

/**
 * Loads a wallpaper catalogue (wallpaper/catalogue_TYPE.json of the catalogue server) off the UI
 * thread and answers on it: the copy kept from the last load comes first (onSuccess); with refresh,
 * or with no copy, the server's follows (onUpdate after a copy, else onSuccess) and is kept.
 * onFailure only when nothing could be shown. Relative addresses in it are taken from the server's.
 */
public class WallpaperLoader {
    public interface LoadCallback {
        void onFailure(Exception e);

        void onSuccess(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories);

        void onUpdate(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int type;
    private final boolean refresh;
    /**
     * Read on the background thread when results are posted, so it must be set before execute;
     * with none, the results are dropped.
     */
    private LoadCallback callback;

    public WallpaperLoader(Context context, int type, boolean refresh) {
        this.context = context.getApplicationContext();
        this.type = type;
        this.refresh = refresh;
    }

    public void setLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.execute(this::load);
    }

    private void load() {
        File kept = new File(context.getCacheDir(), "wallpaper_catalogue_" + type + ".json");
        String base = StoreClient.url(context, "");
        boolean shown = false;
        if (kept.isFile()) {
            try {
                // A read or parse failure leaves shown false, so the server is asked next, and a
                // failure there reaches onFailure.
                answer(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8), base, false);
                shown = true;
            } catch (Exception e) {
                // A damaged copy: the server's replaces it.
            }
        }
        // A shown copy without refresh ends the load with no network request.
        if (shown && !refresh) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "wallpaper/catalogue_" + type + ".json").openConnection();
            String json;
            // HttpURLConnection throws here on an error status, which lands in the catch below.
            try (InputStream in = connection.getInputStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
            answer(json, base, shown);
            Files.write(kept.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // After a copy has been shown, a server failure stays silent and the copy's list
            // remains.
            if (!shown && callback != null) {
                MAIN.post(() -> callback.onFailure(e));
            }
        }
    }

    private void answer(String json, String base, boolean update) throws Exception {
        ArrayList<WallpaperItem> wallpapers = JalraRoManager.parseWallpapers(json);
        for (WallpaperItem item : wallpapers) {
            item.setUrl(resolve(base, item.getUrl()));
            item.setPreview(resolve(base, item.getPreview()));
            item.setThumbUrl(resolve(base, item.getThumbUrl()));
        }
        ArrayList<WallpaperCategory> categories = new ArrayList<>();
        // A missing categories array gives an empty list; a category without a name gets an empty
        // string from optString.
        JSONArray array = new JSONObject(json).optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            categories.add(new WallpaperCategory(array.getJSONObject(i).optString("name")));
        }
        if (callback != null) {
            MAIN.post(() -> {
                if (update) {
                    callback.onUpdate(wallpapers, categories);
                } else {
                    callback.onSuccess(wallpapers, categories);
                }
            });
        }
    }

    private static String resolve(String base, String address) throws Exception {
        // Relative addresses join the base. With a base path ending in /store/, img/a.jpg becomes
        // …/store/img/a.jpg, while /img/a.jpg drops /store. Absolute addresses and null or empty
        // values pass unchanged.
        return address == null || address.isEmpty() ? address : new URL(new URL(base), address).toString();
    }
}
