/*
 * Holds no fields and groups two kinds of code: static helpers that append segments to a caller's
 * Compose PathBuilder, and five interface callbacks. The callbacks delegate JSON parsing, drop
 * exceptions, notify a listener, and rebuild objects from a Bundle. Because nothing is stored
 * between calls, the members can be called in any order, independently of each other.
 */
package app.ui;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

import java.util.List;

import json.JsonObjects;
import listeners.ListenerRegistry;
import tasks.ExceptionCallback;

public final class IntroBottomBarState implements com.applovin.exoplayer2.g_2.a, ExceptionCallback, ListenerRegistry.Notification, com.google.android.exoplayer2.f.a, JsonObjects.Reader {

    /**
     * Adds a relative horizontal run, a relative diagonal, and an absolute horizontal line, then
     * closes the shape and returns the nodes built so far. For example, from (0,0) with dx=4, line
     * (2,3) and x=1, the pen moves to (4,0), then (6,3), then (1,3), and then back to the start of
     * the subpath.
     */
    public static List buildClosedNodesD(PathBuilder pathBuilder, float dx, float lineDx, float lineDy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Leaves the subpath open. For example, from (0,0) with (2,2), dx=3 and y2=5, the pen moves to
     * (2,2), then (5,2), and ends at (5,5).
     */
    public static void drawLineCorner(PathBuilder pathBuilder, float x, float y, float dx, float y2) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
    }

    /**
     * Hands the reader to JsonObjects.parse without any checks of its own.
     */
    @Override // JsonObjects.Reader
    public final Object read(JsonReader jsonReader) {
        return JsonObjects.parse(jsonReader);
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return com.applovin.exoplayer2.o_2.b(bundle);
    }

    /**
     * Any exception passed here is discarded without being logged or rethrown.
     */
    @Override // ExceptionCallback
    public final void onException(Exception exception) {
    }

    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        // If the registry passes an object of any other type, this cast throws ClassCastException.
        com.google.android.exoplayer2.w_2.c listener = (com.google.android.exoplayer2.w_2.c) obj;
        // the value read here is not used
        int unusedValue = com.google.android.exoplayer2.k_2.l0;
        // Each notification passes a new ExoPlaybackException, built from fixed constructor
        // arguments, that wraps a new ExoTimeoutException.
        listener.O(new ExoPlaybackException(2, new ExoTimeoutException(1), 1003));
    }

    @Override // com.google.android.exoplayer2.f.a
    public final com.google.android.exoplayer2.f fromBundle(Bundle bundle) {
        // Every key falls back to a default when it is missing. The defaults are 0 here and for
        // the next int and both longs, and -1 for the last two ints.
        int index = bundle.getInt(com.google.android.exoplayer2.w_2.d.k, 0);
        // The nested item is decoded only when its Bundle is present. Otherwise null takes its
        // place, as it always does for the first and fourth constructor arguments.
        Bundle itemBundle = bundle.getBundle(com.google.android.exoplayer2.w_2.d.l);
        return new com.google.android.exoplayer2.w_2.d(null, index, itemBundle == null ? null : (com.google.android.exoplayer2.q_2) com.google.android.exoplayer2.q_2.n.fromBundle(itemBundle), null, bundle.getInt(com.google.android.exoplayer2.w_2.d.m, 0), bundle.getLong(com.google.android.exoplayer2.w_2.d.n, 0L), bundle.getLong(com.google.android.exoplayer2.w_2.d.o, 0L), bundle.getInt(com.google.android.exoplayer2.w_2.d.p, -1), bundle.getInt(com.google.android.exoplayer2.w_2.d.q, -1));
    }
}
