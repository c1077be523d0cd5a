/*
 * Starts Compose vector paths with a move followed by axis-aligned segments, joins text into a
 * StringBuilder and StringBuffer, and sends a listener description to a logger. As an instance it
 * also tests whether a Cursor holds any rows and rebuilds an object from a Bundle. Both path
 * helpers return a fresh PathBuilder, so the caller keeps adding commands to it.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.an;
import com.applovin.mediation.MaxAdListener;

public final class CursorChecker implements com.applovin.exoplayer2.g_2.a, r1.q_2.a {
    /**
     * dx is relative to startX while endY is absolute: (2, 3, 4, 10) moves to (2,3), lines to
     * (6,3), then to (6,10).
     */
    public static PathBuilder buildStepStart(float startX, float startY, float dx, float endY) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(endY);
        return path;
    }

    public static PathBuilder buildVerticalStart(float startX, float startY, float y, float dx, float dy) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.verticalLineTo(y);
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        return path;
    }

    /**
     * sb keeps its old text plus the two appends, buffer receives a copy of all of sb, and a new
     * builder seeded with third is returned for the next round.
     */
    public static StringBuilder appendToBuffers(StringBuilder sb, int first, String second, StringBuffer buffer, String third) {
        sb.append(first);
        sb.append(second);
        buffer.append(sb.toString());
        return new StringBuilder(third);
    }

    public static void logListenerEvent(StringBuilder sb, MaxAdListener listener, com.applovin.impl.sdk.x_2 logger, String tag) {
        sb.append(listener);
        logger.b(tag, sb.toString());
    }

    @Override
    public Object apply(Object x) {
        // The argument must be a Cursor or the cast throws ClassCastException; the boxed result is
        // true only when the row count is above zero.
        Cursor cursor = (Cursor) x;
        h1.b_2 predicate = r1.q_2.g;
        return cursor.getCount() > 0;
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return an.a.b(bundle);
    }
}
