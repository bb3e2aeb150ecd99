package com.vellenia.core.util.file;

import com.vellenia.core.app.TianYuan;

import java.io.File;

/**
 * File names and files in the app's storage.
 */
public final class FileUtil {

    /**
     * The extension of a path or URL without the dot, for example "png" for ".../a/x.png?w=1";
     * "" when the last segment has none.
     */
    public static String getExtension(String path) {
        String name = path;
        final int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        final int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * The file name inside dir, creating dir when missing. A relative dir lies in the app's files
     * folder; an absolute one is used as it is.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.isAbsolute()) {
            folder = new File(TianYuan.getApplicationContext().getFilesDir(), dir);
        }
        folder.mkdirs();
        return new File(folder, name);
    }
}
