/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Both tasks walk the folder tree recursively: getFolderSize adds up file
 * lengths, deleteContents removes entries bottom-up but leaves the top folders in place, and
 * getFormatSize prints the byte total with one decimal in KB, MB or GB.
 */
package com.zenraro.app.lib.my;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders: the internal cache and, when storage is
 * mounted, the external one.
 */
public class CacheDataManager {

    /**
     * 缓存大小，如 "1.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir may still return null here, and getFolderSize counts null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A folder's children are deleted first so that the folder is empty when its own
            // delete runs; a delete that fails is ignored.
            deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // 1536 bytes gives "1.5KB" and 5,242,880 bytes gives "5.0MB". Anything under 1024 bytes
        // still shows in KB, so 0 bytes is "0.0KB"; Locale.US keeps a point as the decimal mark.
        double kb = size / 1024;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
