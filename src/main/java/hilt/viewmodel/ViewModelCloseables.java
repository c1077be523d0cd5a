/*
 * Holds Closeable2 objects and closes each of them when closeAll runs; closeAll must be called on
 * the main thread.
 */
package hilt.viewmodel;

import android.os.Looper;

import hilt.viewmodel.closeable.Closeable2;
import hilt.viewmodel.lifecycle.CloseableListener;

import java.util.HashSet;

import util.MainThreadHolder;

/**
 * Keeps track of closeables and closes them all on the main thread.
 */
public final class ViewModelCloseables implements CloseableListener {
    public final HashSet<Closeable2> closeables = new HashSet<>();

    public final void closeAll() {
        // Caches the main looper's thread on the first call, so later calls skip the lookup.
        if (MainThreadHolder.mainThread == null) {
            MainThreadHolder.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != MainThreadHolder.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // Because this is a HashSet, the closes run in no fixed order.
        for (Closeable2 closeable : closeables) {
            closeable.close();
        }
    }
}
