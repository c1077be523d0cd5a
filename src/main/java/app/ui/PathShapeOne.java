/*
 * Event that, when invoked on a PlaybackListener, reports a state change and then announces it,
 * grouped with PathBuilder helpers that close one subpath and begin another, and a failure
 * reporter. The constructor keeps neither argument.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.inmobi.media.go;
import com.inmobi.media.hp;

import util.ListenerList;

public final class PathShapeOne implements ListenerList.Event {
    public PathShapeOne(PlaybackListener.EventInfo eventInfo, int state) {
    }

    public static void traceHorizontalClosedSegment(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    /**
     * close() comes first, so any subpath the builder holds is finished before moveTo starts a new
     * one at (x, y).
     */
    public static void traceVerticalClosedSegment(PathBuilder pathBuilder, float x, float y, float toY, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void reportFailure(Exception exc, go callback) {
        callback.a(new hp(exc));
    }

    @Override
    public void invoke(Object obj) {
        PlaybackListener frame = (PlaybackListener) obj;
        frame.onStateReported();
        frame.onStateChanged();
    }
}
