/*
 * Event that, when invoked on a PlaybackListener, calls onPlayerError, grouped with a wall-clock
 * reader and PathBuilder helpers that close subpaths. The constructor stores neither argument.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Date;
import java.util.List;

import util.ListenerList;

public final class PathShapeTwentyTwo implements ListenerList.Event {
    public PathShapeTwentyTwo(PlaybackListener.EventInfo eventInfo, ExoPlaybackException exoPlaybackException) {
    }

    public static long currentTimeMillis() {
        // new Date().getTime() gives milliseconds since the Unix epoch, the same value that
        // System.currentTimeMillis returns.
        return new Date().getTime();
    }

    public static List traceVerticalClosed(PathBuilder pathBuilder, float toY1, float dx, float toY2) {
        pathBuilder.verticalLineTo(toY1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(toY2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * After close, the moveTo starts a fresh subpath at (x2, y2), so later segments do not join
     * the closed one.
     */
    public static void traceClosedMove(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.close();
        pathBuilder.moveTo(x2, y2);
    }

    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).onPlayerError();
    }
}
