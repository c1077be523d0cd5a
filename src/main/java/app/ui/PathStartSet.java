/*
 * Provides path factories and helpers, a duration-to-milliseconds converter, and a notification
 * that tells a playback listener both a state and a flag changed.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.concurrent.TimeUnit;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;

public final class PathStartSet implements ListenerRegistry.Notification {

    /**
     * For example, starting at (1,1) with y=4 and dx=2, the pen moves to (1,4) and then (3,4), and
     * the builder is returned open.
     */
    public static PathBuilder createStartPath(float startX, float startY, float y, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * TimeUnit.toMillis converts the duration, so SECONDS with 3 gives 3000. Values too large for
     * a long saturate at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
     */
    public static com.applovin.impl.sdk.c.b_2 buildMillisEntry(TimeUnit timeUnit, long duration, String str) {
        return com.applovin.impl.sdk.c.b_2.a(str, Long.valueOf(timeUnit.toMillis(duration)));
    }

    /**
     * The horizontal line is part of the subpath that is then closed. The vertical line belongs to
     * the new subpath started at (moveX, moveY).
     */
    public static void drawMoveStepLine(PathBuilder pathBuilder, float x, float moveX, float moveY, float y) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineTo(y);
    }

    public PathStartSet(int state, PlaybackEventListener.EventContext eventContext, boolean flag) {
    }

    /**
     * A single onStateAndFlagChanged call is made for each notified listener.
     */
    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        ((PlaybackEventListener) obj).onStateAndFlagChanged();
    }
}
