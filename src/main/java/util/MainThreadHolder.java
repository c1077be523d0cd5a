package util;

/**
 * Caches the main thread once it has been looked up.
 */
public final class MainThreadHolder {
    public static volatile Thread mainThread;

    private MainThreadHolder() {
    }
}
