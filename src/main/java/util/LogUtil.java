package util;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
