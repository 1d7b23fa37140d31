package cn.com.calrizo.furniture.debug.log;

import android.util.Log;

/**
 * Logging for the viewer. Every method writes through {@link android.util.Log} with the category's
 * name as tag. The message is a {@link String#format} pattern when arguments follow it.
 */
public final class DpsLog {
    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void v(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.v(category.name(), format(format, args), throwable);
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.d(category.name(), format(format, args), throwable);
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.i(category.name(), format(format, args), throwable);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    public static void wtf(DpsLogCategory category, String format, Object... args) {
        Log.wtf(category.name(), format(format, args));
    }

    public static void wtf(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.wtf(category.name(), format(format, args), throwable);
    }

    /**
     * Names an object in a log message: its class's simple name followed by its string form.
     */
    public static String getName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName() + " " + object;
    }

    private static String format(String format, Object... args) {
        // Without arguments the message is taken as it is, so a '%' in it needs no escaping.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
