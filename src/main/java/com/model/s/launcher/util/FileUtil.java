package com.model.s.launcher.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class FileUtil {
    /** The asset listing the common apps' packages, most used first, one a line. */
    static final String RANK_PKG_FILE = "rank_pkg.txt";

    /** The ranked package names; an unreadable asset gives the names read so far. */
    public static ArrayList<String> readAssetsRankPkgFile(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(RANK_PKG_FILE), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    packages.add(line.trim());
                }
            }
        } catch (IOException ignored) {
        }
        return packages;
    }
}
