/*
 * Event that, when invoked on a PlaybackListener, fires three timing callbacks in order, together
 * with PathBuilder helpers that each end with close(). The constructor stores none of its four
 * arguments.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import util.ListenerList;

public final class PathShapeTwentyOne implements ListenerList.Event {
    public PathShapeTwentyOne(PlaybackListener.EventInfo eventInfo, String name, long startTime, long duration) {
    }

    public static void traceHorizontalClose(PathBuilder pathBuilder, float dx1, float dy, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
    }

    public static void traceHorizontalLines(PathBuilder pathBuilder, float dx1, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
    }

    @Override
    public void invoke(Object obj) {
        // An argument that is not a PlaybackListener fails the cast; otherwise the listener sees
        // the reported, updated and recorded calls in that order.
        PlaybackListener frame = (PlaybackListener) obj;
        frame.onTimingReported();
        frame.onTimingUpdated();
        frame.onTimingRecorded();
    }
}
