/*
 * Manages live-wallpaper effect packages on disk and the catalogues of built-in effects. Each
 * package is a folder under the app's external files directory that holds cfg.txt plus images or
 * media. loadEffectList turns such a folder into effect items, and saveEffectConfig does the
 * reverse: it copies resources into the folder, writes cfg.txt and then calls cleanUnusedFiles,
 * which rereads that cfg.txt and deletes whatever it does not name. The get...Effects methods
 * build each built-in list on first call and keep it in a static field, and getAllEffects joins
 * several of them for lookup by name. Favourite and live-wallpaper entries are kept as JSON
 * strings in WallpaperPrefs and edited through addFavoriteJson, removeFavoriteJson and
 * parseWallpapers, which share one set of keys.
 */
package effect.overlay;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tortadex.BackgroundItem;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.bezierclock.BezierClockItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.firework.FireworkItem;
import com.tortadex.footprint.FootPrintItem;
import com.tortadex.gif.GifItem;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.video.VideoItem;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wave.WaveItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r4.WallpaperPrefs;

import util.BuildFlags;

import t3.StoragePermissionHelper;

import t4.FileCopyHelper;

import util.FileHelper;

/**
 * All members are static, and the only shared state is the cached effect lists below. Each list is
 * created on first request and is only assigned inside its own getter, so every caller of the same
 * getter gets the same list and the same item objects.
 */
public final class JalraRoManager {
    /**
     * Cached catalogues, null until their getter first runs. allEffects is filled by getAllEffects
     * through addAll from the other lists, so it holds references to the same item objects rather
     * than copies, and a change to an item made through one list is visible through the other.
     */
    private static ArrayList<JalraRoItem> weatherEffects;
    private static ArrayList<JalraRoItem> flowerEffects;
    private static ArrayList<JalraRoItem> lampEffects;
    private static ArrayList<JalraRoItem> miscEffects;
    private static ArrayList<JalraRoItem> allEffects;
    private static ArrayList<JalraRoItem> leafEffects;
    private static ArrayList<JalraRoItem> lightEffects;
    private static ArrayList<JalraRoItem> waterEffects;
    private static ArrayList<JalraRoItem> pictureEffects;
    private static ArrayList<JalraRoItem> newtonEffects;

    /**
     * Resolves the root of all effect folders: the app's external files directory when the system
     * returns one, otherwise the same layout built by hand under the shared storage root. The
     * hidden .data subfolder is created when it is missing, and the path is returned whether or
     * not mkdirs succeeded. getEffectDir, getWallpaperImagePath and loadEffectList all build on
     * this root.
     */
    public static String getEffectDataDir(Context context) {
        File extDir = context.getExternalFilesDir(null);
        String baseDir;
        if (extDir != null) {
            baseDir = extDir.getAbsolutePath();
        } else {
            // Fallback used when getExternalFilesDir returns null. It rebuilds the
            // Android/data/<package>/files path by hand, so both branches point at the same place
            // whenever shared storage is reachable.
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator +
                    "data" + File.separator + context.getPackageName() + File.separator + "files";
        }
        String dataDir = baseDir + File.separator + ".data";
        File file = new File(dataDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return dataDir;
    }

    /**
     * Folder of a single effect package: the data root plus the name. The folder is neither
     * checked nor created here. For example, the name foo gives <external files>/.data/foo.
     */
    public static String getEffectDir(Context context, String effectName) {
        return getEffectDataDir(context) + File.separator + effectName;
    }

    /**
     * The still picture of an effect folder: back_hd.jpg when there is one, else back.jpg.
     */
    public static String getWallpaperImagePath(Context context, String effectName) {
        // If back_hd.jpg is absent, the back.jpg path is returned even when that file does not
        // exist either, so callers that need a real file must still check it.
        String bg = getEffectDir(context, effectName) + File.separator + "back_hd.jpg";
        return new File(bg).exists() ? bg : getEffectDir(context, effectName) + File.separator + "back.jpg";
    }

    /**
     * Builds the thumbnail path <files>/.thumb/<name>.jpg with the same base-directory fallback as
     * getEffectDataDir. It creates the .thumb folder on demand but not the file. The .jpg suffix
     * is always appended, so name must come without an extension: the name rain gives
     * .thumb/rain.jpg.
     */
    public static String getThumbPath(Context context, String name) {
        File extDir = context.getExternalFilesDir(null);
        String baseDir;
        if (extDir != null) {
            baseDir = extDir.getAbsolutePath();
        } else {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator +
                    "data" + File.separator + context.getPackageName() + File.separator + "files";
        }
        String thumbDir = baseDir + File.separator + ".thumb";
        File file = new File(thumbDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return thumbDir + File.separator + name + ".jpg";
    }

    /**
     * Linear scan by name with TextUtils.equals, so a null name matches an item whose name is also
     * null. An empty list returns false, and a null list throws a NullPointerException from the
     * for-each loop.
     */
    public static boolean containsEffectName(String name, ArrayList<JalraRoItem> effectItems) {
        for (JalraRoItem item : effectItems) {
            if (TextUtils.equals(item.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds or replaces the item in the live-wallpaper JSON held in WallpaperPrefs, using the same
     * entry encoding as favourites. A JSONException from addFavoriteJson is only printed, and in
     * that case nothing is written back.
     */
    public static void saveLiveWallpaperFavorite(Context context, WallpaperItem item) {
        try {
            String newJson = addFavoriteJson(WallpaperPrefs.getLiveWallpaperData(context), item);
            WallpaperPrefs.setLiveWallpaperData(context, newJson, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new {"wallpapers": [...]} document with item inserted or updated. Input that is
     * empty, or that does not parse into that shape, is treated as an empty list, so old entries
     * are dropped instead of causing a failure. An entry with the same name is overwritten in
     * place and keeps its position; otherwise the new entry is appended. Example: stored [a, b]
     * plus b gives [a, b'], and plus c gives [a, b, c].
     */
    public static String addFavoriteJson(String inputJson, WallpaperItem item) throws JSONException {
        JSONArray wallpaperArray;

        if (TextUtils.isEmpty(inputJson)) {
            wallpaperArray = new JSONArray();
        } else {
            try {
                wallpaperArray = new JSONObject(inputJson).getJSONArray("wallpapers");
            } catch (JSONException e) {
                e.printStackTrace();
                wallpaperArray = new JSONArray();
            }
        }

        // When several stored entries share the name, the loop below leaves indexToReplace at the
        // last of them. Only that entry is replaced, and the earlier duplicates stay in the array.
        int indexToReplace = 0;
        boolean isContainItem = false;

        String name = item.getName();
        String url = item.getUrl();
        String preview = item.getPreview();
        int version = item.getVersion();
        long size = item.getSize();
        int likes = item.getLikes();
        int downloads = item.getDownloads();
        int type = item.getType();
        String category = item.getCategory();
        String cn_category = item.getCategoryCn();
        String hd_wallpaper_url = item.getHdWallpaperUrl();
        long hd_wallpaper_size = item.getHdWallpaperSize();
        boolean isDiy = item.isDiy();
        boolean isHdWallpaper = item.isHdWallpaper();
        String thumb_url = item.getThumbUrl();

        JSONArray tabArray;
        // A null tabs array is written as an empty JSON array rather than omitted. parseWallpapers
        // reads an empty array back as null, so a null value survives the round trip.
        String[] tabs = item.getTabs();
        tabArray = new JSONArray();
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabArray.put(tabs[i]);
            }
        }

        //cn_tab
        JSONArray cn_tabArrray;
        String[] cn_tabs = item.getTabsCn();
        cn_tabArrray = new JSONArray();
        if (cn_tabs != null) {
            for (int i = 0; i < cn_tabs.length; i++) {
                cn_tabArrray.put(cn_tabs[i]);
            }
        }

        // These key names must match the ones parseWallpapers reads, or the round trip breaks.
        // With org.json, putting a null value removes the key, so a missing url or category is
        // simply left out and comes back as an empty string from optString. modify_time is stamped
        // with the current time on every add or update.
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("url", url).put("preview", preview).put("version", version).put("tab", tabArray).
                    put("tab_cn", cn_tabArrray).put("is_diy", isDiy).put("thumb_url", thumb_url).put("size", size).
                    put("likes", likes).put("downloads", downloads).put("type", type).put("category", category).put("category_cn", cn_category).
                    put("hd_wallpaper_size", hd_wallpaper_size).put("hd_wallpaper_url", hd_wallpaper_url).put("is_hd_wallpaper", isHdWallpaper).
                    put("modify_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getString throws when a stored entry has no name. That JSONException is not caught here
        // and propagates to the caller, unlike the parse failure handled above.
        for (int i = 0; i < wallpaperArray.length(); i++) {
            if (TextUtils.equals(wallpaperArray.getJSONObject(i).getString("name"), item.getName())) {
                isContainItem = true;
                indexToReplace = i;
            }
        }

        if (!isContainItem) {
            wallpaperArray.put(json);
        } else {
            // put(index, value) overwrites the slot at indexToReplace rather than inserting, so
            // the array length stays the same on an update.
            wallpaperArray.put(indexToReplace, json);
        }

        JSONObject object = new JSONObject();
        object.put("wallpapers", wallpaperArray);
        return object.toString();
    }

    /**
     * Reads the favourites JSON directly from the pref key pref_favorite_wallpaper_data, with an
     * empty default so that a first call starts a new list. The updated document is saved through
     * setFavoriteWallpaperData. On a JSON error the stack trace is printed and the stored value is
     * left as it was.
     */
    public static void addFavorite(Context context, WallpaperItem item) {
        try {
            String oldJson = WallpaperPrefs.getPrefs(context).getString("pref_favorite_wallpaper_data", "");
            String newJson = addFavoriteJson(oldJson, item);
            WallpaperPrefs.setFavoriteWallpaperData(context, newJson, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the document with every entry named like item removed. Unlike addFavoriteJson, this
     * removes all duplicates, not just the last one. Kept entries are copied through their string
     * form and reparsed into a fresh array. When no entry matches, the originally parsed array is
     * reused unchanged. Empty or unparseable input yields {"wallpapers":[]}.
     */
    public static String removeFavoriteJson(String inputJson, WallpaperItem item) throws JSONException {
        JSONArray wallpaperArray;

        if (TextUtils.isEmpty(inputJson)) {
            wallpaperArray = new JSONArray();
        } else {
            try {
                wallpaperArray = new JSONObject(inputJson).getJSONArray("wallpapers");
            } catch (JSONException e) {
                e.printStackTrace();
                wallpaperArray = new JSONArray();
            }
        }

        ArrayList<String> wallpapers = new ArrayList<>();
        boolean isContainItem = false;
        for (int i = 0; i < wallpaperArray.length(); i++) {
            JSONObject object = wallpaperArray.getJSONObject(i);
            // Example: stored names [a, b, a] with item a leave [b]. An entry without a name makes
            // getString throw out of the method.
            if (!TextUtils.equals(wallpaperArray.getJSONObject(i).getString("name"), item.getName())) {
                wallpapers.add(object.toString());
            } else {
                isContainItem = true;
            }
        }

        if (isContainItem) {
            wallpaperArray = new JSONArray();
            for (int i = 0; i < wallpapers.size(); i++) {
                wallpaperArray.put(new JSONObject(wallpapers.get(i)));
            }
        }

        JSONObject object = new JSONObject();
        object.put("wallpapers", wallpaperArray);
        return object.toString();
    }

    /**
     * Mirror of addFavorite on the same pref key. Removing a name that is not stored still writes
     * the document back, with its entries unchanged.
     */
    public static void removeFavorite(Context context, WallpaperItem item) {
        try {
            String oldJson = WallpaperPrefs.getPrefs(context).getString("pref_favorite_wallpaper_data", "");
            String newJson = removeFavoriteJson(oldJson, item);
            WallpaperPrefs.setFavoriteWallpaperData(context, newJson, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of addFavoriteJson: turns a {"wallpapers": [...]} string into WallpaperItem objects
     * in array order. Unlike the writers, it does not tolerate bad input, so malformed JSON or a
     * missing wallpapers array throws JSONException to the caller. Within each entry every field
     * is optional and falls back to 0, false or an empty string.
     */
    public static ArrayList<WallpaperItem> parseWallpapers(String json) throws JSONException {
        ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        JSONObject infoJson = new JSONObject(json);
        JSONArray array = infoJson.getJSONArray("wallpapers");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.getJSONObject(i);

            JSONArray tabArray;
            String[] tabs;
            JSONArray cn_tabArray;
            String[] cn_tabs;
            String name = object.optString("name");
            String url = object.optString("url");
            String preview = object.optString("preview");
            int version = object.optInt("version");
            boolean isDiy = object.optBoolean("is_diy");
            String thumb_url = object.optString("thumb_url");
            long size = object.optLong("size");
            int likes = object.optInt("likes");
            int downloads = object.optInt("downloads");
            int type = object.optInt("type", 0);
            String category = object.optString("category", "");
            String cn_category = object.optString("category_cn", "");
            String hdWallpaperUrl = object.optString("hd_wallpaper_url", "");
            long hdWallpaperSize = object.optLong("hd_wallpaper_size", 0);
            boolean isHdWallpaper = object.optBoolean("is_hd_wallpaper");
            long modifyTime = object.optLong("modify_time");
            // A missing or empty tab array becomes null rather than a zero-length array, so
            // callers of getTabs and getTabsCn must handle null.
            tabArray = object.optJSONArray("tab");
            if (tabArray != null && tabArray.length() > 0) {
                tabs = new String[tabArray.length()];
                for (int j = 0; j < tabArray.length(); j++) {
                    tabs[j] = tabArray.getString(j);
                }
            } else {
                tabs = null;
            }

            //cn_tab
            cn_tabArray = object.optJSONArray("tab_cn");
            if (cn_tabArray != null && cn_tabArray.length() > 0) {
                cn_tabs = new String[cn_tabArray.length()];
                for (int j = 0; j < cn_tabArray.length(); j++) {
                    cn_tabs[j] = cn_tabArray.getString(j);
                }
            } else {
                cn_tabs = null;
            }

            // Items are created in stored order. addFavoriteJson keeps an updated entry at its old
            // position, so list position follows the order in which names were first added.
            WallpaperItem wallpaperItem = new WallpaperItem(name);
            wallpaperItem.setPreview(preview);
            wallpaperItem.setUrl(url);
            wallpaperItem.setVersion(version);
            wallpaperItem.setTabs(tabs);
            wallpaperItem.setTabsCn(cn_tabs);
            wallpaperItem.setDiy(isDiy);
            wallpaperItem.setThumbUrl(thumb_url);
            wallpaperItem.setDownloads(downloads);
            wallpaperItem.setSize(size);
            wallpaperItem.setLikes(likes);
            wallpaperItem.setType(type);
            wallpaperItem.setCategory(category);
            wallpaperItem.setCategoryCn(cn_category);
            wallpaperItem.setHdWallpaperUrl(hdWallpaperUrl);
            wallpaperItem.setHdWallpaperSize(hdWallpaperSize);
            wallpaperItem.setHdWallpaper(isHdWallpaper);
            wallpaperItem.setModifyTime(modifyTime);
            // is_prime and is_selected are read here but are not written by addFavoriteJson. Items
            // that were stored through that method therefore load with both flags false.
            wallpaperItem.setPrime(object.optBoolean("is_prime"));
            wallpaperItem.setSelected(object.optBoolean("is_selected"));
            wallpapers.add(wallpaperItem);
        }
        return wallpapers;
    }

    /**
     * Center-crops bitmap to the 360:540 shape, scales it to exactly 360x540 and writes it as
     * JPEG; a null bitmap writes nothing. An input wider than the target keeps its full height and
     * trims equal margins left and right. Otherwise the full width is kept and the top and bottom
     * are trimmed.
     */
    public static void saveCroppedBitmap(Bitmap bitmap, String filePath) {
        final int SCREEN_WIDTH = 360;
        final int SCREEN_HEIGHT = 540;
        if (bitmap == null) {
            return;
        }

        int l;
        int t;
        // Wide example: 1200x1200 has ratio 1.0 ≥ 0.667, so scale = 1200/540 ≈ 2.222 and l =
        // (int)(1200 − 800)/2 = 200, and the source rectangle is (200,0,1000,1200). Tall example:
        // 1080x1920 has ratio 0.5625, so scale = 1080/360 = 3 and t = (1920 − 1620)/2 = 150, and
        // the source rectangle is (0,150,1080,1770).
        if (bitmap.getWidth() * 1.f / bitmap.getHeight() >= SCREEN_WIDTH * 1.f / SCREEN_HEIGHT) {
            float scale = bitmap.getHeight() * 1.f / SCREEN_HEIGHT;
            l = (int) (bitmap.getWidth() - SCREEN_WIDTH * scale) / 2;
            t = 0;
        } else {
            float scale = bitmap.getWidth() * 1.f / SCREEN_WIDTH;
            t = (int) (bitmap.getHeight() - SCREEN_HEIGHT * scale) / 2;
            l = 0;
        }

        Bitmap croppedBitmap = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);
        // The source rectangle ends at width−l and height−t, so it is centred. drawBitmap scales
        // it onto the whole destination, so any rounding in l or t changes the aspect very
        // slightly instead of leaving blank edges.
        canvas.drawBitmap(bitmap, new Rect(l, t, bitmap.getWidth() - l, bitmap.getHeight() - t),
                new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT), null);
        canvas.setBitmap(null);

        // The input bitmap is neither changed nor recycled, so its owner is still responsible for
        // it.
        FileHelper.saveBitmap(filePath, croppedBitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 获取特效列表
     *
     * @param type    特效类型
     * @param dirName 特效文件夹名称
     * @return 特效列表
     */
    public static ArrayList<JalraRoItem> loadEffectList(Context context, int type, String dirName) {
        // Builds the item list for one effect folder according to type. It returns an empty list
        // whenever the needed files or pref entries are missing. Types 1, 2 and 4 take
        // ';'-separated paths saved in WallpaperPrefs under dirName, types 3 and 5 only check for
        // files, and every other value parses cfg.txt. The folder path is resolved up front, even
        // for types that never use it.
        String effectDir = getEffectDir(context, dirName);

        ArrayList<JalraRoItem> effectItems = new ArrayList<>();
        // Types 1 and 4 both yield a single ParallaxItem built from the stored paths. Example: a
        // stored value a.png;b.png becomes filePaths {a.png, b.png}. An empty or missing value
        // yields an empty list.
        if (type == 1) {
            String path = WallpaperPrefs.getEffectFilePaths(context, dirName);
            if (!TextUtils.isEmpty(path)) {
                JalraRoItem item = new ParallaxItem(dirName);
                item.setFilePaths(path.split(";"));
                effectItems.add(item);
            }
        } else if (type == 2) {
            String path = WallpaperPrefs.getEffectFilePaths(context, dirName);
            if (!TextUtils.isEmpty(path)) {
                JalraRoItem item = new VideoItem(dirName);
                item.setFilePaths(path.split(";"));
                effectItems.add(item);
            }
        } else if (type == 3) {
            // A PicMotionItem is produced only when both cfg.txt and back.jpg exist. This branch
            // does not consider back_hd.jpg, unlike the default branch.
            String cfg = effectDir + File.separator + "cfg.txt";
            String bg = effectDir + File.separator + "back.jpg";

            File cfgFile = new File(cfg);
            File bgFile = new File(bg);
            if (cfgFile.exists() && bgFile.exists()) {
                PicMotionItem item = new PicMotionItem(dirName);
                item.bgPath = bg;
                item.cfgPath = cfg;
                effectItems.add(item);
            }
        } else if (type == 4) {
            String path = WallpaperPrefs.getEffectFilePaths(context, dirName);
            if (!TextUtils.isEmpty(path)) {
                JalraRoItem item = new ParallaxItem(dirName);
                item.setFilePaths(path.split(";"));
                effectItems.add(item);
            }
        } else if (type == 5) {
            // FireworkItem is created without the folder name, so dirName only decides whether
            // back.jpg exists.
            String bg = effectDir + File.separator + "back.jpg";
            if (new File(bg).exists()) {
                effectItems.add(new FireworkItem());
            }
        } else {
            // Prefers back_hd.jpg and falls back to back.jpg without checking that it exists, the
            // same choice getWallpaperImagePath makes.
            String cfg = effectDir + File.separator + "cfg.txt";
            String bg = effectDir + File.separator + "back_hd.jpg";
            File f = new File(bg);
            if (!f.exists()) {
                bg = effectDir + File.separator + "back.jpg";
            }

            try {
                // A JSONException while parsing cfg.txt or any entry aborts the rest of the loop.
                // The items parsed so far stay in the returned list, but no BackgroundItem is
                // added. get... calls below therefore mark keys that must be present, and opt...
                // calls mark optional ones. bgEffect defaults to 0.
                JSONObject object = new JSONObject(FileHelper.readFile(cfg));
                JSONArray effects = object.getJSONArray("effects");
                int bgEffect = object.optInt("bgEffect", 0);
                boolean hasWave = false;

                for (int i = 0; i < effects.length(); i++) {
                    JSONObject effect = effects.getJSONObject(i);
                    String effectClass = effect.optString("effectClass");
                    String effectInstanceName = effect.optString("effectInstanceName");

                    // The entry's effectClass picks a branch. An unknown class, or a fragment
                    // entry whose nested cfg object is missing, leaves data null, and the entry is
                    // skipped without error. Names in effectClassResourceList are relative to the
                    // effect folder and are turned into absolute paths here: for example, 00.png
                    // becomes <effectDir>/00.png.
                    JalraRoItem data = null;
                    // Both quality and effectClassResourceList must be present, otherwise the
                    // whole parse stops.
                    if (effectClass.equals("ball")) {
                        String quality = effect.getString("quality");
                        JSONArray effectClasses = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClasses.length()];
                        for (int j = 0; j < effectClasses.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClasses.getString(j);
                        }
                        WaterDropItem waterDrop = new WaterDropItem(effectInstanceName);
                        waterDrop.setQuality(quality);
                        waterDrop.setFilePaths(classList);
                        data = waterDrop;
                    } else if (effectClass.equals("clock")) {
                        data = new BezierClockItem(effectInstanceName);
                    } else if (effectClass.equals("finger")) {
                        // fingerStyle defaults to 0. The resource list is required and is resolved
                        // against the folder, as in the ball branch.
                        int fingerStyle = effect.optInt("fingerStyle", 0);
                        JSONArray jsonArray = effect.getJSONArray("effectClassResourceList");
                        String[] fingers = new String[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            fingers[j] = effectDir + File.separator + jsonArray.getString(j);
                        }
                        FingerItem item = new FingerItem(effectInstanceName);
                        item.setFingerStyle(fingerStyle);
                        item.setFilePaths(fingers);
                        data = item;
                    } else if (effectClass.equals("gif")) {
                        // frame defaults to 40 and scale to 0 when absent. For a gif file, where
                        // isGifRes is true, the interval and frame-time arrays below are not read
                        // at all.
                        double locationX = effect.optDouble("locationX");
                        double locationY = effect.optDouble("locationY");
                        double scale = effect.optDouble("scale", 0);
                        JSONArray effectClasses = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClasses.length()];
                        for (int j = 0; j < effectClasses.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClasses.getString(j);
                        }

                        boolean isGifRes = effect.optBoolean("isGifRes", false);
                        GifItem item = new GifItem(effectInstanceName);
                        item.setFrameRate(effect.optInt("frame", 40));
                        item.isGifRes = isGifRes;
                        item.scale = (float) scale;

                        if (!isGifRes) {
                            JSONArray gifFrameTimesMs = effect.optJSONArray("gifFrameTimesMs");
                            JSONArray intervalTimes = effect.optJSONArray("intervalTimes");
                            JSONArray intervalPics = effect.optJSONArray("intervalPics");
                            // Intervals are added only when intervalTimes and intervalPics both
                            // exist with equal lengths, pairing element j of each. For example,
                            // times [500] and pics [3] give addInterval(3, 500). A length mismatch
                            // drops every interval without an error.
                            if (intervalTimes != null && intervalPics != null && intervalTimes.length() == intervalPics.length()) {
                                for (int j = 0; j < intervalTimes.length(); j++) {
                                    int intervalTime = intervalTimes.getInt(j);
                                    int intervalPic = intervalPics.getInt(j);
                                    item.addInterval(intervalPic, intervalTime);
                                }
                            }
                            // Frame times are copied as given. Their count is not compared with
                            // the number of frame files here; saveEffectConfig compares them when
                            // it writes the effect back.
                            if (gifFrameTimesMs != null) {
                                int[] delayTimes = new int[gifFrameTimesMs.length()];
                                for (int j = 0; j < gifFrameTimesMs.length(); j++) {
                                    delayTimes[j] = gifFrameTimesMs.getInt(j);
                                }
                                item.frameTimes = delayTimes;
                            }
                        }
                        item.setFilePaths(classList);
                        data = item;
                    } else if (effectClass.equals("particle")) {
                        JSONArray effectClasses = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClasses.length()];
                        for (int j = 0; j < effectClasses.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClasses.getString(j);
                        }

                        JSONArray particleInstanceResourceNumList = effect.getJSONArray("particleInstanceResourceNumList");
                        int[] particleInstanceResourceNum = new int[particleInstanceResourceNumList.length()];
                        for (int j = 0; j < particleInstanceResourceNumList.length(); j++) {
                            particleInstanceResourceNum[j] = particleInstanceResourceNumList.getInt(j);
                        }

                        // particleConfig is kept as the raw JSON text of the array, or an empty
                        // string when the key is absent. saveEffectConfig parses that text back
                        // and leaves the key out when it is empty or invalid.
                        JSONArray particleConfig = effect.optJSONArray("particleConfig");
                        String strParticleConfig = "";
                        if (particleConfig != null) {
                            strParticleConfig = particleConfig.toString();
                        }

                        int blendFunc = effect.optInt("blendFunc", 0);

                        ParticleItem item = new ParticleItem(effectInstanceName);
                        item.setBlendFunc(blendFunc);
                        // A length-one list is stored as a single value. Any other length,
                        // including zero, also requires particleInstanceResourceMoveList, and its
                        // absence aborts the parse. The optional draw-order list stays null when
                        // it is missing or empty.
                        if (particleInstanceResourceNum.length == 1) {
                            item.setResourceNum(particleInstanceResourceNum[0]);
                        } else {
                            JSONArray particleInstanceResourceMoveList = effect.getJSONArray("particleInstanceResourceMoveList");
                            int[] particleInstanceResourceMove = new int[particleInstanceResourceMoveList.length()];
                            for (int j = 0; j < particleInstanceResourceMoveList.length(); j++) {
                                particleInstanceResourceMove[j] = particleInstanceResourceMoveList.getInt(j);
                            }

                            int[] particleDrawOderType = null;
                            JSONArray particleDrawOderTypeList = effect.optJSONArray("particleDrawOderTypeList");
                            if (particleDrawOderTypeList != null && particleDrawOderTypeList.length() > 0) {
                                particleDrawOderType = new int[particleDrawOderTypeList.length()];
                                for (int j = 0; j < particleDrawOderTypeList.length(); j++) {
                                    particleDrawOderType[j] = particleDrawOderTypeList.getInt(j);
                                }
                            }

                            item.setResourceNums(particleInstanceResourceNum);
                            item.setResourceMoves(particleInstanceResourceMove);
                            item.setDrawOrderTypes(particleDrawOderType);
                        }

                        item.setParticleConfig(strParticleConfig);
                        item.setFilePaths(classList);
                        data = item;
                    } else if (effectClass.equals("breathLight")) {
                        JSONArray jsonArray = effect.getJSONArray("colors");
                        int[] colors = new int[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            colors[j] = jsonArray.getInt(j);
                        }
                        int cycleTime = effect.getInt("cycleTime");
                        int breathWidth = effect.getInt("breathWidth");
                        float breathHeight = (float) effect.getDouble("breathHeight");

                        BreathLightItem item = new BreathLightItem(effectInstanceName);
                        item.setColors(colors);
                        item.setCycleTime(cycleTime);
                        item.setBreathWidth(breathWidth);
                        item.setBreathHeight(breathHeight);
                        data = item;
                    } else if (effectClass.equals("newtonCradle")) {
                        // picShape is required here, whereas the picture branch treats it as
                        // optional. picSize defaults to 1 and is narrowed to float.
                        double picSize = effect.optDouble("picSize", 1);
                        int picShape = effect.getInt("picShape");
                        JSONArray effectClasses = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClasses.length()];
                        for (int j = 0; j < effectClasses.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClasses.getString(j);
                        }

                        NewtonCradleItem item = new NewtonCradleItem(effectInstanceName);
                        item.setFilePaths(classList);
                        item.setPicSize((float) picSize);
                        item.setPicShape(picShape);
                        data = item;
                    } else if (effectClass.equals("picture")) {
                        // picSize and picCount default to 1. picRandom, picShape and picEdge
                        // override the item's own values only when their keys are present.
                        double picSize = effect.optDouble("picSize", 1);
                        int picCount = effect.optInt("picCount", 1);
                        JSONArray effectClasses = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClasses.length()];
                        for (int j = 0; j < effectClasses.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClasses.getString(j);
                        }

                        PictureParticleItem item = new PictureParticleItem(effectInstanceName);
                        item.setFilePaths(classList);
                        item.setPicCount(picCount);
                        item.setPicSize((float) picSize);
                        if (effect.has("picRandom")) {
                            item.setPicRandom(effect.getBoolean("picRandom"));
                        }
                        if (effect.has("picShape")) {
                            item.setPicShape(effect.getInt("picShape"));
                        }
                        if (effect.has("picEdge")) {
                            item.setPicEdge(effect.getInt("picEdge"));
                        }
                        data = item;
                    } else if (effectClass.equals("rgbLight")) {
                        JSONArray jsonArray = effect.getJSONArray("colors");
                        int[] colors = new int[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            colors[j] = jsonArray.getInt(j);
                        }

                        int cycleTime = effect.getInt("cycleTime");
                        int borderType = effect.getInt("borderType");
                        int borderWidth = effect.getInt("borderWidth");
                        int topRadius = effect.getInt("topRadius");
                        int bottomRadius = effect.getInt("bottomRadius");
                        boolean enableNotch = effect.getBoolean("enableNotch");

                        RGBLightItem item = new RGBLightItem(effectInstanceName);
                        item.setColors(colors);
                        item.setBorderWidth(borderWidth);
                        item.setCycleTime(cycleTime);
                        item.setBorderType(borderType);
                        item.setTopRadius(topRadius);
                        item.setBottomRadius(bottomRadius);
                        item.setNotchEnabled(enableNotch);

                        if (enableNotch) {
                            int notchTopWidth = effect.getInt("notchTopWidth");
                            int notchBottomWidth = effect.getInt("notchBottomWidth");
                            int notchTopRadius = effect.getInt("notchTopRadius");
                            int notchBottomRadius = effect.getInt("notchBottomRadius");
                            int notchHeight = effect.getInt("notchHeight");

                            item.setNotchTopWidth(notchTopWidth);
                            item.setNotchBottomWidth(notchBottomWidth);
                            item.setNotchTopRadius(notchTopRadius);
                            item.setNotchBottomRadius(notchBottomRadius);
                            item.setNotchHeight(notchHeight);
                        }
                        data = item;
                    } else if (effectClass.equals("foot")) {
                        JSONArray effectClassResourceList = effect.getJSONArray("effectClassResourceList");
                        String[] classList = new String[effectClassResourceList.length()];
                        for (int j = 0; j < effectClassResourceList.length(); j++) {
                            classList[j] = effectDir + File.separator + effectClassResourceList.getString(j);
                        }

                        FootPrintItem item = new FootPrintItem(effectInstanceName);
                        item.setFilePaths(classList);
                        data = item;
                    } else if (effectClass.equals("wave")) {
                        // The wave item receives the background path directly, and hasWave stops
                        // the separate BackgroundItem from being added below.
                        data = new WaveItem(effectInstanceName, bg);
                        hasWave = true;
                    } else if (TextUtils.equals(effectClass, "video_fragment")) {
                        JSONObject videoCfg = effect.optJSONObject("video_fragment_cfg");
                        if(videoCfg != null) {
                            VideoFragmentItem videoItem = new VideoFragmentItem();
                            videoItem.resourcePath = effectDir;
                            videoItem.readConfig(videoCfg);
                            data = videoItem;
                        }
                    } else if (TextUtils.equals(effectClass, "gif_fragment")) {
                        JSONObject gifCfg = effect.optJSONObject("gif_cfg");
                        if(gifCfg != null) {
                            GifItem gifItem = new GifItem();
                            gifItem.resourcePath = effectDir;
                            gifItem.readConfig(gifCfg);
                            data = gifItem;
                        }
                    } else if (TextUtils.equals(effectClass, "photo_fragment")) {
                        JSONObject photoCfg = effect.optJSONObject("photo_fragment_cfg");
                        if(photoCfg != null) {
                            PhotoItem item = new PhotoItem();
                            item.resourcePath = effectDir;
                            item.readConfig(photoCfg);
                            data = item;
                        }
                    } else if (TextUtils.equals(effectClass, "image_3d_mesh")) {
                        // The nested key is spelled Image_3d_mesh_cfg with a capital I, the same
                        // spelling saveEffectConfig and cleanUnusedFiles use. An empty file_name
                        // skips the entry.
                        JSONObject meshCfg = effect.optJSONObject("Image_3d_mesh_cfg");
                        if (meshCfg != null) {
                            String fileName = meshCfg.optString("file_name");
                            if (!TextUtils.isEmpty(fileName)) {
                                Image3dMeshItem image3dMesh = new Image3dMeshItem();
                                image3dMesh.resourcePath = effectDir;
                                image3dMesh.setFileName(fileName);
                                data = image3dMesh;
                            }
                        }
                    } else if (TextUtils.equals(effectClass, "parallax")) {
                        JSONObject parallaxCfg = effect.optJSONObject("parallax_bg_cfg");
                        if (parallaxCfg != null) {
                            String fileName = parallaxCfg.optString("file_name");
                            if (!TextUtils.isEmpty(fileName)) {
                                ParallaxItem parallaxItem = new ParallaxItem();
                                parallaxItem.resourcePath = effectDir;
                                parallaxItem.readConfig(parallaxCfg);
                                parallaxItem.setFileName(fileName);

                                // Layers are the .png and .jpg files directly inside
                                // <effectDir>/<file_name>. File.list gives no guaranteed order, so
                                // layer order follows the file system. If the folder cannot be
                                // listed, the item is still added, with no file paths set.
                                File layersDir = new File(effectDir, fileName);
                                String[] images = layersDir.list();
                                if (images != null) {
                                    ArrayList<String> imageList = new ArrayList<>();
                                    for (String image : images) {
                                        if(image.endsWith(".png") || image.endsWith(".jpg")) {
                                            imageList.add(layersDir.getAbsolutePath() + File.separator + image);
                                        }
                                    }
                                    parallaxItem.setFilePaths(imageList.toArray(new String[imageList.size()]));
                                }
                                data = parallaxItem;
                            }
                        }
                    }

                    if (data != null) {
                        effectItems.add(data);
                    }
                }

                // 检查是否有动态特效
                boolean hasDynamicEffect = hasDynamicEffect(effectItems);
                boolean hasImage3dMesh = hasImage3dMesh(effectItems);
                // 检查是否有视差特效
                boolean hasParallax = false;
                for (JalraRoItem item : effectItems) {
                    if (item instanceof ParallaxItem) {
                        hasParallax = true;
                        break;
                    }
                }
                // 如果没有水波、3D网格或视差特效，则加入背景图，否则不加
                if (!hasWave && !hasImage3dMesh && !hasParallax) {
                    BackgroundItem item = new BackgroundItem(bg, hasDynamicEffect);
                    item.setBgEffect(bgEffect);
                    effectItems.add(0, item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return effectItems;
    }

    /**
     * Light catalogue, cached in lightEffects. Like every catalogue here, its first entry is a
     * placeholder named none. neon_light is a separate BreathLightItem object from the lamp list's
     * lamb1, even though both use the same icon.
     */
    public static ArrayList<JalraRoItem> getLightEffects() {
        if(lightEffects != null) {
            return lightEffects;
        }
        lightEffects = new ArrayList<>();
        lightEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));
        int[] colors = { 0xfffd0000, 0xffffff01, 0xff01ff01, 0xff01ffff, 0xff0101fe, 0xffff01fe, 0xfffd0000 };
        lightEffects.add(new RGBLightItem(R.drawable.ic_marquee1, R.string.live_effect_marquee, "marquee", colors, 2500, 0, 10));
        lightEffects.add(new BreathLightItem(R.drawable.ic_lamp1, R.string.live_effect_neon_light, "neon_light",
                new int[]{0xffff6565, 0xffffff01, 0xff01ff01, 0xff01ffff, 0xff655ffe, 0xffff01fe}));
        return lightEffects;
    }

    /**
     * Flower catalogue, cached in flowerEffects although the getter is named for peach. Entries
     * use either one trailing int or two int arrays, and the array pairs need not match the
     * drawable count: sunflower passes one drawable with arrays of two values.
     */
    public static ArrayList<JalraRoItem> getPeachEffects() {
        if (flowerEffects != null) {
            return flowerEffects;
        }
        flowerEffects = new ArrayList<>();
        flowerEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));

        int[] resList = new int[]{R.drawable.particle_peach2_1, R.drawable.particle_peach2_2, R.drawable.particle_peach2_3,
                R.drawable.particle_peach2_4, R.drawable.particle_peach2_5, R.drawable.particle_peach2_6};
        flowerEffects.add(new ParticleItem(R.drawable.ic_peach1, R.string.live_effect_peach1, resList, "peach_blossom1", 10));

        resList = new int[]{R.drawable.particle_peach1_1, R.drawable.particle_peach1_2, R.drawable.particle_peach1_3,
                R.drawable.particle_peach1_4};
        flowerEffects.add(new ParticleItem(R.drawable.ic_peach2, R.string.live_effect_peach2, resList, "peach_blossom2", 6));

        resList = new int[]{R.drawable.particle_rose2_1, R.drawable.particle_rose2_2, R.drawable.particle_rose2_3,
                R.drawable.particle_rose2_4, R.drawable.particle_rose2_5};
        flowerEffects.add(new ParticleItem(R.drawable.ic_rose2, R.string.live_effect_rose2, resList, "rose2", 10));

        resList = new int[]{R.drawable.particle_lotus_1, R.drawable.particle_lotus_2, R.drawable.particle_lotus_3,
                R.drawable.particle_lotus_4, R.drawable.particle_lotus_5, R.drawable.particle_lotus_6};
        flowerEffects.add(new ParticleItem(R.drawable.ic_lotus_lamp, R.string.live_effect_lotus_lamp, resList, "lotus_lamp", 6));

        resList = new int[]{R.drawable.partic_rose1, R.drawable.partic_rose2, R.drawable.partic_rose3};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower, R.string.live_effect_rose, resList, "rose", 20));

        resList = new int[]{R.drawable.particle_flower1_2, R.drawable.particle_flower1_3};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower1, R.string.live_effect_flower1, resList, "petal", 20));

        resList = new int[]{R.drawable.particle_flower2_1, R.drawable.particle_flower2_2, R.drawable.particle_flower2_3};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower2, R.string.live_effect_flower2, resList, "cosmos", 20));

        resList = new int[]{R.drawable.particle_sunflower};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower3, R.string.live_effect_flower3, resList, "sunflower", new int[]{8, 1}, new int[]{0, 0}));

        resList = new int[]{R.drawable.particle_flower4_1, R.drawable.particle_flower4_2, R.drawable.particle_flower4_3};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower4, R.string.live_effect_flower4, resList, "turpeth",
                new int[]{1, 1, 1, 1, 1, 1, 1}, new int[]{0, 1, 2, 2, 2, 2, 2}));

        resList = new int[]{R.drawable.particle_flower5_1, R.drawable.particle_flower5_2,
                R.drawable.particle_flower5_3, R.drawable.particle_flower5_4, R.drawable.particle_flower5_5};
        flowerEffects.add(new ParticleItem(R.drawable.ic_flower5, R.string.live_effect_flower5, resList, "sakura", 15));

        return flowerEffects;
    }

    /**
     * Searches only the given list, but on a miss it falls back to element 0 of getAllEffects
     * rather than of that list, which is the weather catalogue's none item. A miss therefore never
     * returns null, and it forces every catalogue in getAllEffects to be built.
     */
    public static JalraRoItem findEffectInList(String effectName, ArrayList<JalraRoItem> effectList) {
        for (JalraRoItem item : effectList) {
            if (TextUtils.equals(item.getName(), effectName)) {
                return item;
            }
        }
        return getAllEffects().get(0);
    }

    /**
     * Every catalogue starts with an item named none, so allEffects holds several of them, and a
     * lookup of none returns the first one, from the weather list. The same item is returned for
     * any name that is not found.
     */
    public static JalraRoItem findEffectByName(String effectName) {
        ArrayList<JalraRoItem> allEffects = getAllEffects();
        for (JalraRoItem item : allEffects) {
            if (TextUtils.equals(item.getName(), effectName)) {
                return item;
            }
        }
        return allEffects.get(0);
    }

    /**
     * The concatenation order decides which item is the fallback and which of several same-named
     * items findEffectByName returns. getLampEffects is not included, so the lamb entries cannot
     * be found by name. Each sub-getter builds its own cache as a side effect.
     */
    public static ArrayList<JalraRoItem> getAllEffects() {
        if (allEffects != null) {
            return allEffects;
        }
        allEffects = new ArrayList<>();
        allEffects.addAll(getWeatherEffects());
        allEffects.addAll(getPeachEffects());
        allEffects.addAll(getLeafEffects());
        allEffects.addAll(getMiscEffects());
        allEffects.addAll(getLightEffects());
        allEffects.addAll(getPictureEffects());
        allEffects.addAll(getWaterEffects());
        allEffects.addAll(getNewtonEffects());
        return allEffects;
    }

    /**
     * Leaf catalogue. dandelion2 and dandelion share the icon ic_leaves1. In the two-array entries
     * the array length differs from the drawable count: willow passes five drawables with two
     * arrays of ten values.
     */
    public static ArrayList<JalraRoItem> getLeafEffects() {
        if (leafEffects != null) {
            return leafEffects;
        }
        leafEffects = new ArrayList<>();
        leafEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));

        int[] resList = new int[]{R.drawable.particle_dandelion2};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves1, R.string.live_effect_dandelion2, resList, "dandelion2", 2));

        resList = new int[]{R.drawable.particle_red_leaves1, R.drawable.particle_red_leaves2};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves, R.string.live_effect_leaves0, resList, "red_leaves", new int[]{1, 1, 1}, new int[]{1, 1, 0}));

        resList = new int[]{R.drawable.particle_dandelion1, R.drawable.particle_dandelion2};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves1, R.string.live_effect_leaves1, resList, "dandelion", new int[]{4, 1}, new int[]{1, 0}));

        resList = new int[]{R.drawable.particle_leaves2_1, R.drawable.particle_leaves2_2, R.drawable.particle_leaves2_3};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves2, R.string.live_effect_leaves2, resList, "maple", 20));

        resList = new int[]{R.drawable.particle_leaves3_1, R.drawable.particle_leaves3_2, R.drawable.particle_leaves3_3};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves3, R.string.live_effect_leaves3, resList, "ginkgo", 20));

        resList = new int[]{R.drawable.particle_leaves4_1, R.drawable.particle_leaves4_2};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves4, R.string.live_effect_leaves4, resList, "lotus",
                new int[]{1, 1, 1, 1}, new int[]{0, 1, 0, 1}));

        resList = new int[]{R.drawable.particle_leaves5_1};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves5, R.string.live_effect_leaves5, resList, "clover", 1));

        resList = new int[]{R.drawable.particle_willow1, R.drawable.particle_willow2, R.drawable.particle_willow3,
                R.drawable.particle_willow4, R.drawable.particle_willow5};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves7, R.string.live_effect_leaves7, resList, "willow",
                new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new int[]{1, 3, 2, 1, 4, 2, 0, 1, 1, 0}));

        resList = new int[]{R.drawable.particle_leaves8_1, R.drawable.particle_leaves8_2};
        leafEffects.add(new ParticleItem(R.drawable.ic_leaves8, R.string.live_effect_leaves8, resList, "fan_palm",
                new int[]{1, 1, 1, 1}, new int[]{0, 0, 0, 0}));

        return leafEffects;
    }

    /**
     * Lamp catalogue of BreathLightItem entries. It is reachable only through this getter, because
     * getAllEffects does not include it. The names are spelled lamb1 to lamb4, and any stored
     * reference must use that exact spelling.
     */
    public static ArrayList<JalraRoItem> getLampEffects() {
        if (lampEffects != null) {
            return lampEffects;
        }
        lampEffects = new ArrayList<>();

        lampEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));
        lampEffects.add(new BreathLightItem(R.drawable.ic_lamp1, R.string.live_effect_lamp1, "lamb1",
                new int[]{0xffff6565, 0xffffff01, 0xff01ff01, 0xff01ffff, 0xff655ffe, 0xffff01fe}));
        lampEffects.add(new BreathLightItem(R.drawable.ic_lamp2, R.string.live_effect_lamp2, "lamb2", new int[]{0xff7d79f4}));
        lampEffects.add(new BreathLightItem(R.drawable.ic_lamp3, R.string.live_effect_lamp3, "lamb3", new int[]{0xffff6565}));
        lampEffects.add(new BreathLightItem(R.drawable.ic_lamp4, R.string.live_effect_lamp4, "lamb4", new int[]{0xffe0e9e0}));

        return lampEffects;
    }

    /**
     * Mixed catalogue of water-drop, gif, clock and footprint items; each WaterDropItem passes a
     * quality string of low or high. The last gif passes twelve frames and twelve frame times, the
     * equal-count case that saveEffectConfig keeps instead of resetting every time to 60.
     */
    public static ArrayList<JalraRoItem> getWaterEffects() {
        if (waterEffects != null) {
            return waterEffects;
        }
        waterEffects = new ArrayList<>();
        waterEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));
        waterEffects.add(new WaterDropItem(R.drawable.ic_bird, R.string.live_effect_naughty_bird, R.drawable.blooba_bird, "bird", "low"));
        waterEffects.add(new GifItem(0));
        waterEffects.add(new WaterDropItem(R.drawable.ic_waterdrop, R.string.live_effect_waterdrop, R.drawable.blooba_bubble, "waterdrop", "high"));
        waterEffects.add(new WaterDropItem(R.drawable.ic_laugh, R.string.live_effect_laugh, R.drawable.blooba_laugh, "laugh", "low"));
        waterEffects.add(new WaterDropItem(R.drawable.ic_pathetic, R.string.live_effect_pathetic, R.drawable.blooba_pathetic, "blooba_pathetic", "low"));
        waterEffects.add(new WaterDropItem(R.drawable.ic_color, R.string.live_effect_color, R.drawable.blooba_color, "blooba_color", "low"));
        waterEffects.add(new WaterDropItem(R.drawable.ic_cool, R.string.live_effect_cool, R.drawable.blooba_cool, "blooba_cool", "low"));
        waterEffects.add(new BezierClockItem());
        waterEffects.add(new FootPrintItem(R.drawable.ic_foot, R.string.live_effect_foot, "footprint", new int[]{R.drawable.foot_left, R.drawable.foot_right}));
        waterEffects.add(new FootPrintItem(R.drawable.ic_foot_cat, R.string.live_effect_foot_cat, "footprint_cat", new int[]{R.drawable.foot_cat}));
        waterEffects.add(new GifItem(new int[]{
                R.drawable.water1, R.drawable.water2, R.drawable.water3, R.drawable.water4, R.drawable.water5,
                R.drawable.water6, R.drawable.water7, R.drawable.water8, R.drawable.water9, R.drawable.water10,
                R.drawable.water11, R.drawable.water12
        }, new int[]{66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66}));

        return waterEffects;
    }

    /**
     * Miscellaneous catalogue. A resource array may repeat a drawable: blow_bubbles lists
     * particle_bubble twice.
     */
    public static ArrayList<JalraRoItem> getMiscEffects() {
        if (miscEffects != null) {
            return miscEffects;
        }
        miscEffects = new ArrayList<>();
        miscEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));
        miscEffects.add(new VideoFragmentItem(0));

        int[] resList = new int[]{R.drawable.particle_firefly1, R.drawable.particle_firefly2};
        miscEffects.add(new ParticleItem(R.drawable.ic_firefly, R.string.live_effect_firefly, resList, "firefly", 24));
        miscEffects.add(new WaveItem());

        resList = new int[]{R.drawable.particle_bubble, R.drawable.particle_bubble, R.drawable.particle_bubble2,
                R.drawable.particle_bubble3, R.drawable.particle_bubble4, R.drawable.particle_bubble5};
        miscEffects.add(new ParticleItem(R.drawable.ic_blow_bubble, R.string.live_effect_blow_bubbles, resList, "blow_bubbles", 10));

        resList = new int[]{R.drawable.particle_music, R.drawable.particle_music2, R.drawable.particle_music3,
                R.drawable.particle_music4, R.drawable.particle_music5};
        miscEffects.add(new ParticleItem(R.drawable.ic_music, R.string.live_effect_music, resList, "music", 15));

        resList = new int[]{R.drawable.particle_rock_music1, R.drawable.particle_rock_music2, R.drawable.particle_rock_music3,
                R.drawable.particle_rock_music4, R.drawable.particle_rock_music5, R.drawable.particle_rock_music6, R.drawable.particle_rock_music7,
                R.drawable.particle_rock_music8, R.drawable.particle_rock_music9, R.drawable.particle_rock_music10, R.drawable.particle_rock_music11};
        miscEffects.add(new ParticleItem(R.drawable.ic_rock_music, R.string.live_effect_rock_music, resList, "rock_music", 15));

        resList = new int[]{R.drawable.partic_shining1_0, R.drawable.partic_shining1_1, R.drawable.partic_shining1_2, R.drawable.partic_shining1_3,
                R.drawable.partic_shining1_4, R.drawable.partic_shining1_5, R.drawable.partic_shining1_6, R.drawable.partic_shining1_7};
        miscEffects.add(new ParticleItem(R.drawable.ic_shining1, R.string.live_effect_shinning1, resList, "shining1", 30));

        resList = new int[]{R.drawable.partic_shining2};
        miscEffects.add(new ParticleItem(R.drawable.ic_shining2, R.string.live_effect_shinning2, resList, "shining2", 12));

        resList = new int[]{R.drawable.partic_shining3};
        miscEffects.add(new ParticleItem(R.drawable.ic_shining3, R.string.live_effect_shinning3, resList, "shining3", 24));

        resList = new int[]{R.drawable.partic_shining4};
        miscEffects.add(new ParticleItem(R.drawable.ic_shining4, R.string.live_effect_shinning4, resList, "shining4", 34));

        resList = new int[]{R.drawable.partic_shining5};
        miscEffects.add(new ParticleItem(R.drawable.ic_shining5, R.string.live_effect_shinning5, resList, "shining5", 24));

        resList = new int[]{R.drawable.partic_fireworm1, R.drawable.partic_fireworm2};
        miscEffects.add(new ParticleItem(R.drawable.ic_fireworm, R.string.live_effect_fireworm, resList, "fireworm", 10));

        resList = new int[]{R.drawable.partic_evening_glow, R.drawable.partic_dropwater5};
        miscEffects.add(new ParticleItem(R.drawable.ic_evening_glow, R.string.live_effect_evening_glow, resList, "evening_glow", 40));

        resList = new int[]{R.drawable.partic_dropwater1, R.drawable.partic_dropwater2, R.drawable.partic_dropwater3, R.drawable.partic_dropwater5};
        miscEffects.add(new ParticleItem(R.drawable.ic_droping_water, R.string.live_effect_droping_water, resList, "droping_water", 200));
        return miscEffects;
    }

    /**
     * The only item besides the placeholder is a NewtonCradleItem whose frame rate is set to 60
     * before it is cached, so every caller shares that one configured object.
     */
    public static ArrayList<JalraRoItem> getNewtonEffects() {
        if (newtonEffects != null) {
            return newtonEffects;
        }
        newtonEffects = new ArrayList<>();

        newtonEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));

        NewtonCradleItem newtonCradleItem = new NewtonCradleItem();
        newtonCradleItem.setFrameRate(60);
        newtonEffects.add(newtonCradleItem);

        return newtonEffects;
    }

    /**
     * Picture catalogue of PictureParticleItem entries, each built with an icon, a label, a name
     * and a single int.
     */
    public static ArrayList<JalraRoItem> getPictureEffects() {
        if (pictureEffects != null) {
            return pictureEffects;
        }
        pictureEffects = new ArrayList<>();
        pictureEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));

        pictureEffects.add(new PictureParticleItem(R.drawable.ic_picture1, R.string.live_effect_picture, "picture_paper", 3));
        pictureEffects.add(new PictureParticleItem(R.drawable.ic_picture2, R.string.live_effect_picture2, "picture_disc", 1));
        pictureEffects.add(new PictureParticleItem(R.drawable.ic_picture3, R.string.live_effect_picture3, "picture_bubbles", 3));
        return pictureEffects;
    }

    /**
     * Weather catalogue. It is the first list added by getAllEffects, so its none item at index 0
     * becomes the global fallback for name lookups.
     */
    public static ArrayList<JalraRoItem> getWeatherEffects() {
        if (weatherEffects != null) {
            return weatherEffects;
        }
        weatherEffects = new ArrayList<>();
        weatherEffects.add(new JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"));

        int[] resList = new int[]{R.drawable.particle_rain};
        weatherEffects.add(new ParticleItem(R.drawable.ic_rain, R.string.live_effect_rain, resList, "rain", 20));

        resList = new int[]{R.drawable.particle_shower};
        weatherEffects.add(new ParticleItem(R.drawable.ic_shower, R.string.live_effect_shower, resList, "shower", 30));

        resList = new int[]{R.drawable.particle_snow1, R.drawable.particle_snow3, R.drawable.particle_snow4,
                R.drawable.particle_snow5};
        weatherEffects.add(new ParticleItem(R.drawable.ic_snow1, R.string.live_effect_snow, resList, "snow", 30));

        resList = new int[]{R.drawable.particle_snow2_1, R.drawable.particle_snow2_2, R.drawable.particle_snow2_3,
                R.drawable.particle_snow2_4, R.drawable.particle_snow2_5, R.drawable.particle_snow2_6};
        weatherEffects.add(new ParticleItem(R.drawable.ic_snow_flake, R.string.live_effect_snow2, resList, "snow_flake", 20));

        resList = new int[]{R.drawable.particle_star};
        weatherEffects.add(new ParticleItem(R.drawable.ic_star, R.string.live_effect_star, resList, "star", 30));

        return weatherEffects;
    }

    /**
     * Builds a name from the current local time to the second, in the form
     * diy_wallpaper_<year>_<MM>_<dd>_<HH>_<mm>_<ss>. Two calls within the same second return the
     * same name. SimpleDateFormat prints the full year for the three-letter yyy pattern.
     */
    public static String createDiyName() {
        return "diy_wallpaper_" + new SimpleDateFormat("yyy_MM_dd_HH_mm_ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Writes items as cfg.txt in effectPath, in the format that loadEffectList's default branch
     * reads, after copying each item's images or media into the folder. The background is written
     * to back.jpg, not back_hd.jpg. cleanUnusedFiles then deletes folder entries the new config
     * does not name, so files left over from earlier saves disappear. JSONException from building
     * entries propagates; most copy errors are caught for each item.
     */
    public static void saveEffectConfig(Context context, String effectPath, ArrayList<JalraRoItem> items) throws JSONException {
        String cfgPath = effectPath + File.separator + "cfg.txt";
        String bgPath = effectPath + File.separator + "back.jpg";
        File dir = new File(effectPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // index counts only the items that produced a config entry and sets their file prefixes.
        // The entry at position k saves its images as 100·k followed by the image number, so the
        // first entry writes 00.png and 01.png and the second writes 1000.png and 1001.png.
        JSONArray effectConfig = new JSONArray();
        int bgEffect = 0;
        int index = 0;
        for (JalraRoItem item : items) {
            JSONObject object = null;
            // Branch order matters: an item is handled by the first instanceof test it passes, so
            // a subclass tested after its parent class never reaches its own branch. Wave source
            // priority: a non-empty sourceFile is decoded; otherwise the sourceImageUri picture is
            // used, and if there is none, the current system wallpaper, or the built-in one
            // without storage permission.
            if (item instanceof WaveItem) {
                String sourceFile = ((WaveItem) item).getSourceFile();
                Uri sourceImageUri = ((WaveItem) item).getSourceImageUri();

                Bitmap bitmap = null;
                if (sourceImageUri != null) {
                    try {
                        // Any exception from reading the content URI is treated as no bitmap, so
                        // the later fallbacks still apply.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), sourceImageUri);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }

                if (TextUtils.isEmpty(sourceFile)) {
                    if (bitmap == null) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                        Drawable drawable;
                        if (StoragePermissionHelper.hasStoragePermission(context)) {
                            drawable = wallpaperManager.getDrawable();
                        } else {
                            drawable = wallpaperManager.getBuiltInDrawable();
                        }
                        if (drawable != null) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                            bitmap = bitmapDrawable.getBitmap();
                            // copy gives a separate mutable ARGB_8888 bitmap, so what is saved is
                            // not the drawable's own bitmap instance.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(sourceFile);
                }

                // When no bitmap could be obtained, back.jpg is left as it was, so the background
                // from a previous save survives.
                if (bitmap != null) {
                    FileHelper.saveBitmap(bgPath, bitmap, Bitmap.CompressFormat.JPEG);
                }

                // The wave entry stores only its class and name. loadEffectList hands it the
                // folder's background path when loading.
                object = new JSONObject();
                object.put("effectClass", "wave").put("effectInstanceName", item.getName());
            } else if (item instanceof BackgroundItem) {
                String sourceFile = ((BackgroundItem) item).getSourceFile();
                bgEffect = ((BackgroundItem) item).getBgEffect();
                Uri sourceImageUri = ((BackgroundItem) item).getSourceImageUri();

                Bitmap bitmap = null;
                if (sourceImageUri != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), sourceImageUri);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }

                if (TextUtils.isEmpty(sourceFile)) {
                    if (bitmap == null) {
                        if(BuildFlags.useBuiltInWallpaper) {
                            Drawable drawable = WallpaperManager.getInstance(context).getBuiltInDrawable();
                            if (drawable != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                bitmap = bitmapDrawable.getBitmap();
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            }
                        }else {
                            Drawable drawable = null;
                            if(StoragePermissionHelper.hasStoragePermission(context)) {
                                drawable = WallpaperManager.getInstance(context).getDrawable();
                            }
                            if (drawable != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                bitmap = bitmapDrawable.getBitmap();
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            }
                        }
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(sourceFile);
                }

                if (bitmap != null) {
                    FileHelper.saveBitmap(bgPath, bitmap, Bitmap.CompressFormat.JPEG);
                }
            } else if (item instanceof ParticleItem) {
                JSONArray resourceList;
                JSONArray config;
                if(item.isBuiltIn) {
                    resourceList = saveResourceBitmaps(context, ((ParticleItem) item).getResourceIds(), effectPath, 100 * index + "");
                }else {
                    resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                }

                JSONArray resIds = new JSONArray();
                JSONArray moveIds = null;
                JSONArray orderTypeIds = null;
                // Nums and moves are written as parallel arrays over the length of nums, so moves
                // must be at least that long, and draw-order types are written only together with
                // them. Otherwise the single getResourceNum value goes into a one-element array,
                // which loadEffectList reads back through its length-one case.
                if (((ParticleItem) item).getResourceNums() != null && ((ParticleItem) item).getResourceMoves() != null) {
                    int[] particleInstanceResourceNum = ((ParticleItem) item).getResourceNums();
                    int[] particleInstanceResourceMove = ((ParticleItem) item).getResourceMoves();

                    moveIds = new JSONArray();
                    for (int i = 0; i < particleInstanceResourceNum.length; i++) {
                        resIds.put(particleInstanceResourceNum[i]);
                        moveIds.put(particleInstanceResourceMove[i]);
                    }

                    if (((ParticleItem) item).getDrawOrderTypes() != null) {
                        int[] particleDrawOderType = ((ParticleItem) item).getDrawOrderTypes();
                        orderTypeIds = new JSONArray();
                        for (int i = 0; i < particleDrawOderType.length; i++) {
                            orderTypeIds.put(particleDrawOderType[i]);
                        }
                    }
                } else {
                    resIds.put(((ParticleItem) item).getResourceNum());
                }

                // The stored text is reparsed so that particleConfig is embedded as a JSON array
                // rather than a string. Empty or invalid text leaves the key out.
                try {
                    String strParticleConfig = ((ParticleItem) item).getParticleConfig();
                    if(!TextUtils.isEmpty(strParticleConfig)) {
                        config = new JSONArray(strParticleConfig);
                    }else {
                        config = null;
                    }
                } catch (JSONException e) {
                    config = null;
                }

                if (resourceList != null) {
                    object = new JSONObject();
                    object.put("effectClass", "particle").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList)
                            .put("particleInstanceResourceNumList", resIds).put("blendFunc", ((ParticleItem) item).getBlendFunc());
                    if (moveIds != null) {
                        object.put("particleInstanceResourceMoveList", moveIds);
                    }
                    if (orderTypeIds != null) {
                        object.put("particleDrawOderTypeList", orderTypeIds);
                    }
                    if (config != null) {
                        object.put("particleConfig", config);
                    }
                }
            } else if (item instanceof FootPrintItem) {
                JSONArray resourceList;
                // Same resource handling as the particle branch: built-in drawables or re-encoded
                // file paths, and no entry when nothing was saved.
                if(item.isBuiltIn) {
                    int[] pics = ((FootPrintItem) item).getResourceIds();
                    resourceList = saveResourceBitmaps(context, pics, effectPath, 100 * index + "");
                }else {
                    resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                }
                if (resourceList != null) {
                    object = new JSONObject();
                    object.put("effectClass", "foot").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList);
                }
            } else if (item instanceof NewtonCradleItem) {
                // Newton cradle and picture items always copy from filePaths and always write an
                // entry. When filePaths is empty, resourceList is null, and org.json's put with
                // null leaves effectClassResourceList out.
                float picSize = ((NewtonCradleItem) item).getPicSize();
                int picShape = ((NewtonCradleItem) item).getPicShape();
                JSONArray resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                object = new JSONObject();
                object.put("effectClass", "newtonCradle").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList).
                        put("picSize", picSize).put("picShape", picShape);
            } else if (item instanceof PictureParticleItem) {
                // All five picture settings are written, so loadEffectList's has() checks find
                // every one of them on reload.
                float picSize = ((PictureParticleItem) item).getPicSize();
                int picShape = ((PictureParticleItem) item).getPicShape();
                int picCount = ((PictureParticleItem) item).getPicCount();
                int picEdge = ((PictureParticleItem) item).getPicEdge();
                boolean picRandom = ((PictureParticleItem) item).isPicRandom();
                JSONArray resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                object = new JSONObject();
                object.put("effectClass", "picture").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList).
                        put("picShape", picShape).put("picSize", picSize).put("picCount", picCount).put("picRandom", picRandom).put("picEdge", picEdge);
            } else if (item instanceof GifItem) {
                // built_in is set to false on every saved gif. The branches below copy the gif
                // file or its frames into effectPath under names based on the current time in
                // milliseconds.
                object = new JSONObject();

                JSONObject gifConfig = ((GifItem) item).toJson();
                gifConfig.put("built_in", false);
                if(((GifItem) item).isBuiltIn) {
                    // A built-in gif file is copied from the app's assets to <millis>.gif, and
                    // that bare name goes into both gif_path and gif_name. If the asset cannot be
                    // opened, the error is printed and the config keeps what toJson produced.
                    if(((GifItem) item).isGifRes) {
                        String gifName = System.currentTimeMillis() + ".gif";
                        String newGifPath = effectPath + File.separator + gifName;

                        try {
                            FileHelper.copyToFile(context.getAssets().open(((GifItem) item).getGifName()), newGifPath);
                            gifConfig.put("gif_path", gifName);
                            gifConfig.put("gif_name", gifName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Built-in frames are decoded from resources into a new <millis>
                        // subfolder, and only the subfolder's name goes into gif_path. When the
                        // number of frame times differs from the number of saved frames, every
                        // time becomes 60: twelve frames with twelve times of 66 keep their times,
                        // but twelve frames with ten times become twelve 60s.
                        int[] gifResIds = ((GifItem) item).getFrameResourceIds();
                        String gifDir = effectPath + File.separator + System.currentTimeMillis();
                        File gifDirFile = new File(gifDir);
                        gifDirFile.mkdirs();
                        JSONArray res = saveResourceBitmaps(context, gifResIds, gifDir, 100 * index + "");
                        if(((GifItem) item).frameTimes.length != res.length()) {
                            ((GifItem) item).frameTimes = new int[res.length()];
                            for(int i = 0; i < res.length(); i++) {
                                ((GifItem) item).frameTimes[i] = 60;
                            }
                        }

                        gifConfig.put("gif_path", gifDirFile.getName());
                        gifConfig.put("frame_names", res);
                        gifConfig.put("frame_times", new JSONArray(((GifItem) item).frameTimes));
                    }
                } else {
                    // A user gif file that still exists under resourcePath is copied in the same
                    // way as the asset case. Otherwise the item is treated as a frame folder at
                    // resourcePath/gifName, and each listed frame that exists is copied byte by
                    // byte into a new <millis> subfolder.
                    if(((GifItem) item).isGifRes && new File(((GifItem) item).resourcePath, ((GifItem) item).getGifName()).exists()) {
                        // 拷贝文件
                        String gifName = System.currentTimeMillis() + ".gif";
                        String newGifPath = effectPath + File.separator + gifName;
                        try {
                            FileHelper.copyToFile(new FileInputStream(new File(((GifItem) item).resourcePath, ((GifItem) item).getGifName())), newGifPath);
                            gifConfig.put("gif_path", gifName);
                            gifConfig.put("gif_name", gifName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String gifDir = effectPath + File.separator + System.currentTimeMillis();
                        File gifDirFile = new File(gifDir);
                        gifDirFile.mkdirs();
                        JSONArray res = new JSONArray(((GifItem) item).filePaths);
                        for (int i = 0; i < ((GifItem) item).filePaths.length; i++) {
                            File f = new File(new File(((GifItem) item).resourcePath, ((GifItem) item).getGifName()), ((GifItem) item).filePaths[i]);
                            if (f.exists()) {
                                String fromFileName = f.getAbsolutePath();
                                // The copied frame keeps its source file name, so when filePaths
                                // holds bare names the files in gifDir match the names stored in
                                // frame_names.
                                String toFileName = gifDir + File.separator + f.getName();
                                try {
                                    String fileName = fromFileName;
                                    File file = new File(fileName);
                                    if (!file.exists()) {
                                        continue;
                                    }

                                    int byteSum = 0;
                                    int byteRead;
                                    InputStream is = new FileInputStream(fileName);
                                    FileOutputStream fs = new FileOutputStream(toFileName);
                                    byte[] buffer = new byte[1444];
                                    while ( (byteRead = is.read(buffer)) != -1) {
                                        byteSum += byteRead;
                                        System.out.println(byteSum);
                                        fs.write(buffer, 0, byteRead);
                                    }
                                    is.close();
                                    fs.close();
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Same reset as the built-in case: a mismatch between the frame-time count
                        // and the frame count replaces every time with 60.
                        if(((GifItem) item).frameTimes.length != res.length()) {
                            ((GifItem) item).frameTimes = new int[res.length()];
                            for(int i = 0; i < res.length(); i++) {
                                ((GifItem) item).frameTimes[i] = 60;
                            }
                        }

                        gifConfig.put("gif_path", gifDirFile.getName());
                        gifConfig.put("frame_names", res);
                        gifConfig.put("frame_times", new JSONArray(((GifItem) item).frameTimes));
                    }
                }

                // putOpt skips the key when gifConfig is null, but effectClass is written either
                // way. No effectInstanceName is stored for gif fragments.
                object.put("effectClass", "gif_fragment").putOpt("gif_cfg", gifConfig);
            } else if (item instanceof BezierClockItem) {
                // The clock stores only its class and name, and loadEffectList rebuilds it from
                // the name alone.
                object = new JSONObject();
                object.put("effectClass", "clock").put("effectInstanceName", item.getName());
            } else if (item instanceof RGBLightItem) {
                JSONArray colorArray = new JSONArray();
                int[] colors = ((RGBLightItem) item).getColors();
                int cycleTime = ((RGBLightItem) item).getCycleTime();
                int borderType = ((RGBLightItem) item).getBorderType();
                int borderWidth = ((RGBLightItem) item).getBorderWidth();
                int topRadius = ((RGBLightItem) item).getTopRadius();
                int bottomRadius = ((RGBLightItem) item).getBottomRadius();

                boolean enableNotch = ((RGBLightItem) item).isNotchEnabled();
                int notchTopWidth = ((RGBLightItem) item).getNotchTopWidth();
                int notchBottomWidth = ((RGBLightItem) item).getNotchBottomWidth();
                int notchHeight = ((RGBLightItem) item).getNotchHeight();
                int notchTopRadius = ((RGBLightItem) item).getNotchTopRadius();
                int notchBottomRadius = ((RGBLightItem) item).getNotchBottomRadius();
                for (int i = 0; i < colors.length; i++) {
                    colorArray.put(colors[i]);
                }
                object = new JSONObject();
                // All notch values are written even when the notch is disabled, so the saved entry
                // always has every key that loadEffectList may require.
                object.put("effectClass", "rgbLight").put("effectInstanceName", item.getName()).put("colors", colorArray).
                        put("cycleTime", cycleTime).put("borderType", borderType).put("borderWidth", borderWidth).put("topRadius", topRadius).
                        put("bottomRadius", bottomRadius).put("enableNotch", enableNotch).put("notchTopWidth", notchTopWidth).put("notchBottomWidth", notchBottomWidth).
                        put("notchHeight", notchHeight).put("notchTopRadius", notchTopRadius).put("notchBottomRadius", notchBottomRadius);
            } else if (item instanceof BreathLightItem) {
                JSONArray colorArray = new JSONArray();
                int[] colors = ((BreathLightItem) item).getColors();
                int cycleTime = ((BreathLightItem) item).getCycleTime();
                int breathWidth = ((BreathLightItem) item).getBreathWidth();
                float breathHeight = ((BreathLightItem) item).getBreathHeight();
                for (int i = 0; i < colors.length; i++) {
                    colorArray.put(colors[i]);
                }
                object = new JSONObject();
                object.put("effectClass", "breathLight").put("effectInstanceName", item.getName()).put("colors", colorArray).
                        put("cycleTime", cycleTime).put("breathWidth", breathWidth).put("breathHeight", breathHeight);
            } else if (item instanceof WaterDropItem) {
                JSONArray resourceList;
                int quality;
                // A built-in drop saves its single resource drawable as a one-element list.
                // Otherwise its file paths are re-encoded, as in the other resource branches.
                if(item.isBuiltIn) {
                    int bitmaps = ((WaterDropItem) item).getResourceId();
                    resourceList = saveResourceBitmaps(context, new int[]{bitmaps}, effectPath, 100 * index + "");
                }else {
                    resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                }
                quality = ((WaterDropItem) item).getQuality();
                if (resourceList != null) {
                    object = new JSONObject();
                    object.put("effectClass", "ball").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList)
                            .put("quality", quality);
                }
            } else if (item instanceof FingerItem) {
                JSONArray resourceList;
                int fingerStyle;
                if(item.isBuiltIn) {
                    int[] pics = ((FingerItem) item).getResourceIds();
                    resourceList = saveResourceBitmaps(context, pics, effectPath, 100 * index + "");
                }else {
                    resourceList = saveFilePathBitmaps(effectPath, 100 * index + "", item.filePaths);
                }
                fingerStyle = ((FingerItem) item).getFingerStyle();
                if (resourceList != null) {
                    object = new JSONObject();
                    object.put("effectClass", "finger").put("effectInstanceName", item.getName()).put("effectClassResourceList", resourceList)
                            .put("fingerStyle", fingerStyle);
                }
            }else if(item instanceof VideoFragmentItem) {
                // A video outside effectPath is copied in as video_fragment_<index>_<millis><ext>,
                // and the item's path becomes that bare name: /x/clip.mov at index 2 becomes
                // video_fragment_2_<millis>.mov. The extension falls back to .mp4 when the path
                // has no dot. A path already under effectPath is left as is, and a failed copy
                // keeps the original path.
                object = new JSONObject();
                VideoFragmentItem videoFragment = ((VideoFragmentItem) item);
                String filePath = videoFragment.getFilePath();
                if(!filePath.startsWith(effectPath)) {
                    String extension = ".mp4";
                    if(filePath.contains(".")) {
                        extension = filePath.substring(filePath.lastIndexOf("."));
                    }
                    String saveName = effectPath + File.separator + "video_fragment_" + index + "_" + System.currentTimeMillis() + extension;
                    File saveFile = new File(saveName);
                    File originFile = new File(filePath);
                    try {
                        FileCopyHelper.copyFile(originFile, saveFile);
                        ((VideoFragmentItem) item).setFilePath(saveFile.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                object.put("effectClass", "video_fragment").putOpt("video_fragment_cfg", videoFragment.toJson());
            } else if(item instanceof PhotoItem) {
                // The path is tried as given and then relative to effectPath, so a fresh pick and
                // a name from an earlier save both resolve. The file is copied to a new
                // photo_fragment_<index>_<millis> name on every save, and cleanUnusedFiles then
                // removes the old copy because only the new name is in the config.
                object = new JSONObject();
                PhotoItem photoItem = ((PhotoItem) item);
                String filePath = photoItem.getFilePath();
                File f = new File(filePath);
                if(!f.exists()) {
                    f = new File(effectPath + File.separator + filePath);
                }
                if(f.exists()) {
                    String extension = ".png";
                    if(filePath.contains(".")) {
                        extension = filePath.substring(filePath.lastIndexOf("."));
                    }
                    String saveName = effectPath + File.separator + "photo_fragment_" + index + "_" + System.currentTimeMillis() + extension;
                    File saveFile = new File(saveName);
                    try {
                        FileCopyHelper.copyFile(f, saveFile);
                        ((PhotoItem) item).setFilePath(saveFile.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                object.put("effectClass", "photo_fragment").putOpt("photo_fragment_cfg", photoItem.toJson());
            } else if (item instanceof Image3dMeshItem) {
                // The file is resolved the same way as in the photo branch and copied as
                // image_3d_mesh_<index>_<original name>. config.json from R.raw.config is then
                // written as a child of that copy; errors in that step are ignored, so the name is
                // still updated. The entry is written even when the source is not found.
                Image3dMeshItem image3dMeshItem = (Image3dMeshItem) item;
                String name = image3dMeshItem.getFileName();
                File f = new File(name);
                if (!f.exists()) {
                    f = new File(effectPath + File.separator + name);
                }
                if (f.exists()) {
                    String saveName = effectPath + File.separator + "image_3d_mesh_" + index + "_" + f.getName();
                    File saveFile = new File(saveName);
                    try {
                        FileCopyHelper.copyFile(f, saveFile);

                        try {
                            InputStream ips = context.getResources().openRawResource(R.raw.config);
                            File file = new File(saveFile, "config.json");
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[256 * 1024];
                            int resId;
                            while ((resId = ips.read(buffer)) > 0) {
                                fos.write(buffer, 0, resId);
                            }
                            ips.close();
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                        }

                        ((Image3dMeshItem) item).setFileName(saveFile.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                object = new JSONObject();
                object.put("effectClass", "image_3d_mesh").putOpt("Image_3d_mesh_cfg", image3dMeshItem.toJson());
            } else if (item instanceof ParallaxItem) {
                // Unlike the other branches, the copy keeps its original name, and a copy failure
                // is ignored. No entry is written when the file cannot be found, so that parallax
                // item is missing from the saved config.
                ParallaxItem parallaxItem = (ParallaxItem) item;
                String name = parallaxItem.getFileName();
                File f = new File(name);
                if (!f.exists()) {
                    f = new File(effectPath + File.separator + name);
                }
                if (f.exists()) {
                    String saveName = effectPath + File.separator + f.getName();
                    File saveFile = new File(saveName);
                    try {
                        FileCopyHelper.copyFile(f, saveFile);
                        ((ParallaxItem) item).setFileName(saveFile.getName());
                    } catch (Exception e) {
                    }
                    object = new JSONObject();
                    object.put("effectClass", "parallax").putOpt("parallax_bg_cfg", parallaxItem.toJson());
                }
            }

            // Only items that produced an entry advance index, which keeps the file-name prefixes
            // in step with entry positions.
            if (object != null) {
                effectConfig.put(object);
                index++;
            }
        }

        // bgEffect stays 0 unless a BackgroundItem was among the items.
        JSONObject config = new JSONObject();
        config.put("effects", effectConfig);
        config.put("bgEffect", bgEffect);

        // cleanUnusedFiles must run after writeFile, because it reads this cfg.txt to decide what
        // to keep. Running it earlier would delete the files just copied for the new entries.
        FileHelper.writeFile(cfgPath, config.toString());
        cleanUnusedFiles(effectPath);
    }

    /**
     * 清理无用资源
     */
    public static void cleanUnusedFiles(String effectPath) {
        // Keeps cfg.txt, back.jpg, back_hd.jpg and every file named in cfg.txt, and deletes every
        // other direct child of effectPath. Names are compared as full path strings, built as
        // effectPath plus separator plus name, against each child's getAbsolutePath. effectPath
        // must therefore be absolute and in the same form, or nothing matches and even cfg.txt is
        // deleted.
        String cfg = effectPath + File.separator + "cfg.txt";
        String bg = effectPath + File.separator + "back.jpg";
        String bgHd = effectPath + File.separator + "back_hd.jpg";
        File dir = new File(effectPath);
        if (!dir.exists()) {
            return;
        }

        // 保存有用的文件，清理没用的文件用
        ArrayList<String> saved = new ArrayList<>();
        saved.add(cfg);
        saved.add(bg);
        saved.add(bgHd);
        String cfgFilePath = effectPath + File.separator + "cfg.txt";
        ArrayList<String> files = new ArrayList<>();
        try {
            // If cfg.txt cannot be parsed, the exception is printed, and only the three fixed
            // files plus any names read before the failure are kept. Every other resource in the
            // folder is then deleted.
            JSONObject jsonObject = new JSONObject(FileHelper.readFile(cfgFilePath));
            JSONArray effects = jsonObject.getJSONArray("effects");
            JSONArray jsonArray;

            for (int i = 0; i < effects.length(); i++) {
                JSONObject object = effects.getJSONObject(i);
                if (object.has("effectClassResourceList")) {
                    jsonArray = object.getJSONArray("effectClassResourceList");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        files.add(effectPath + File.separator + jsonArray.getString(j));
                    }
                }else if(object.has("video_fragment_cfg")) {
                    JSONObject fragmentCfg = object.optJSONObject("video_fragment_cfg");
                    String file = fragmentCfg.optString("file_path");
                    if(!TextUtils.isEmpty(file)) {
                        // A copied video is named relative to effectPath, one left in place by its absolute path.
                        files.add(new File(file).isAbsolute() ? file : effectPath + File.separator + file);
                    }
                }else if(object.has("gif_cfg")) {
                    JSONObject fragmentCfg = object.optJSONObject("gif_cfg");
                    String file = fragmentCfg.optString("gif_path");
                    if(!TextUtils.isEmpty(file)) {
                        // A gif_path ending in .gif names a copied gif file. Otherwise it names a
                        // frame subfolder whose children are added to the list. The subfolder
                        // itself is not added, but File.delete fails on a non-empty directory, so
                        // a subfolder that still holds frames survives the delete pass.
                        if(file.endsWith(".gif")) {
                            files.add(effectPath + File.separator + file);
                        }else {
                            File f = new File(effectPath + File.separator + file);
                            if (f.isDirectory() && f.listFiles() != null) {
                                File[] orderedChildren = f.listFiles();
                                for (File child : orderedChildren) {
                                    files.add(child.getAbsolutePath());
                                }
                            }
                        }
                    }
                }else if(object.has("photo_fragment_cfg")) {
                    JSONObject fragmentCfg = object.optJSONObject("photo_fragment_cfg");
                    String file = fragmentCfg.optString("file_path");
                    if (!TextUtils.isEmpty(file)) {
                        files.add(effectPath + File.separator + file);
                    }
                } else if (object.has("Image_3d_mesh_cfg")) {
                    JSONObject fragmentCfg = object.optJSONObject("Image_3d_mesh_cfg");
                    String file = fragmentCfg.optString("file_name");
                    if (!TextUtils.isEmpty(file)) {
                        files.add(effectPath + File.separator + file);
                    }
                } else if (object.has("parallax_bg_cfg")) {
                    JSONObject fragmentCfg = object.optJSONObject("parallax_bg_cfg");
                    String file = fragmentCfg.optString("file_name");
                    if (!TextUtils.isEmpty(file)) {
                        files.add(effectPath + File.separator + file);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saved.addAll(files);

        File[] orderedChildren = dir.listFiles();
        if (orderedChildren != null) {
            for (File child : orderedChildren) {
                String filename = child.getAbsolutePath();
                // 不在保留列表中，删除
                if (!saved.contains(filename)) {
                    // Only direct children are examined. The return value of delete is ignored, so
                    // an entry that cannot be removed stays without any notice.
                    child.delete();
                    child.toString();
                }
            }
        }
    }

    // 返回资源文件在effectClassResourceList
    private static JSONArray saveResourceBitmaps(Context context, int[] ids, String saveDir, String prefix) {
        // Decodes each resource id and writes it as <saveDir>/<prefix><i>.png, then returns the
        // relative names in order for effectClassResourceList. Example: prefix 100 with three ids
        // gives 1000.png, 1001.png and 1002.png. A null or empty id array returns null, which the
        // callers treat as no entry.
        String format = ".png";
        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
        if (TextUtils.equals(format, ".jpg")) {
            fmt = Bitmap.CompressFormat.JPEG;
        }

        JSONArray result = null;
        if (ids != null && ids.length > 0) {
            result = new JSONArray();
            for (int i = 0; i < ids.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ids[i]);
                String filepath = prefix + i + format;
                result.put(filepath);
                FileHelper.saveBitmap(saveDir + File.separator + filepath, bitmap, fmt);
            }
        }
        return result;
    }

    /**
     * Same naming and null rule as saveResourceBitmaps, but the images are decoded from file
     * paths, so every source, JPEG or PNG, is re-encoded as PNG under the new name.
     */
    private static JSONArray saveFilePathBitmaps(String saveDir, String prefix, String[] filePaths) {
        String format = ".png";
        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
        if (TextUtils.equals(format, ".jpg")) {
            fmt = Bitmap.CompressFormat.JPEG;
        }

        JSONArray result = null;
        if (filePaths != null && filePaths.length > 0) {
            result = new JSONArray();
            for (int i = 0; i < filePaths.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePaths[i]);
                String filepath = prefix + i + format;
                result.put(filepath);
                FileHelper.saveBitmap(saveDir + File.separator + filepath, bitmap, fmt);
            }
        }
        return result;
    }

    /**
     * Returns true as soon as any item is an instance of one of the listed classes, subclasses
     * included through instanceof, and false for an empty list. loadEffectList passes the result
     * to the BackgroundItem it creates.
     */
    public static boolean hasDynamicEffect(ArrayList<JalraRoItem> items) {
        for (JalraRoItem item : items) {
            if (item instanceof ParticleItem || item instanceof PictureParticleItem
                    || item instanceof WaveItem || item instanceof ParallaxItem ||
                    item instanceof PicMotionItem || item instanceof FingerItem ||
                    item instanceof GifItem || item instanceof BaseConfigItem ||
                    item instanceof VideoFragmentItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * loadEffectList uses this to leave out the separate BackgroundItem when a 3D mesh entry is
     * present. An empty list returns false.
     */
    public static boolean hasImage3dMesh(ArrayList<JalraRoItem> items) {
        for (JalraRoItem item : items) {
           if(item instanceof Image3dMeshItem) {
               return true;
           }
        }
        return false;
    }
}
