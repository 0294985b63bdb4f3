package t4;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import util.FileHelper;

/**
 * Copies a file, or a folder with everything in it, for the effect folders.
 */
public final class FileCopyHelper {

    /**
     * A source that is already the target is left as it is; a folder is not copied into itself.
     */
    public static void copyFile(File src, File dst) throws IOException {
        String from = src.getCanonicalPath();
        String to = dst.getCanonicalPath();
        if (from.equals(to)) {
            return;
        }
        if (to.startsWith(from + File.separator)) {
            throw new IOException(src + " cannot be copied into itself");
        }
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFile(child, new File(dst, child.getName()));
                }
            }
        } else {
            FileHelper.copyToFile(new FileInputStream(src), dst.getPath());
        }
    }
}
