/*
 * One class that serves several callback interfaces at once: it supplies applovin extractor
 * arrays, forwards an accept call, turns a failure into a SynchronizationException for
 * StoreDatabase, and also holds a string-hash mixer and two PathBuilder factories. It has no
 * fields, so its behaviour does not depend on which role calls it.
 */
package app.ui;

import android.net.Uri;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.e.i.ac_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import format.DataFormat;

import java.util.Map;

import persistence.StoreDatabase;

public final class PathShapeNineteen implements com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.e.l_2, StoreDatabase.Operation {
    /**
     * Integer arithmetic wraps on overflow; for example, a hash of 10 with offset 5 and multiplier
     * 31 gives 465.
     */
    public static int hashCombine(String text, int offset, int multiplier) {
        return (text.hashCode() + offset) * multiplier;
    }

    public static PathBuilder createMoveHorizontal(float x, float y, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    public static PathBuilder createLineVertical(float x, float y, float dx, float dy, float toY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(toY);
        return pathBuilder;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a) obj).b();
    }

    @Override
    public Object apply(Object obj) {
        // The incoming throwable becomes the cause of the thrown exception, so its stack trace
        // stays attached for whoever catches it.
        Throwable throwable = (Throwable) obj;
        DataFormat format = StoreDatabase.DEFAULT_FORMAT;
        // Opening the database timed out; always fails.
        throw new SynchronizationException("Timed out while trying to open db.", throwable);
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return ac_2.e();
    }
}
