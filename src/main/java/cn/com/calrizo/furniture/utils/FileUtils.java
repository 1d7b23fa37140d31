package cn.com.calrizo.furniture.utils;

import android.util.Pair;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Helpers for files and file sizes.
 */
public class FileUtils {

    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    @Inject
    public FileUtils() {
    }

    /**
     * Splits a size into a readable value and its unit, e.g. 1536 gives ("1.5", "KB").
     * @param bytes the size in bytes
     * @return the value (one decimal above bytes) as first, the unit as second
     */
    public Pair<String, String> getReadableFileSize(long bytes) {
        if (bytes < 1024) {
            return new Pair<>(String.valueOf(bytes), UNITS[0]);
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new Pair<>(String.format(Locale.getDefault(), "%.1f", value), UNITS[unit]);
    }
}
