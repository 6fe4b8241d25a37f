/*
 * Measures and empties the app's internal cache directory and, while external storage is mounted,
 * its external cache directory. Both public methods walk the directory trees recursively, and the
 * total size is turned into a string with one decimal and a K, M or G suffix.
 */
package com.dorrevio.railtravel.news.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理（内部缓存目录和外部缓存目录）
 */
public class UtilsDataClean {

    /**
     * 缓存大小，如“0.0M”、“12.5K”、“3.2M”
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; otherwise it is skipped.
        if (isExternalMounted()) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long folderSize(File file) {
        // A null or missing path counts as 0, and a plain file counts its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or for a non-directory, and that is treated as
        // empty.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the top directory itself is kept, and delete failures are ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Zero is special-cased as "0.0M"; any non-zero size is shown in K, M or G.
        if (size == 0) {
            return "0.0M";
        }
        // Example: 12800 bytes is 12.5 KB, which is below 1024, so the result is "12.5K"; 3355443
        // bytes is 3276.8 KB, then 3.2 MB, so "3.2M". Locale.US keeps '.' as the decimal mark.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024);
    }
}
